/*
 * Stand-in for com.android.billingclient.api.ConsumeParams of Google Play Billing 2.x (not served in
 * the 2.x shape the code calls: 4.0.0 has no setDeveloperPayload; see BillingClient). Only the
 * members the project calls.
 */
package com.android.billingclient.api;

public class ConsumeParams {
    private String purchaseToken;
    private String developerPayload;

    public static Builder newBuilder() {
        return new Builder();
    }

    String getPurchaseToken() {
        return purchaseToken;
    }

    String getDeveloperPayload() {
        return developerPayload;
    }

    public static class Builder {
        private String purchaseToken;
        private String developerPayload;

        public Builder setPurchaseToken(String purchaseToken) {
            this.purchaseToken = purchaseToken;
            return this;
        }

        public Builder setDeveloperPayload(String developerPayload) {
            this.developerPayload = developerPayload;
            return this;
        }

        public ConsumeParams build() {
            ConsumeParams params = new ConsumeParams();
            params.purchaseToken = purchaseToken;
            params.developerPayload = developerPayload;
            return params;
        }
    }
}
