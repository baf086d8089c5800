package hu.renvilio.bookrcore2.ui.fragment;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import hu.renvilio.bookrcore2.log.LogManager;

/**
 * Base of every core screen fragment. A screen with a name logs each time it comes on screen.
 */
public abstract class CoreFragment extends Fragment {

    @Override
    public void onResume() {
        super.onResume();
        String screenName = getScreenName();
        if (screenName != null) {
            LogManager.getInstance().log(6, "navigation.page", screenName, null);
        }
    }

    /**
     * Onscreen name of the screen, or null when it is not logged.
     */
    @Nullable
    protected String getScreenName() {
        return null;
    }
}
