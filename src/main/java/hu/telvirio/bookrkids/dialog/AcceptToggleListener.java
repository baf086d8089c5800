/*
 * Flips the selected state of the privacy checkbox on each click; nothing is stored until accept
 * is pressed.
 */
package hu.telvirio.bookrkids.dialog;

import android.view.View;

class AcceptToggleListener implements View.OnClickListener {
    final PrivacyConsentDialog dialog;

    AcceptToggleListener(PrivacyConsentDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {

        dialog.acceptCheckBox.setSelected(!dialog.acceptCheckBox.isSelected());

    }
}
