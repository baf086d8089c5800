/*
 * Supplies BillingManager with each SKU's type, "inapp" or "subs", and an acknowledgement payload.
 */
package hu.renvilio.bookrcore2.billing;

import androidx.annotation.NonNull;

import com.android.billingclient.api.Purchase;

public interface SkuResolver {
    @NonNull
    String resolveSkuType(@NonNull String sku);

    @NonNull
    String resolvePayload(@NonNull Purchase purchase);

}
