/*
 * Handles the accept button: stores the checkbox choices through the dialog, dismisses it, and
 * only then notifies its callback.
 */
package hu.telvirio.bookrkids.dialog;

import android.view.View;

import hu.renvilio.bookrcore2.ui.ViewHelper;

class AcceptListener implements View.OnClickListener {
    final PrivacyConsentDialog dialog;

    AcceptListener(PrivacyConsentDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.saveConsent();
        ViewHelper.disableViewsTemporarily(1, dialog.acceptButton);
        dialog.dismiss();
        // The callback is optional, since newInstance accepts null.
        if (dialog.callback != null) {
            dialog.callback.onConsent();
        }
    }
}
