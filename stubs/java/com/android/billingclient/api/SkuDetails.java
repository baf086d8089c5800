/*
 * Stand-in for com.android.billingclient.api.SkuDetails of Google Play Billing 2.x (not served in the
 * 2.x shape the code calls; see BillingClient). Only the members the project calls. Instances come
 * from BillingClient's product list.
 */
package com.android.billingclient.api;

public class SkuDetails {
    private final String sku;
    private final String type;
    private final long priceAmountMicros;
    private final long originalPriceAmountMicros;
    private final String priceCurrencyCode;

    SkuDetails(String sku, String type, long priceAmountMicros, long originalPriceAmountMicros, String priceCurrencyCode) {
        this.sku = sku;
        this.type = type;
        this.priceAmountMicros = priceAmountMicros;
        this.originalPriceAmountMicros = originalPriceAmountMicros;
        this.priceCurrencyCode = priceCurrencyCode;
    }

    public String getSku() {
        return sku;
    }

    String getType() {
        return type;
    }

    public long getPriceAmountMicros() {
        return priceAmountMicros;
    }

    public long getOriginalPriceAmountMicros() {
        return originalPriceAmountMicros;
    }

    public String getPriceCurrencyCode() {
        return priceCurrencyCode;
    }

    @Override
    public String toString() {
        return "SkuDetails: {\"productId\":\"" + sku + "\",\"type\":\"" + type + "\",\"price_amount_micros\":"
                + priceAmountMicros + ",\"original_price_micros\":" + originalPriceAmountMicros
                + ",\"price_currency_code\":\"" + priceCurrencyCode + "\"}";
    }
}
