/*
 * Starts the purchase once consent is given, reusing the fragment and tapped button held by the
 * parental gate callback that created it.
 */
package hu.telvirio.bookrkids.account.ui;

import hu.telvirio.bookrkids.dialog.PrivacyConsentDialog;

class PrivacyConsentCallback implements PrivacyConsentDialog.ConsentCallback {
    final ParentalGateCallback parent;

    PrivacyConsentCallback(ParentalGateCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onConsent() {
        parent.fragment.startPurchase(parent.view);
    }
}
