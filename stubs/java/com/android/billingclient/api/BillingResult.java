/*
 * Stand-in for com.android.billingclient.api.BillingResult of Google Play Billing 2.x. The registry
 * serves Play Billing 4.0.0 and later only, which lack the 2.x members the code calls, and no Play
 * store runs here. Only the members the project calls.
 */
package com.android.billingclient.api;

public class BillingResult {
    private final int responseCode;

    BillingResult(int responseCode) {
        this.responseCode = responseCode;
    }

    public int getResponseCode() {
        return responseCode;
    }
}
