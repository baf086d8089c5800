package hu.renvilio.bookrcore2;

import java.lang.reflect.Method;
import java.util.List;

import org.robolectric.RuntimeEnvironment;

/**
 * The store's side of a receipt check, for the core stand-in (see ShadowBookrCore2WrapperJNI):
 * the backend verifies a receipt with the store before it grants a subscription. The store here
 * is the Play Billing stand-in, asked through the library's public API (queryPurchases for "subs"
 * and "inapp", getPurchasesList, getOrderId, getSku). Looked up by name so the core
 * stand-in builds with or without it; without it nothing is paid.
 */
final class CorePurchases {
    private CorePurchases() {
    }

    /** The SKU of the paid purchase whose order id is the receipt, or null. */
    static String paidSku(String receipt) {
        if (receipt == null || receipt.isEmpty()) {
            return null;
        }
        try {
            ClassLoader loader = CorePurchases.class.getClassLoader();
            Class<?> clientClass = Class.forName("com.android.billingclient.api.BillingClient", true, loader);
            Object builder = clientClass.getMethod("newBuilder", android.content.Context.class)
                    .invoke(null, RuntimeEnvironment.getApplication());
            Object client = builder.getClass().getMethod("build").invoke(builder);
            Method query = clientClass.getMethod("queryPurchases", String.class);
            for (String type : new String[]{"subs", "inapp"}) {
                Object result = query.invoke(client, type);
                List<?> purchases = (List<?>) result.getClass().getMethod("getPurchasesList").invoke(result);
                if (purchases == null) {
                    continue;
                }
                for (Object purchase : purchases) {
                    if (receipt.equals(purchase.getClass().getMethod("getOrderId").invoke(purchase))) {
                        return (String) purchase.getClass().getMethod("getSku").invoke(purchase);
                    }
                }
            }
        } catch (ReflectiveOperationException | RuntimeException e) {
            return null;
        }
        return null;
    }
}
