/*
 * Flips the selected state of the data collection checkbox on each click; only saveConsent stores
 * the value.
 */
package hu.telvirio.bookrkids.dialog;

import android.view.View;

class CollectDataToggleListener implements View.OnClickListener {
    final PrivacyConsentDialog dialog;

    CollectDataToggleListener(PrivacyConsentDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {

        dialog.collectDataCheckBox.setSelected(!dialog.collectDataCheckBox.isSelected());

    }
}
