/*
 * Dismisses the dialog from the close button without calling saveConsent, so checkbox changes are
 * dropped and no callback runs.
 */
package hu.telvirio.bookrkids.dialog;

import android.view.View;

import hu.renvilio.bookrcore2.ui.ViewHelper;

class CloseListener implements View.OnClickListener {
    final PrivacyConsentDialog dialog;

    CloseListener(PrivacyConsentDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        ViewHelper.disableViewsTemporarily(1, dialog.closeButton);
        dialog.dismiss();
    }
}
