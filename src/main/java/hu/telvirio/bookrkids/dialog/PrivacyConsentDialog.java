/*
 * Shows a full-screen privacy consent dialog with three toggles (privacy acceptance, data
 * collection, newsletter), a close button and an accept button. onCreateView seeds each toggle
 * from stored settings or the user record, then wires the package's listener classes, which read
 * and change the package-private fields below. A toggle's state lives only in its view's selected
 * flag until AcceptListener calls saveConsent. saveConsent writes the settings, updates both
 * loggers and, for a non-anonymous user, sends the newsletter choice to the core on a new thread.
 */
package hu.telvirio.bookrkids.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import hu.telvirio.bookrkids.App;
import hu.telvirio.bookrkids.R;
import hu.renvilio.bookrcore2.User;
import hu.renvilio.bookrcore2.ui.fragment.base.ExtendedDialogFragment;

public class PrivacyConsentDialog extends ExtendedDialogFragment {
    /**
     * May be null; AcceptListener checks it before calling onConsent.
     */
    ConsentCallback callback;

    Button closeButton;
    /**
     * Plain Buttons used as checkboxes: the checked state is the view's selected flag, which the
     * toggle listeners flip.
     */
    Button acceptCheckBox;
    Button collectDataCheckBox;
    Button newsletterCheckBox;

    TextView acceptButton;

    public interface ConsentCallback {
        void onConsent();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // A placeholder root; DialogFragment later sets the view returned by onCreateView as the
        // dialog content.
        RelativeLayout layout = new RelativeLayout(getActivity());
        layout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        Dialog dialog = new Dialog(getActivity());

        // Must come before setContentView, because a window feature cannot be requested once
        // content has been added.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(layout);
        // Fills the screen in both directions instead of the default dialog size.
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_dialog_privacy_consent, container, false);

        closeButton = v.findViewById(R.id.button_x);

        acceptCheckBox = v.findViewById(R.id.button_check_accept_privacy);
        // Each toggle starts from the stored value, so reopening the dialog shows the last saved
        // choices.
        acceptCheckBox.setSelected(App.getInstance().getSettingsManager().isPrivacyAccepted());

        collectDataCheckBox = v.findViewById(R.id.button_check_collect_data);
        collectDataCheckBox.setSelected(App.getInstance().getSettingsManager().isDataCollectionAllowed());

        newsletterCheckBox = v.findViewById(R.id.button_check_newsletter);
        // Reads the newsletter state from the same place saveConsent writes it: local settings for
        // an anonymous user, otherwise the user data.
        if (App.getInstance().getCore().getUserData().isAnon()) {
            newsletterCheckBox.setSelected(App.getInstance().getSettingsManager().isNewsletterAllowed());
        } else {
            newsletterCheckBox.setSelected(App.getInstance().getCore().getUserData().isNewsletter());
        }

        acceptButton = v.findViewById(R.id.button_accept);

        // Each listener keeps this dialog and reads the fields assigned above, so they must all be
        // set before any click.
        closeButton.setOnClickListener(new CloseListener(this));
        acceptCheckBox.setOnClickListener(new AcceptToggleListener(this));
        collectDataCheckBox.setOnClickListener(new CollectDataToggleListener(this));
        newsletterCheckBox.setOnClickListener(new NewsletterToggleListener(this));
        acceptButton.setOnClickListener(new AcceptListener(this));

        return v;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Set on every resume, so the flag is true even when the dialog is closed without
        // accepting.
        App.getInstance().getSettingsManager().setConsentDialogShown(true);
    }

    @NonNull
    public static PrivacyConsentDialog newInstance(@Nullable ConsentCallback callback) {
        PrivacyConsentDialog privacyConsentDialog = new PrivacyConsentDialog();
        privacyConsentDialog.callback = callback;
        return privacyConsentDialog;
    }

    final void saveConsent() {
        // Set to true on every accept, whatever the individual toggles say.
        App.getInstance().getSettingsManager().setPreferencesAccepted(true);
        App.getInstance().getSettingsManager().setPrivacyAccepted(acceptCheckBox.isSelected());
        App.getInstance().getSettingsManager().setDataCollectionAllowed(collectDataCheckBox.isSelected());
        App.getInstance().getSettingsManager().setNewsletterAllowed(newsletterCheckBox.isSelected());

        // Both loggers read back the data collection value just stored.
        App.getInstance().getFirebaseLogger().setDataCollectionEnabled(App.getInstance().getSettingsManager().isDataCollectionAllowed());
        App.getInstance().getFacebookLogger().setDataCollectionEnabled(App.getInstance().getSettingsManager().isDataCollectionAllowed());

        // For anonymous users the newsletter choice stays in settings only.
        if (!App.getInstance().getCore().getUserData().isAnon()) {
            final User user = App.getInstance().getCore().getUserData();
            user.setNewsletter(newsletterCheckBox.isSelected());

            // The user update runs off the main thread
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // The thread is not joined and its outcome is not checked, so saveConsent
                    // returns before this update finishes.
                    App.getInstance().getCore().updateUserData(user);
                }
            }).start();
        }
    }
}
