/*
 * Keeps a menu index and a login pager index across recreation. onCreate reads them from saved
 * state first and from the arguments otherwise. onSaveInstanceState stores them again under the
 * same keys.
 */
package hu.renvilio.bookrcore2.ui.fragment.base;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import hu.renvilio.bookrcore2.ui.fragment.CoreFragment;

public abstract class MenuPagerFragment extends CoreFragment {
    /**
     * The keys are private, so builders outside this class cannot reference them. They can only
     * match the string values. The login key string equals SettingsFragment.ARG_LOGIN_PAGER_INDEX,
     * so a Bundle built with that constant is read here too.
     */
    private static final String ARG_MENU_INDEX = "ARG_MENU_INDEX";
    private static final String ARG_LOGIN_PAGER_INDEX = "ARG_LOGIN_PAGER_INDEX";
    protected int menuIndex = 0;
    protected int loginPagerIndex = 0;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On a first creation with no arguments, both indexes stay 0.
        if (savedInstanceState != null) {
            menuIndex = savedInstanceState.getInt(ARG_MENU_INDEX, 0);
            loginPagerIndex = savedInstanceState.getInt(ARG_LOGIN_PAGER_INDEX, 0);
        } else if (getArguments() != null) {
            Bundle args = getArguments();
            menuIndex = args.getInt(ARG_MENU_INDEX, 0);
            loginPagerIndex = args.getInt(ARG_LOGIN_PAGER_INDEX, 0);
        }
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        outState.putInt(ARG_MENU_INDEX, menuIndex);
        outState.putInt(ARG_LOGIN_PAGER_INDEX, loginPagerIndex);
        super.onSaveInstanceState(outState);
    }

}
