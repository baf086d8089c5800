/*
 * Flips the selected state of the newsletter checkbox on each click; saveConsent later stores it
 * and sends it for non-anonymous users.
 */
package hu.telvirio.bookrkids.dialog;

import android.view.View;

class NewsletterToggleListener implements View.OnClickListener {
    final PrivacyConsentDialog dialog;

    NewsletterToggleListener(PrivacyConsentDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {

        dialog.newsletterCheckBox.setSelected(!dialog.newsletterCheckBox.isSelected());

    }
}
