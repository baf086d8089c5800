/*
 * Registers a completed billing purchase with the core off the main thread, then reports back on
 * the main thread. On success it moves the messaging topic from free to subscriber, acknowledges
 * the purchase and posts the success runnable. On failure it logs an exception and posts the
 * failure runnable, whose dialog can retry.
 */
package hu.telvirio.bookrkids.account.ui;

import android.os.Handler;
import android.os.Looper;

import com.android.billingclient.api.Purchase;
import com.crashlytics.android.Crashlytics;
import com.google.firebase.messaging.FirebaseMessaging;

import hu.telvirio.bookrkids.App;

class PurchaseRegistrationTask implements Runnable {
    final SubscribeOptionsFragment fragment;
    final Purchase purchase;

    PurchaseRegistrationTask(SubscribeOptionsFragment fragment, Purchase purchase) {
        this.fragment = fragment;
        this.purchase = purchase;
    }

    @Override
    public void run() {
        boolean success = App.getInstance().getCore().subscribe(1,
                purchase.getOrderId(), "",
                purchase.getDeveloperPayload(),
                false,
                "", false);

        if (success) {
            FirebaseMessaging.getInstance().subscribeToTopic("topics-subscriber");
            FirebaseMessaging.getInstance().unsubscribeFromTopic("topics-free");

            // Acknowledgement happens only after the core accepted the order, so a failed
            // registration leaves the purchase unacknowledged for the retry to resend.
            App.getInstance().getBillingManager().acknowledgePurchase(purchase);

            // Both result runnables touch views and dialogs, so they are posted to the main looper
            // rather than run on this worker thread.
            new Handler(Looper.getMainLooper()).post(new SubscribeSuccessRunnable(this));
        } else {
            Crashlytics.logException(new Exception());
            new Handler(Looper.getMainLooper()).post(new SubscribeFailureRunnable(this));
        }
    }
}
