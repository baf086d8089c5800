/*
 * Receives the result of BillingManager.acknowledgePurchase and only logs it. The response text
 * from describeResponse is logged at level 4 for a non-zero code and at level 7 for code 0.
 */
package hu.renvilio.bookrcore2.billing;

import android.os.Bundle;

import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingResult;

import hu.renvilio.bookrcore2.log.LogManager;

class PurchaseAcknowledger implements AcknowledgePurchaseResponseListener {
    PurchaseAcknowledger(BillingManager billingManager) {
    }

    @Override
    public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
        int logLevel = billingResult.getResponseCode() != 0 ? 4 : 7;
        Bundle params = new Bundle();
        params.putString("response", BillingManager.describeResponse(billingResult));
        LogManager.getInstance().log(logLevel, "payment", "Purchase acknowledged", params);
    }
}
