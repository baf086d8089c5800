/*
 * Bridges the parental gate to the purchase: once unlocked, it starts the purchase for the tapped
 * button at once, or first shows the privacy consent dialog if the privacy preferences are not yet
 * accepted.
 */
package hu.telvirio.bookrkids.account.ui;

import android.view.View;

import hu.telvirio.bookrkids.App;
import hu.telvirio.bookrkids.dialog.ParentalGateDialog;
import hu.telvirio.bookrkids.dialog.PrivacyConsentDialog;

class ParentalGateCallback implements ParentalGateDialog.ParentalGateListener {

    final SubscribeOptionsFragment fragment;
    /**
     * The tapped buy button, whose tag holds the SkuDetails that startPurchase reads.
     */
    final View view;

    ParentalGateCallback(SubscribeOptionsFragment fragment, View view) {
        this.fragment = fragment;
        this.view = view;
    }

    @Override
    public void onUnlocked() {
        if (!App.getInstance().getSettingsManager().isPreferencesAccepted()) {
            PrivacyConsentCallback callback = new PrivacyConsentCallback(this);
            PrivacyConsentDialog.newInstance(callback).show(fragment.getFragmentManager(), "PRIVACY_CONSENT");
        } else {
            fragment.startPurchase(view);
        }
    }
}
