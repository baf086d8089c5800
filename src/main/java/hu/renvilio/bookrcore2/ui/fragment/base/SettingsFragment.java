/*
 * Keeps a settings pager index, a settings menu index and a login pager index. onCreate restores
 * them through one routine from saved state when present, otherwise from the arguments.
 * onSaveInstanceState writes them back under the same public keys. The screen name is reported as
 * "Settings".
 */
package hu.renvilio.bookrcore2.ui.fragment.base;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import hu.renvilio.bookrcore2.ui.fragment.CoreFragment;

public abstract class SettingsFragment extends CoreFragment {
    public static final String ARG_SETTING_PAGER_INDEX = "ARG_SETTING_PAGER_INDEX";
    public static final String ARG_SETTING_MENU_INDEX = "ARG_SETTING_MENU_INDEX";
    /**
     * The string value matches the private login key in MenuPagerFragment, so one Bundle built
     * with this constant sets the login pager index in both.
     */
    public static final String ARG_LOGIN_PAGER_INDEX = "ARG_LOGIN_PAGER_INDEX";

    protected int pagerIndex = 0;
    protected int menuIndex = 0;
    protected int loginPagerIndex = 0;

    private void restoreArguments(@NonNull Bundle args) {
        // Each missing key yields 0. The same routine serves arguments and saved state because
        // both use these keys.
        pagerIndex = args.getInt(ARG_SETTING_PAGER_INDEX, 0);
        menuIndex = args.getInt(ARG_SETTING_MENU_INDEX, 0);
        loginPagerIndex = args.getInt(ARG_LOGIN_PAGER_INDEX, 0);
    }

    /**
     * Instance state saving and argument handling
     **/
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Saved state takes priority over the arguments. With neither, all three indexes stay 0.
        if (savedInstanceState != null) {
            restoreArguments(savedInstanceState);
        } else if (getArguments() != null) {
            restoreArguments(getArguments());
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        outState.putInt(ARG_SETTING_PAGER_INDEX, pagerIndex);
        outState.putInt(ARG_SETTING_MENU_INDEX, menuIndex);
        outState.putInt(ARG_LOGIN_PAGER_INDEX, loginPagerIndex);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
    }

    @Nullable
    @Override
    protected String getScreenName() {
        return "Settings";
    }
}
