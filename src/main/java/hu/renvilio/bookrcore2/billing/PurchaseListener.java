package hu.renvilio.bookrcore2.billing;

import com.android.billingclient.api.l;
import com.android.billingclient.api.p;

/**
 * onPurchaseUpdated runs once per purchase in a code-0 update; onPurchaseFailed runs once per
 * non-zero update.
 */
public interface PurchaseListener {
    void onPurchaseUpdated(l result, p purchase);

    void onPurchaseFailed(l result);
}
