/*
 * Stand-in for com.android.billingclient.api.SkuDetailsResponseListener of Google Play Billing 2.x
 * (not served in the 2.x shape the code calls; see BillingClient). Only the members the project calls.
 */
package com.android.billingclient.api;

import java.util.List;

public interface SkuDetailsResponseListener {
    void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList);
}
