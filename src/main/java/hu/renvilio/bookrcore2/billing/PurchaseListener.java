/*
 * BillingManager calls this for each updated purchase, or once for a failed update.
 */
package hu.renvilio.bookrcore2.billing;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;

public interface PurchaseListener {
    void onPurchaseUpdated(BillingResult result, Purchase purchase);

    void onPurchaseFailed(BillingResult result);
}
