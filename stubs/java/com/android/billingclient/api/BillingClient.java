/*
 * Stand-in for com.android.billingclient.api.BillingClient of Google Play Billing 2.x. The registry
 * serves Play Billing 4.0.0 and later only, which lack 2.x members the code calls (Purchase.getSku,
 * the developer payload of acknowledge and consume), and no Play store runs here. Only the members
 * the project calls.
 *
 * It connects at once, answers SKU queries from the small product list below, and answers unpaid:
 * no purchases, and a purchase flow that ends with USER_CANCELED and no purchase. Only a test may
 * switch it to paid (paidForTests); no main code sets it. Like the library's, every callback comes
 * on the main thread.
 */
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BillingClient {
    private static final int OK = 0;
    private static final int USER_CANCELED = 1;
    private static final int ITEM_NOT_OWNED = 8;

    /**
     * Test-only: while true, a purchase flow pays and issues a purchase. Main code never sets it.
     */
    public static volatile boolean paidForTests;

    /**
     * The store's products: SKU, type, price in micros, original price in micros, currency. The SKUs
     * are those of the app's default remote config.
     */
    private static final Object[][] PRODUCTS = {
            {"1month_renew1", "subs", 1290000000L, 1290000000L, "HUF"},
            {"3month_renew", "subs", 2990000000L, 2990000000L, "HUF"},
            {"6month", "inapp", 4990000000L, 4990000000L, "HUF"},
    };

    /**
     * Purchases the store has issued and not consumed, shared by all clients like the store's own
     * records.
     */
    private static final List<Purchase> purchases = new ArrayList<>();
    private static int orderCount;

    private final PurchasesUpdatedListener listener;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private volatile boolean ready;

    private BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public static class Builder {
        private PurchasesUpdatedListener listener;

        public Builder enablePendingPurchases() {
            return this;
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public BillingClient build() {
            return new BillingClient(listener);
        }
    }

    public void startConnection(final BillingClientStateListener stateListener) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                ready = true;
                stateListener.onBillingSetupFinished(new BillingResult(OK));
            }
        });
    }

    public boolean isReady() {
        return ready;
    }

    public Purchase.PurchasesResult queryPurchases(String skuType) {
        List<Purchase> result = new ArrayList<>();
        synchronized (purchases) {
            for (Purchase purchase : purchases) {
                if (skuType.equals(findProduct(purchase.getSku()).getType())) {
                    result.add(purchase);
                }
            }
        }
        return new Purchase.PurchasesResult(result);
    }

    public void querySkuDetailsAsync(SkuDetailsParams params, final SkuDetailsResponseListener responseListener) {
        final List<SkuDetails> result = new ArrayList<>();
        for (String sku : params.getSkusList()) {
            SkuDetails details = findProduct(sku);
            if (details != null && details.getType().equals(params.getSkuType())) {
                result.add(details);
            }
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                responseListener.onSkuDetailsResponse(new BillingResult(OK), result);
            }
        });
    }

    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        final SkuDetails skuDetails = params.getSkuDetails();
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!paidForTests) {
                    // The user leaves the flow without paying.
                    listener.onPurchasesUpdated(new BillingResult(USER_CANCELED), null);
                    return;
                }
                Purchase purchase;
                synchronized (purchases) {
                    orderCount++;
                    purchase = new Purchase("GPA.0000-" + orderCount, skuDetails.getSku(),
                            "token-" + orderCount + "-" + System.nanoTime(), "subs".equals(skuDetails.getType()));
                    purchases.add(purchase);
                }
                listener.onPurchasesUpdated(new BillingResult(OK), Collections.singletonList(purchase));
            }
        });
        return new BillingResult(OK);
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams params, final AcknowledgePurchaseResponseListener responseListener) {
        final Purchase purchase = findPurchase(params.getPurchaseToken());
        if (purchase != null && params.getDeveloperPayload() != null) {
            purchase.setDeveloperPayload(params.getDeveloperPayload());
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                responseListener.onAcknowledgePurchaseResponse(new BillingResult(purchase != null ? OK : ITEM_NOT_OWNED));
            }
        });
    }

    public void consumeAsync(final ConsumeParams params, final ConsumeResponseListener responseListener) {
        final Purchase purchase = findPurchase(params.getPurchaseToken());
        if (purchase != null) {
            synchronized (purchases) {
                purchases.remove(purchase);
            }
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                responseListener.onConsumeResponse(new BillingResult(purchase != null ? OK : ITEM_NOT_OWNED), params.getPurchaseToken());
            }
        });
    }

    private static SkuDetails findProduct(String sku) {
        for (Object[] product : PRODUCTS) {
            if (product[0].equals(sku)) {
                return new SkuDetails((String) product[0], (String) product[1], (Long) product[2], (Long) product[3], (String) product[4]);
            }
        }
        return null;
    }

    private static Purchase findPurchase(String purchaseToken) {
        synchronized (purchases) {
            for (Purchase purchase : purchases) {
                if (purchase.getPurchaseToken().equals(purchaseToken)) {
                    return purchase;
                }
            }
        }
        return null;
    }
}
