/*
 * Shows up to three subscription plans priced from the billing manager's SKU details, and runs the
 * purchase started by tapping one. The same index ties a SKU to its buy button, whose tag holds
 * its SkuDetails, and to its price views. A tap passes a login check, then the parental gate and
 * privacy consent callbacks, and returns to startPurchase, which launches the billing flow.
 * PurchaseRegistrationTask registers a successful purchase with the core off the main thread and
 * comes back through a success or failure runnable. getFirebaseLogger sets which buttons are
 * enabled and reruns on login and purchase events while started.
 */
package hu.telvirio.bookrkids.account.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;

import hu.telvirio.bookrkids.App;
import hu.telvirio.bookrkids.R;
import hu.telvirio.bookrkids.dialog.ParentalGateDialog;
import hu.telvirio.bookrkids.events.LoginEvent;
import hu.telvirio.bookrkids.events.PurchaseEvent;
import hu.telvirio.bookrkids.events.ShowLoginEvent;
import hu.telvirio.bookrkids.manager.LoadingDialog;
import hu.renvilio.bookrcore2.ui.ViewHelper;
import hu.renvilio.bookrcore2.common.analytics.FacebookEventLogger;
import hu.renvilio.bookrcore2.billing.PurchaseListener;
import hu.renvilio.bookrcore2.ui.fragment.base.BaseItemFragment;
import hu.renvilio.bookrcore2.ui.fragment.base.MessageDialog;
import hu.renvilio.bookrcore2.log.LogManager;

import java.text.DecimalFormat;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SubscribeOptionsFragment extends BaseItemFragment implements View.OnClickListener {

    /**
     * Assigned in onCreateView; getFirebaseLogger dereferences all three, so it must not run
     * before the view exists, which the onStart event registration guarantees.
     */
    private TextView buy1Button;
    private TextView buy2Button;
    private TextView buy3Button;

    /**
     * All three buy buttons share this handler, and the tapped view is carried through the dialogs
     * so startPurchase can read its SkuDetails tag.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.buy_1:
            case R.id.buy_2:
            case R.id.buy_3:
                // Disables all three buttons together for a while, so a quick second tap cannot
                // open a second gate or warning dialog.
                ViewHelper.disableViewsTemporarily(2, buy1Button, buy2Button, buy3Button);
                // Only logged-in users reach the parental gate; everyone else gets a warning
                // dialog instead.
                if (App.getInstance().getCore().isLoggedIn()) {
                    ParentalGateDialog.newInstance(new ParentalGateCallback(this, view))
                                      .show(getChildFragmentManager(), "PARENTAL_GATE");
                } else {
                    // Titles and listeners are matched by index: BTN_BACK only dismisses, and
                    // BTN_LOGIN dismisses and posts ShowLoginEvent.
                    ArrayList<String> titles = new ArrayList<>();
                    titles.add("BTN_BACK");
                    titles.add("BTN_LOGIN");

                    ArrayList<MessageDialog.ButtonListener> listeners = new ArrayList<>();
                    listeners.add(new MessageDialog.ButtonListener() {
                        @Override
                        public void onButtonClick(MessageDialog dialog) {
                            dialog.dismiss();
                        }
                    });
                    listeners.add(new MessageDialog.ButtonListener() {
                        @Override
                        public void onButtonClick(MessageDialog dialog) {
                            dialog.dismiss();
                            EventBus.getDefault().post(new ShowLoginEvent());
                        }
                    });
                    hu.telvirio.bookrkids.dialog.MessageDialog.newInstance("MSG_TITLE_WARNING", "MSG_NOT_REGISTERED", titles, listeners, null)
                                 .show(getChildFragmentManager(), "popup");
                }
                break;
        }
    }

    /**
     * One view per plan, filled at indexes 0 to 2 in the same order as the billing manager's SKU
     * list.
     */
    private ArrayList<TextView> currencyViews = new ArrayList<>();
    private ArrayList<TextView> priceViews = new ArrayList<>();
    private ArrayList<TextView> fullPriceViews = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_subscribe_options, container, false);

        currencyViews.add((TextView) view.findViewById(R.id.currency_1));
        currencyViews.add((TextView) view.findViewById(R.id.currency_2));
        currencyViews.add((TextView) view.findViewById(R.id.currency_3));

        priceViews.add((TextView) view.findViewById(R.id.price_1));
        priceViews.add((TextView) view.findViewById(R.id.price_2));
        priceViews.add((TextView) view.findViewById(R.id.price_3));

        fullPriceViews.add((TextView) view.findViewById(R.id.fullprice_1));
        fullPriceViews.add((TextView) view.findViewById(R.id.fullprice_2));
        fullPriceViews.add((TextView) view.findViewById(R.id.fullprice_3));

        // The loop stops at the shorter of the button list and the SKU list, so with two SKUs the
        // third button gets no tag and no click listener.
        int[] button_ids = new int[]{R.id.buy_1, R.id.buy_2, R.id.buy_3};
        for (int i = 0; i < button_ids.length && i < App.getInstance().getBillingManager().getSkus().size(); i++) {
            View btn = view.findViewById(button_ids[i]);
            if (btn != null) {
                // If getSkuDetails gives null, the tag is null and startPurchase ignores the tap.
                btn.setTag(App.getInstance().getBillingManager().getSkuDetails(App.getInstance().getBillingManager().getSkus().get(i)));
                btn.setOnClickListener(this);
            }
        }

        buy1Button = view.findViewById(R.id.buy_1);
        buy2Button = view.findViewById(R.id.buy_2);
        buy3Button = view.findViewById(R.id.buy_3);

        // Runs here because the button fields were assigned just above.
        getFirebaseLogger();

        ArrayList<String> skus = App.getInstance().getBillingManager().getSkus();
        // Bounded by both lists, so SKUs past the third are never priced.
        for (int i = 0; i < skus.size() && i < priceViews.size(); i++) {
            String sku = skus.get(i);

            SkuDetails skuDetails = App.getInstance().getBillingManager().getSkuDetails(sku);
            if (skuDetails != null) {
                // The second plan's price is shown divided by 3, the third plan's by 6
                DecimalFormat df;
                // When the currency code is "HUF", no decimals are shown. Otherwise up to two are
                // shown, with trailing zeros dropped.
                if ("HUF".equals(skuDetails.getPriceCurrencyCode())) {
                    df = new DecimalFormat("#");
                } else {
                    df = new DecimalFormat("#.##");
                }
                String price;
                switch (i) {
                    case 2:
                        // Example: micros = 8990000 gives 8.99 / 6 = 1.498..., which "#.##" shows as
                        // "1.5".
                        price = df.format(((double) skuDetails.getPriceAmountMicros() / 1000000) / 6.0);
                        break;
                    case 1:
                        // Example: micros = 2990000000 gives 2990 / 3 = 996.67, which "#" shows as
                        // "997".
                        price = df.format(((double) skuDetails.getPriceAmountMicros() / 1000000) / 3.0);
                        break;
                    // Example: micros = 2990000 with "#.##" shows "2.99"; in HUF, 2990000000
                    // micros with "#" shows "2990".
                    case 0:
                    default:
                        price = df.format(((double) skuDetails.getPriceAmountMicros() / 1000000));
                        //full
                        break;
                }

                // The raw currency code is shown, not a currency symbol.
                currencyViews.get(i).setText(skuDetails.getPriceCurrencyCode());

                priceViews.get(i).setText(price);

                // The full price uses integer division of the original micros, so it is cut rather
                // than rounded: 8990000 micros shows as "(USD 8)".
                fullPriceViews.get(i).setText(String.format("(%s %s)", skuDetails.getPriceCurrencyCode(),
                        String.valueOf(skuDetails.getOriginalPriceAmountMicros() / 1000000)));
            }
        }

        return view;
    }

    /**
     * Refreshes the buy buttons after a login, delivered on the main thread only while the
     * fragment is registered.
     */
    @SuppressWarnings("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginEvent(LoginEvent event) {
        getFirebaseLogger();
    }

    /**
     * Posted by SubscribeSuccessRunnable, so the buttons reflect the newly registered
     * subscription.
     */
    @SuppressWarnings("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPurchaseEvent(PurchaseEvent event) {
        getFirebaseLogger();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registered only between onStart and onStop, so events posted while the fragment is
        // stopped do not reach it.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Sets which buy buttons are enabled. Any purchase in "subs" that is auto-renewing disables all
     * three. A renewing subscription also disables all three. A non-renewing subscription leaves
     * only the third enabled. Having nothing enables all three.
     */
    private void getFirebaseLogger() {
        // The device's Play purchases are checked first, so an auto-renewing one disables
        // everything even if the core reports no subscription.
        boolean hasaccount = false;

        // Expects the purchases map to hold a "subs" entry; the loop stops at the first
        // auto-renewing item.
        ArrayList<Purchase> subPurchases = App.getInstance().getBillingManager().getPurchases().get("subs");
        for (Purchase item : subPurchases) {
            if (item.isAutoRenewing()) {
                hasaccount = true;
                break;
            }
        }

        if (hasaccount) {
            LogManager.getInstance().logVerbose("subd", "A Google account már előfizetett megújulóra");

            buy1Button.setBackgroundResource(R.drawable.subscribe_buy_button_disabled_bg);
            buy2Button.setBackgroundResource(R.drawable.subscribe_buy_button_disabled_bg);
            buy3Button.setBackgroundResource(R.drawable.subscribe_buy_button_disabled_bg);
            buy1Button.setEnabled(false);
            buy2Button.setEnabled(false);
            buy3Button.setEnabled(false);
        } else if (App.getInstance().getCore().hasSubscription()) {
            if (App.getInstance().getCore().getUserData().isSubscriptionRenew()) {
                LogManager.getInstance().logVerbose("subd", "Van megújuló előfizetése");

                buy1Button.setBackgroundResource(R.drawable.subscribe_buy_button_disabled_bg);
                buy2Button.setBackgroundResource(R.drawable.subscribe_buy_button_disabled_bg);
                buy3Button.setBackgroundResource(R.drawable.subscribe_buy_button_disabled_bg);
                buy1Button.setEnabled(false);
                buy2Button.setEnabled(false);
                buy3Button.setEnabled(false);
            } else {
                LogManager.getInstance().logVerbose("subd", "Nem megújuló előfizetése van");

                buy1Button.setBackgroundResource(R.drawable.subscribe_buy_button_disabled_bg);
                buy2Button.setBackgroundResource(R.drawable.subscribe_buy_button_disabled_bg);
                buy3Button.setBackgroundResource(R.drawable.subscribe_buy_button_bg);
                buy1Button.setEnabled(false);
                buy2Button.setEnabled(false);
                buy3Button.setEnabled(true);
            }
        } else {
            LogManager.getInstance().logVerbose("subd", "Semmije nincs");

            buy1Button.setBackgroundResource(R.drawable.subscribe_buy_button_bg);
            buy2Button.setBackgroundResource(R.drawable.subscribe_buy_button_bg);
            buy3Button.setBackgroundResource(R.drawable.subscribe_buy_button_bg);
            buy1Button.setEnabled(true);
            buy2Button.setEnabled(true);
            buy3Button.setEnabled(true);
        }
    }

    /**
     * Reads the SkuDetails tagged in onCreateView; a null tag makes the call do nothing.
     */
    void startPurchase(View view) {
        SkuDetails skuDet = (SkuDetails) view.getTag();
        if (skuDet != null) {
            FacebookEventLogger fbLog = App.getInstance().getFacebookLogger();
            // The checkout value is micros divided by 1000.0, so 8990000 micros is logged as
            // 8990.0.
            fbLog.logCheckout("", skuDet.getSku(), "inapp", 1, false, skuDet.getPriceCurrencyCode(), skuDet.getPriceAmountMicros() / 1000.0);

            // The listener fires once: both callbacks clear it before acting, and only a
            // successful update goes on to backend registration.
            App.getInstance().getBillingManager().setListener(new PurchaseListener() {
                @Override
                public void onPurchaseUpdated(BillingResult responseCode, Purchase purchase) {
                    App.getInstance().getBillingManager().setListener(null);
                    registerPurchase(purchase);
                }

                @Override
                public void onPurchaseFailed(BillingResult responseCode) {
                    App.getInstance().getBillingManager().setListener(null);
                }
            });
            // Results arrive through the listener set just above, which is why it is set before
            // the flow launches.
            App.getInstance().getBillingManager().launchPurchaseFlow(getActivity(), skuDet);
        }
    }

    /**
     * The core's subscribe call returns its result directly, so it runs on a new thread. The
     * loading dialog stays up until the success runnable or showSubscribeErrorDialog hides it.
     */
    private void registerPurchase(@NonNull Purchase purchase) {
        Bundle bundle = new Bundle();
        bundle.putString("sku", purchase.getSku());
        LogManager.getInstance().log(7, "payment", "Registering purchase on backend", bundle);

        LoadingDialog.getInstance().show();
        new Thread(new PurchaseRegistrationTask(this, purchase)).start();
    }

    /**
     * Called on the main thread by SubscribeFailureRunnable. Retry re-runs registerPurchase with
     * the same purchase and shows the loading dialog again; OK only dismisses.
     */
    @SuppressWarnings("WeakerAccess")
    final void showSubscribeErrorDialog(@NonNull final Purchase purchase) {
        ArrayList<MessageDialog.ButtonListener> listeners = new ArrayList<>();
        listeners.add(new MessageDialog.ButtonListener() {
            @Override
            public void onButtonClick(MessageDialog dialog) {
                dialog.dismiss();
                registerPurchase(purchase);
            }
        });
        listeners.add(new MessageDialog.ButtonListener() {
            @Override
            public void onButtonClick(MessageDialog dialog) {
                dialog.dismiss();
            }
        });
        ArrayList<String> labels = new ArrayList<>();
        labels.add("BTN_RETRY");
        labels.add("BTN_OK");
        DialogFragment dialog = hu.telvirio.bookrkids.dialog.MessageDialog.newInstance("MSG_TITLE_ALERT", "MSG_SUBSCRIBE_ERROR", labels, listeners, null);
        // Hidden before the attachment check, so the loading dialog goes away even when no error
        // dialog can be shown.
        LoadingDialog.getInstance().hide();
        // Uses the activity's fragment manager rather than the child one, and skips the dialog
        // once the fragment has no activity.
        if (getActivity() != null)
            dialog.show(getActivity().getSupportFragmentManager(), "popup");
    }

}
