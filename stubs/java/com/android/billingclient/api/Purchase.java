/*
 * Stand-in for com.android.billingclient.api.Purchase of Google Play Billing 2.x (not served in the
 * 2.x shape the code calls: 4.0.0 has no getSku; see BillingClient). Only the members the project
 * calls. Instances are made only by BillingClient's purchase flow, which pays only when a test has
 * switched it to paid.
 */
package com.android.billingclient.api;

import java.util.List;

public class Purchase {
    private final String orderId;
    private final String sku;
    private final String purchaseToken;
    private final boolean autoRenewing;
    private String developerPayload = "";

    Purchase(String orderId, String sku, String purchaseToken, boolean autoRenewing) {
        this.orderId = orderId;
        this.sku = sku;
        this.purchaseToken = purchaseToken;
        this.autoRenewing = autoRenewing;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getSku() {
        return sku;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }

    public boolean isAutoRenewing() {
        return autoRenewing;
    }

    /**
     * Empty until the purchase is acknowledged or consumed with a payload.
     */
    public String getDeveloperPayload() {
        return developerPayload;
    }

    void setDeveloperPayload(String developerPayload) {
        this.developerPayload = developerPayload;
    }

    public static class PurchasesResult {
        private final List<Purchase> purchasesList;

        PurchasesResult(List<Purchase> purchasesList) {
            this.purchasesList = purchasesList;
        }

        public List<Purchase> getPurchasesList() {
            return purchasesList;
        }
    }
}
