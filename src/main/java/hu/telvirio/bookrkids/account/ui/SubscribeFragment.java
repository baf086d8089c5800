/*
 * Shows the subscription state and lets the user restore earlier store purchases.
 * updateSubscriptionState reads the core's subscription and user data to set the title, message,
 * buttons and layout weight, and it runs on each resume and on every SubscribeEvent received while
 * the fragment is started. restorePurchases hands each purchase the billing manager returns to the
 * core on a worker thread. When any purchase is accepted it switches push topics and posts the
 * SubscribeEvent that refreshes this page. The buy button moves the enclosing pager to its second
 * page.
 */
package hu.telvirio.bookrkids.account.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.viewpager.widget.ViewPager;

import com.google.firebase.messaging.FirebaseMessaging;

import hu.telvirio.bookrkids.App;
import hu.telvirio.bookrkids.R;
import hu.telvirio.bookrkids.events.SubscribeEvent;
import hu.telvirio.bookrkids.manager.LoadingDialog;
import hu.renvilio.bookrcore2.User;
import hu.renvilio.bookrcore2.log.LogManager;
import hu.renvilio.bookrcore2.ui.fragment.base.BaseSectionFragment;
import hu.renvilio.bookrcore2.ui.fragment.base.MessageDialog;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SubscribeFragment extends BaseSectionFragment
{

	/**
	 * These views are bound in onCreateView, and updateSubscriptionState needs them, so it may run
	 * only after the view is created.
	 */
	private TextView restoreButton;
	private View buyButton;
	private TextView titleView;
	private TextView messageView;

	private void restorePurchases(){
		// The dialog is shown on the caller's thread and hidden again from the main looper when
		// the worker finishes.
		LoadingDialog.getInstance().show();
		new Thread(new Runnable()
		{
			@Override
			public void run()
			{
				// Purchases come grouped by type, and the next line expects both the subs and
				// inapp keys to be present.
				final HashMap<String, ArrayList<com.android.billingclient.api.Purchase>> transactions = App.getInstance().getBillingManager().getPurchases();
				Bundle params = new Bundle();
				// The first log records how many purchases were found; the same key is overwritten
				// below with how many were accepted.
				params.putInt("amount",transactions.get("subs").size() + transactions.get("inapp").size());
				LogManager.getInstance().log(7, "payment", "Restoring purchases", params);
				int transactionCount = 0;
				for (String sku: transactions.keySet()) {
					for (com.android.billingclient.api.Purchase purchase: transactions.get(sku)) {
						// Each purchase's order id and developer payload go to the core's
						// subscribe call, and only a true result counts toward transactionCount.
						if(App.getInstance().getCore().subscribe(1, purchase.getOrderId(), "", purchase.getDeveloperPayload(),false,"", true)){
							transactionCount++;
							// Only in-app purchases are consumed, and only after subscribe
							// accepted them; subscriptions are left untouched.
							if("inapp".equals(sku)){
								App.getInstance().getBillingManager().consumePurchase(purchase);
							}
						}
					}
				}
				params.putInt("amount", transactionCount);
				LogManager.getInstance().log(7, "payment", "Restored purchases", params);
				// Example: two purchases found and one accepted give transactionCount 1, so
				// success is true.
				final boolean success = transactionCount > 0;
				if(success){
					// Moves the push registration from the free topic to the subscriber topic.
					FirebaseMessaging.getInstance().subscribeToTopic("topics-subscriber");
	                FirebaseMessaging.getInstance().unsubscribeFromTopic("topics-free");
					// Posted from the worker thread; handleSubscribeEvent still runs on the main
					// thread because of its thread mode.
					EventBus.getDefault().post(new SubscribeEvent());
				}
				// The result dialog touches views, so it is posted to the main looper.
				new Handler(Looper.getMainLooper()).post(new Runnable()
				{
					@Override
					public void run()
					{
						LoadingDialog.getInstance().hide();
						showRestoreResult(success);
					}
				});

			}
		}).start();
	}

	private void updateSubscriptionState(){
		View parent = (View) titleView.getParent();
		LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) parent.getLayoutParams();
		LogManager.getInstance().logVerbose("SubscribeF", "subs: " + App.getInstance().getCore().hasActiveSubscription());
		// Restore is offered only while no subscription is active.
		restoreButton.setVisibility(App.getInstance().getCore().hasActiveSubscription() ? View.GONE : View.VISIBLE);
		if (App.getInstance().getCore().hasActiveSubscription())
		{
			titleView.setGravity(Gravity.CENTER);
			titleView.setText(App.getInstance().getCore().getTranslation("TXT_SUBSCRIBE_SUBCRIBED"));
			User user = App.getInstance().getCore().getUserData();
			// The end time is multiplied by 1000L to give milliseconds for Date in long
			// arithmetic, then shown as a short date in the default locale.
			String date = DateFormat.getDateInstance(DateFormat.SHORT, Locale.getDefault()).format(new Date(user.getSubscriptionEnds() * 1000L));
			String mesg;
			LogManager.getInstance().logVerbose("SubscribeFragment", "mesg:" + user.getSubscriptionEnds());
			// A renewing subscription hides the buy button with INVISIBLE, which keeps its space;
			// otherwise the button stays visible.
			if (user.isSubscriptionRenew())
			{
				try
				{
					// The translation serves as a format string with the date as its argument.
					mesg = String.format(App.getInstance().getCore().getTranslation("TXT_SUBSCRIBE_SUBSCRIBED_RENEW_DESCRIPTION"), date);
				} catch (Exception e)
				{
					e.printStackTrace();
					// If formatting throws, the date is appended to the raw translation instead.
					mesg = App.getInstance().getCore().getTranslation("TXT_SUBSCRIBE_SUBSCRIBED_RENEW_DESCRIPTION") + date;
				}
				buyButton.setVisibility(View.INVISIBLE);
			}
			else
			{
				try
				{
					mesg = String.format(App.getInstance().getCore().getTranslation("TXT_SUBSCRIBE_SUBSCRIBED_DESCRIPTION"), date);
				} catch (Exception e)
				{
					e.printStackTrace();
					mesg = App.getInstance().getCore().getTranslation("TXT_SUBSCRIBE_SUBSCRIBED_DESCRIPTION") + date;
				}
				buyButton.setVisibility(View.VISIBLE);
			}
			messageView.setText(mesg);
			// Weight 0 while subscribed and 1 otherwise decides whether the title's parent takes a
			// share of the extra space in its LinearLayout.
			layoutParams.weight = 0;
		}
		else
		{
			layoutParams.weight = 1;
		}
		// Both views are asked to lay out again so the new gravity and weight take effect.
		titleView.requestLayout();
		parent.requestLayout();
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void handleSubscribeEvent(SubscribeEvent e)
	{
        updateSubscriptionState();
    }

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		getArguments();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState)
	{
		LogManager.getInstance().logVerbose("SubscribeFragment", "onCreateView");
		View rootView = inflater.inflate(R.layout.fragment_subscribe, container, false);
		restoreButton = (TextView) rootView.findViewById(R.id.button_restore);
        restoreButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                restorePurchases();
            }
        });
        buyButton = rootView.findViewById(R.id.buy_btn);
        buyButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
	            // walk up to the enclosing pager and switch to its second page
	            while (!(v instanceof ViewPager))
	            	v = (View) v.getParent();
                ViewPager pager = (ViewPager) v;
                pager.setCurrentItem(1);
            }
        });
		titleView = (TextView) rootView.findViewById(R.id.subscribe_title);
		messageView = (TextView) rootView.findViewById(R.id.subscribe_message);

		return rootView;
	}

	@Override
	public void onResume(){
		super.onResume();
		LogManager.getInstance().logVerbose("SubscribeFragment","OnResume");
		// Refreshed on every resume, so the page shows the current state each time it returns.
		updateSubscriptionState();
	}

	@Override
	public void onStart()
	{
		super.onStart();
		LogManager.getInstance().logVerbose("SubscribeFragment", "OnStart");
		// Registered only while started, so a SubscribeEvent posted while stopped misses this
		// page; the refresh in onResume catches up.
		EventBus.getDefault().register(this);
	}

	@Override
	public void onStop()
	{
		super.onStop();
		EventBus.getDefault().unregister(this);
	}

	private void showRestoreResult(boolean success)
	{
		String title = App.getInstance().getCore().getTranslation("MSG_TITLE_ALERT");
		// The message key depends on whether any purchase was accepted.
		String message = App.getInstance().getCore().getTranslation(success ? "MSG_TRANSACTION_RESTORE_SUCCESS" : "MSG_TRANSACTION_RESTORE_FAIL");
		ArrayList<MessageDialog.ButtonListener> buttonActions = new ArrayList<>();
		// The single listener only dismisses the dialog and pairs with the one BTN_OK label below.
		buttonActions.add(new MessageDialog.ButtonListener()
		{
			@Override
			public void onButtonClick(MessageDialog dialog)
			{
                dialog.dismiss();
			}
		});
		final DialogFragment result = hu.telvirio.bookrkids.dialog.MessageDialog.newInstance(title, message, new ArrayList<String>()
		{{
			add("BTN_OK");
		}}, buttonActions,
                null);
		LoadingDialog.getInstance().hide();
		// The fragment may have been detached while the worker ran, so the popup is shown only
		// when an activity is still attached.
		if (getActivity() != null) result.show(getActivity().getSupportFragmentManager(), "popup");
        
    }
}
