package hu.renvilio.bookrcore2.common.ui;

import android.os.Bundle;

import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import hu.renvilio.bookrcore2.app.FragmentNavigator;
import hu.renvilio.bookrcore2.popup.SoftKeyboardPopup;
import hu.renvilio.bookrcore2.ui.fragment.CoreFragment;

/**
 * Activity holding a stack of screens in one container. The stack starts with a root screen;
 * every other screen is added on top of it and leaves with back.
 */
public abstract class BaseActivity extends AppCompatActivity {

    private SoftKeyboardPopup keyboardPopup;

    /**
     * Content of the keyboard measuring popup.
     */
    @LayoutRes
    protected abstract int getKeyboardPopupLayoutId();

    /**
     * Container of the screens.
     */
    @IdRes
    protected abstract int getContainerId();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        keyboardPopup = new SoftKeyboardPopup(this, getKeyboardPopupLayoutId());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The popup can only be shown once the window is attached, so it waits for the decor view.
        getWindow().getDecorView().post(new Runnable() {
            @Override
            public void run() {
                keyboardPopup.show();
            }
        });
    }

    @Override
    protected void onPause() {
        keyboardPopup.close();
        super.onPause();
    }

    /**
     * The root screen leaves the activity instead of an empty container.
     */
    @Override
    public void onBackPressed() {
        if (getSupportFragmentManager().getBackStackEntryCount() <= 1) {
            finish();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Starts a new stack: the old root and every screen above it are removed.
     */
    protected void setRootScreen(@NonNull CoreFragment fragment) {
        getSupportFragmentManager().popBackStack("ANDROIDBASE_FRAGMENT_NAME_ROOT", FragmentManager.POP_BACK_STACK_INCLUSIVE);
        addScreen(fragment, true);
    }

    /**
     * Adds the screen on top of the current one.
     */
    protected void pushScreen(@NonNull CoreFragment fragment) {
        addScreen(fragment, false);
    }

    /**
     * The topmost screen of the given class, or null.
     */
    @Nullable
    protected Fragment findScreen(@NonNull Class<? extends Fragment> screenClass) {
        Fragment found = null;
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (screenClass.isInstance(fragment)) {
                found = fragment;
            }
        }
        return found;
    }

    /**
     * Removes the screen together with the screens above it. A null screen is ignored. Screens are
     * added without custom animations, so the removal is never animated either way.
     */
    protected void removeScreen(@Nullable Fragment fragment, boolean animate) {
        if (fragment != null) {
            getSupportFragmentManager().popBackStack(fragment.getClass().getName(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }
    }

    private void addScreen(@NonNull CoreFragment fragment, boolean root) {
        FragmentNavigator navigator = new FragmentNavigator();
        navigator.setFragment(fragment);
        navigator.setContainerId(getContainerId());
        navigator.setRoot(root);
        navigator.apply(getSupportFragmentManager().beginTransaction()).commit();
    }
}
