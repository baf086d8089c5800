package hu.renvilio.bookrcore2.ui.fragment;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import hu.renvilio.bookrcore2.log.LogManager;

/**
 * Base of every core dialog. A dialog with a name logs each time it comes on screen.
 */
public abstract class CoreDialogFragment extends DialogFragment {

    @Override
    public void onResume() {
        super.onResume();
        String screenName = getScreenName();
        if (screenName != null) {
            LogManager.getInstance().log(6, "navigation.popup", screenName, null);
        }
    }

    /**
     * Onscreen name of the dialog, or null when it is not logged.
     */
    @Nullable
    protected String getScreenName() {
        return null;
    }
}
