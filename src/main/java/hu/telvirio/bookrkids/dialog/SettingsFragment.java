/*
 * Shows a settings screen whose swipe-locked pager holds account settings on page 0 and
 * subscription options on page 1, laid out on top of a background image. After the first layout
 * pass, the pager's margins are scaled from a 1024x768 template to the image's measured size.
 * Between onStart and onStop the fragment listens on the default EventBus, and login or subscribe
 * events switch back to page 0. The back button also returns from page 1 to page 0 and otherwise
 * hands the press to the activity.
 */
package hu.telvirio.bookrkids.dialog;

import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;

import hu.telvirio.bookrkids.R;
import hu.telvirio.bookrkids.controls.LockableViewPager;
import hu.telvirio.bookrkids.account.ui.SubscribeOptionsFragment;
import hu.telvirio.bookrkids.events.ShowLoginEvent;
import hu.telvirio.bookrkids.events.SubscribeEvent;
import hu.renvilio.bookrcore2.log.LogManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Settings fragment
 */
public class SettingsFragment extends hu.renvilio.bookrcore2.ui.fragment.base.SettingsFragment {
    private static final String TAG = SettingsFragment.class.getSimpleName();

    /**
     * Assigned in onCreateView, so selectPage and the event handlers work only once the view has
     * been created.
     */
    private LockableViewPager viewPager;

    public SettingsFragment() {
    }

    /**
     * Moves the pager and stores the index in the inherited pagerIndex, so that a later
     * onCreateView reopens the same page.
     */
    public void selectPage(int index) {
        viewPager.setCurrentItem(index);
        pagerIndex = index;
    }

    /**
     * Runs on the main thread because it changes views; it gets events only while registered
     * between onStart and onStop.
     */
    @SuppressWarnings("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleShowLoginEvent(ShowLoginEvent event) {
        LogManager.getInstance().logVerbose("SETTINGS", "SubscribeEvent " + isResumed() + " - " + isDetached() + " - " + isVisible());
        selectPage(0);
        // Asks for a fresh layout of the pager after the page change.
        viewPager.requestLayout();
    }

    @SuppressWarnings("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleSubscribeEvent(SubscribeEvent event) {
        LogManager.getInstance().logVerbose("SETTINGS", "SubscribeEvent " + isResumed() + " - " + isDetached() + " - " + isVisible());
        selectPage(0);
        viewPager.requestLayout();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, final Bundle savedInstanceState) {
        LogManager.getInstance().logVerbose(TAG, "onCreateView");

        final View root = inflater.inflate(R.layout.fragment_settings_nav, container, false);

        viewPager = root.findViewById(R.id.settings_content);

        // Margins depend on the background image's real size, which is known only after layout.
        root.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removes the listener before setting new layout params, since those params
                // trigger another layout pass that would otherwise run this code again.
                if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    root.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                } else {
                    root.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }

                ImageView imageView = root.findViewById(R.id.settings_bg);

                LogManager.getInstance().logVerbose(TAG, "Content: " + viewPager.getWidth() + " - " + viewPager.getHeight());
                LogManager.getInstance().logVerbose(TAG, "Content: " + imageView.getWidth() + " - " + imageView.getHeight() + " - " + imageView.getLeft() + " - " + imageView.getRight());
                LogManager.getInstance().logVerbose(TAG, "Content: " + imageView.getDrawable().getBounds() + " - " + imageView.getDrawable().getIntrinsicWidth() + " - " + imageView.getDrawable().getIntrinsicHeight());

                // Margins are given for a 1024x768 template and scaled to the background's width
                float xResizeFactor = 1024f / imageView.getWidth();
                float leftMargin = 175 / xResizeFactor;
                float verticalMargin = 230 / xResizeFactor;

                float rightMargin = 195 / xResizeFactor;

                float templateHeight = 768f / xResizeFactor;

                float viewHeight = imageView.getHeight();

                // In the example, 384 - 300 = 84, split into 42 per side, giving top and bottom
                // margins of 115 - 42 = 73.
                float vMarginSum = templateHeight - viewHeight;
                float vMargin = vMarginSum / 2;

                float margins[] = new float[4];
                // Adding the image's left offset lines the margin up with the image rather than
                // the root; the same offset is added on the right.
                margins[0] = leftMargin + imageView.getLeft();
                margins[1] = verticalMargin - vMargin;
                margins[2] = rightMargin + imageView.getLeft();
                margins[3] = verticalMargin - vMargin;

                LogManager.getInstance().logVerbose(TAG, "VMargins " + vMargin);
                LogManager.getInstance().logVerbose(TAG, "Margins " + margins[0] + " - " + margins[1] + " - " + margins[2] + " - " + margins[3]);

                // The cast requires the pager's parent in the layout to be a RelativeLayout.
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) viewPager.getLayoutParams();
                layoutParams.leftMargin = Math.round(margins[0]);
                layoutParams.rightMargin = Math.round(margins[2]);
                layoutParams.topMargin = Math.round(margins[1]);
                layoutParams.bottomMargin = Math.round(margins[3]);

                viewPager.setLayoutParams(layoutParams);
            }
        });

        viewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public int getCount() {
                return 2;
            }

            @Override
            public Fragment getItem(int position) {
                // With getCount fixed at 2, only positions 0 and 1 are requested, so null is not
                // returned in practice.
                Fragment fragment = null;

                if (position == 0) {
                    fragment = new hu.telvirio.bookrkids.account.ui.SettingsFragment();
                    Bundle bundle = new Bundle();
                    // Passes on the inherited menu and login pager indexes so the account page can
                    // open at the requested position.
                    bundle.putInt("ARG_MENU_INDEX", menuIndex);
                    bundle.putInt(ARG_LOGIN_PAGER_INDEX, loginPagerIndex);
                    fragment.setArguments(bundle);
                } else if (position == 1) {
                    fragment = new SubscribeOptionsFragment();
                    fragment.setArguments(new Bundle());
                }

                LogManager.getInstance().logVerbose("SettingsFragment", "getItem: " + position + " - " + fragment);

                return fragment;
            }
        });
        viewPager.setOffscreenPageLimit(0);
        // With swiping locked, the page changes only through selectPage.
        viewPager.setSwipeLocked(true);

        root.findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // From the subscription page, back returns to account settings instead of leaving
                // the screen.
                if (viewPager.getCurrentItem() == 1) {
                    selectPage(0);
                } else {
                    getActivity().onBackPressed();
                }
            }
        });

        // Restores the last selected page, or the inherited starting index, when the view is
        // rebuilt.
        selectPage(pagerIndex);

        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();

        LogManager.getInstance().logVerbose(TAG, "onStart");

        // Register for bus
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();

        // Unregister from bus
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }
}
