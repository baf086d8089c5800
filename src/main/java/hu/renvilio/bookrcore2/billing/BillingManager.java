/*
 * Wraps the Play Billing client: the constructor connects, and the manager reconnects after a
 * failed setup or a disconnect. setSkus stores the SKU list and queries its details, split by the
 * type SkuResolver gives, into a map that getSkuDetails reads; a successful setup runs that query
 * again if no details were loaded yet. launchPurchaseFlow starts a purchase whose outcome comes
 * back through onPurchasesUpdated to the registered PurchaseListener, after which the caller
 * acknowledges or consumes it. Connection, query and purchase results are logged under the
 * "payment" tag.
 */
package hu.renvilio.bookrcore2.billing;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;

import hu.renvilio.bookrcore2.log.LogManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class BillingManager implements BillingClientStateListener, PurchasesUpdatedListener, SkuDetailsResponseListener {
    /**
     * Replaced as a whole by setSkus, which stores the caller's list rather than a copy; getSkus
     * hands that same list back.
     */
    private ArrayList<String> skus = new ArrayList<>();
    /**
     * Maps SKU id to details. onSkuDetailsResponse fills it and every querySkuDetails empties it
     * first, so getSkuDetails returns null until a response for that SKU has arrived.
     */
    private HashMap<String, SkuDetails> skuDetailsMap = new HashMap<>();
    private BillingClient billingClient;
    /**
     * Decides each SKU's type for querySkuDetails and the payload sent with acknowledgements.
     */
    private SkuResolver resolver;
    /**
     * May stay null; onPurchasesUpdated checks it before each call.
     */
    private PurchaseListener listener;

    /**
     * The builder gets pending-purchase support and this object as the purchases listener before
     * build; startConnection then reports back to onBillingSetupFinished on this same object.
     */
    public BillingManager(@NonNull Application application, @NonNull SkuResolver resolver) {
        this.resolver = resolver;
        BillingClient.Builder builder = BillingClient.newBuilder(application);
        builder.enablePendingPurchases();
        builder.setListener(this);
        billingClient = builder.build();

        LogManager.getInstance().log(7, "payment", "Client is connecting", null);
        billingClient.startConnection(this);
    }

    @Override
    public void onBillingSetupFinished(BillingResult billingResult) {
        // Code 0 is the success case, which describeResponse maps to "Ok".
        if (billingResult.getResponseCode() == 0) {
            LogManager.getInstance().log(7, "payment", "Client setup finished successfully", null);
            // Covers setSkus having run before the client was ready, when querySkuDetails only
            // logged; the details are requested here instead. If details already exist, nothing is
            // re-queried.
            if (!skus.isEmpty() && skuDetailsMap.isEmpty()) {
                querySkuDetails();
            }
        } else {
            Bundle params = new Bundle();
            params.putString("response", describeResponse(billingResult));
            LogManager.getInstance().log(4, "payment", "Client setup failed, retry needed", params);
            // Retries after 5000 ms on a Handler for the thread this callback runs on. Each
            // failure schedules one more attempt, with no limit on the count.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    billingClient.startConnection(BillingManager.this);
                }
            }, 5000);
        }
    }

    @Override
    public void onBillingServiceDisconnected() {
        LogManager.getInstance().log(4, "payment", "Client disconnected, retry needed", null);
        // Reconnects at once, with no delay, unlike the failed-setup path.
        billingClient.startConnection(this);
    }

    @Nullable
    public SkuDetails getSkuDetails(@NonNull String sku) {
        return skuDetailsMap.get(sku);
    }

    /**
     * Get list of all SKUs
     *
     * @return list of all SKUs
     */
    public ArrayList<String> getSkus() {
        return skus;
    }

    /**
     * Create a list of purchases organized by SKU type.
     *
     * @return map of purchases organized by SKU type.
     */
    public HashMap<String, ArrayList<Purchase>> getPurchases() {
        // queryPurchases reads synchronously. Each result is copied into a new ArrayList under the
        // type key it was queried with, so the map holds exactly the keys "inapp" and "subs".
        HashMap<String, ArrayList<Purchase>> purchases = new HashMap<>();
        purchases.put("inapp", new ArrayList<Purchase>(billingClient.queryPurchases("inapp").getPurchasesList()));
        purchases.put("subs", new ArrayList<Purchase>(billingClient.queryPurchases("subs").getPurchasesList()));
        return purchases;
    }

    /**
     * Groups the SKUs by type and sends one async details request per type. Results arrive in
     * onSkuDetailsResponse, possibly one type before the other.
     */
    private void querySkuDetails() {
        // Cleared before the readiness check, so a skipped query also leaves the map empty;
        // onBillingSetupFinished relies on that empty map to know it must query again.
        skuDetailsMap.clear();
        if (billingClient.isReady()) {
            LogManager.getInstance().log(7, "payment", "Updating SKU details", null);
            final ArrayList<String> list = skus;
            HashMap<String, ArrayList<String>> typeKeyedSkus = new HashMap<>();
            typeKeyedSkus.put("inapp", new ArrayList<String>());
            typeKeyedSkus.put("subs", new ArrayList<String>());
            for (String sku : list) {
                // resolveSkuType must return "inapp" or "subs", because those are the only keys in
                // the map. Example: SKUs a and b resolved to "inapp" and c to "subs" give
                // {inapp=[a, b], subs=[c]}.
                typeKeyedSkus.get(resolver.resolveSkuType(sku)).add(sku);
            }

            // One request is sent per type, even for an empty list, so onSkuDetailsResponse is called back once
            // for each type.
            for (final String type : typeKeyedSkus.keySet()) {
                SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
                params.setSkusList(typeKeyedSkus.get(type));
                params.setType(type);
                billingClient.querySkuDetailsAsync(params.build(), this);
            }

        } else {
            LogManager.getInstance().log(7, "payment", "Client is not ready, updating SKU details is scheduled", null);
        }
    }

    @Override
    public void onSkuDetailsResponse(BillingResult result, List<SkuDetails> skuDetails) {
        // Details from each successful response are added by SKU; with two requests in flight the
        // map fills in two steps.
        if (result.getResponseCode() == 0) {
            for (SkuDetails item : skuDetails) {
                Bundle params = new Bundle();
                params.putString("json", item.toString());
                LogManager.getInstance().log(7, "payment", "SKU info", params);
                skuDetailsMap.put(item.getSku(), item);
            }
        } else {
            Bundle params = new Bundle();
            params.putString("response", describeResponse(result));
            LogManager.getInstance().log(4, "payment", "Failed to update SKU details", params);
            // Retries after 3000 ms on the main looper. The retry reruns querySkuDetails, which
            // clears the map and asks for both types again, including a type that had already
            // succeeded.
            new Handler(Looper.getMainLooper()).postDelayed(
                    new Runnable() {
                        @Override
                        public void run() {
                            querySkuDetails();
                        }
                    }, 3000);
        }
    }

    /**
     * Replaces any previous listener; null stops notifications.
     */
    public void setListener(PurchaseListener listener) {
        this.listener = listener;
    }

    @Override
    public void onPurchasesUpdated(BillingResult result, @Nullable List<Purchase> purchases) {
        // With code 0 and null purchases, the listener is not called, but the update is still
        // logged as successful. Purchases are acknowledged later, by acknowledgePurchase.
        if (result.getResponseCode() == 0) {
            if (purchases != null) {
                for (Purchase purchase : purchases) {
                    if (listener != null) {
                        listener.onPurchaseUpdated(result, purchase);
                    }
                }
            }
            Bundle params = new Bundle();
            params.putString("result", describeResponse(result));
            LogManager.getInstance().log(7, "payment", "Purchase update successful", params);
        } else {
            /* Handle any other error codes. */
            if (listener != null) {
                // Any non-zero code, including the user cancelling (code 1 in describeResponse),
                // reaches onPurchaseFailed with no purchase attached.
                listener.onPurchaseFailed(result);
            }
            Bundle params = new Bundle();
            params.putString("result", describeResponse(result));
            LogManager.getInstance().log(4, "payment", "Purchase update failed", params);
        }
    }

    /**
     * Called once the purchase is registered with the backend, so a purchase whose registration
     * failed stays unacknowledged and can be registered again.
     */
    public void acknowledgePurchase(Purchase purchase) {
        AcknowledgePurchaseParams.Builder params = AcknowledgePurchaseParams.newBuilder();
        params.setPurchaseToken(purchase.getPurchaseToken());
        // The payload comes from the resolver, whereas consumePurchase reuses the purchase's own
        // developer payload.
        params.setDeveloperPayload(resolver.resolvePayload(purchase));
        AcknowledgePurchaseParams acknowledgeParams = params.build();
        // The result goes to a PurchaseAcknowledger, which logs it.
        billingClient.acknowledgePurchase(acknowledgeParams, new PurchaseAcknowledger(this));
    }

    public void consumePurchase(Purchase purchase) {
        ConsumeParams.Builder params = ConsumeParams.newBuilder();
        params.setPurchaseToken(purchase.getPurchaseToken());
        params.setDeveloperPayload(purchase.getDeveloperPayload());
        ConsumeParams consumeParams = params.build();

        // The outcome is only logged, at level 4 for a non-zero code and 7 otherwise, with the
        // same message either way; callers get no callback.
        billingClient.consumeAsync(consumeParams, new ConsumeResponseListener() {
            @Override
            public void onConsumeResponse(BillingResult billingResult, String purchaseToken) {
                int logLevel = billingResult.getResponseCode() != 0 ? 4 : 7;
                Bundle params = new Bundle();
                params.putString("response", describeResponse(billingResult));
                LogManager.getInstance().log(logLevel, "payment", "Purchase consumed", params);
            }
        });
    }

    @NonNull
    public static String describeResponse(BillingResult billingResult) {
        // Maps a response code to log text. -3 and -1 share one message, and an unlisted code such
        // as 42 yields "Unknown: 42".
        switch (billingResult.getResponseCode()) {
            case -3:
            case -1:
                return "Service disconnected";
            case -2:
                return "Feature not supported";
            case 3:
                return "Billing unavailable";
            case 0:
                return "Ok";
            case 6:
                return "Error";
            case 5:
                return "Developer error";
            case 4:
                return "Item unavailable";
            case 7:
                return "Item already owned";
            case 8:
                return "Item not owned";
            case 1:
                return "User canceled";
            case 2:
                return "Service unavailable";
            default:
                return "Unknown: " + billingResult.getResponseCode();
        }
    }

    /**
     * Set SKUs to check for purchases, and load available SKU details.
     *
     * @param skus list of SKUs
     */
    public void setSkus(@NonNull ArrayList<String> skus) {
        // Stores the reference, then queries at once; if the client isn't ready yet, the query
        // happens in onBillingSetupFinished.
        this.skus = skus;
        querySkuDetails();
    }

    /**
     * Start the purchase flow.
     *
     * @param activity context activity.
     * @param skuInfo  SKU to purchase.
     */
    public void launchPurchaseFlow(@NonNull Activity activity, @NonNull SkuDetails skuInfo) {
        Bundle params = new Bundle();
        params.putString("sku", skuInfo.getSku());
        LogManager.getInstance().log(7, "payment", "Launching purchase", params);
        BillingFlowParams.Builder flowParams = BillingFlowParams.newBuilder();
        flowParams.setSkuDetails(skuInfo);
        BillingFlowParams flow = flowParams.build();

        // The returned result is not checked; the purchase outcome arrives later in
        // onPurchasesUpdated.
        billingClient.launchBillingFlow(activity, flow);
    }
}
