/*
 * Runs the children's reading app's main screen. It waits for the core data sync, then shows the
 * welcome screen, starts deep-link handling and checks serial activation, and it opens book,
 * store, search and settings screens in the fragment holder. Between onStart and onStop it is
 * registered on the app's event bus, where it receives connectivity, sync status, login, book
 * error and notification events. The isStarted flag stops the startSync polling loop once the
 * activity stops. The static connectionState is written by onConnectivityChanged and read by both
 * online checks. Per-instance flags keep the serial, subscription and force-update popups from
 * repeating while the activity lives.
 */
package hu.telvirio.bookrkids;

import android.app.SearchManager;
import android.app.SearchableInfo;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimatedVectorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat;

import com.bumptech.glide.Glide;
import com.crashlytics.android.Crashlytics;
import com.facebook.CallbackManager;
import com.github.pwittchen.networkevents.library.ConnectivityStatus;
import com.github.pwittchen.networkevents.library.event.ConnectivityChanged;
import com.google.firebase.messaging.FirebaseMessaging;

import hu.telvirio.bookrkids.dialog.BookFragment;
import hu.telvirio.bookrkids.dialog.BookStoreFragment;
import hu.telvirio.bookrkids.dialog.MessageDialog;
import hu.telvirio.bookrkids.dialog.ParentalGateDialog;
import hu.telvirio.bookrkids.dialog.PrivacyConsentDialog;
import hu.telvirio.bookrkids.dialog.ReadingFragment;
import hu.telvirio.bookrkids.dialog.SettingsFragment;
import hu.telvirio.bookrkids.dialog.WelcomeFragment;
import hu.telvirio.bookrkids.events.BookSyncErrorEvent;
import hu.telvirio.bookrkids.events.ConnectivityChangedEvent;
import hu.telvirio.bookrkids.events.LoginEvent;
import hu.telvirio.bookrkids.events.StringPair;
import hu.telvirio.bookrkids.events.SyncPopupNeededEvent;
import hu.telvirio.bookrkids.events.SyncStatus;
import hu.telvirio.bookrkids.manager.LoadingDialog;
import hu.renvilio.bookrcore2.BookrCore;
import hu.renvilio.bookrcore2.Helpers;
import hu.renvilio.bookrcore2.common.ActivationStatus;
import hu.renvilio.bookrcore2.common.analytics.FacebookEventLogger;
import hu.renvilio.bookrcore2.log.LogManager;
import hu.renvilio.bookrcore2.common.ui.BaseActivity;
import hu.renvilio.bookrcore2.ui.ViewHelper;

import io.branch.referral.Branch;
import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends BaseActivity implements WelcomeFragment.OnFragmentInteractionListener {

	/**
	 * Log tag used with LogManager's verbose output in this class.
	 */
	static final String TAG = MainActivity.class.getSimpleName();

	static {

		// Runs once when the class loads and lets AppCompat inflate vector drawables from
		// resources for the whole process, before any layout of this activity is inflated.
		AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
	}

	/**
	 * Shared by every instance and read by the static isOnline. It starts as UNKNOWN, which both
	 * online checks treat as online until the first ConnectivityChanged event arrives.
	 */
	public static ConnectivityStatus connectionState = ConnectivityStatus.UNKNOWN;
	/**
	 * Created on first use by getCallbackManager. Keep it behind that getter, because
	 * onActivityResult reads it through the getter and the field may still be null.
	 */
	private CallbackManager callbackManager = null;
	/**
	 * True only between onStart and onStop. startSync does nothing while it is false, so a pending
	 * 500 ms retry posted before onStop ends the retry loop.
	 */
	private boolean isStarted = false;
	private TextView loadingText;
	private View syncLayout;
	private TextView syncProgressText;
	/**
	 * Limits the "activation available" popup to once per activity instance. The flag is not
	 * saved, so a recreated activity may show the popup again.
	 */
	private boolean serialPopupShown;
	/**
	 * Set when a subscription expiry popup is shown, so later SyncStatus events in this instance
	 * skip the whole subscription check.
	 */
	private boolean subscriptionPopupShown;
	/**
	 * Non-null once showForceUpdateDialog has built its popup, which makes later calls return
	 * early.
	 */
	private MessageDialog forceUpdatePopup;

	public static boolean isOnline() {
		// Online means Wi-Fi, or mobile data when the wifi-only setting is off. With `|` both
		// sides are evaluated, so isDownloadAllowedOnlyOnWifi may be read even on Wi-Fi.
		boolean isOnline =
				((connectionState ==
						ConnectivityStatus.WIFI_CONNECTED) |
						(connectionState ==
								ConnectivityStatus.MOBILE_CONNECTED
								&& !App.getInstance().getCore()
								.isDownloadAllowedOnlyOnWifi(false))) ? true : false;

		// Needed only when the first result is false. OFFLINE, and mobile data with wifi-only on,
		// keep false. Any other state, which here means null or UNKNOWN, becomes online. For
		// example, UNKNOWN gives false from the first expression, passes this test and returns
		// true.
		if (!((connectionState == ConnectivityStatus.OFFLINE)
				| (connectionState ==
						ConnectivityStatus.MOBILE_CONNECTED && App
						.getInstance().getCore()
						.isDownloadAllowedOnlyOnWifi(false))) && !isOnline) {
			if (connectionState == null
					|| connectionState == ConnectivityStatus.UNKNOWN) {
				isOnline = true;
			}
		}

		return isOnline;
	}

	/**
	 * Drives startup after the core sync. If the core is ready it does the one-time setup and
	 * shows the welcome screen. Otherwise it updates the progress text and either shows a retry
	 * popup on a sync error or checks again in 500 ms.
	 */
	private void startSync() {

		// Fetched once and reused by both branches for the progress label.
		String syncText = App.getInstance().getCore()
				.getTranslation("TXT_SYNC_DATABASE");

		if (isStarted) {
			if (App.getInstance().getCore().isReady()) {
				// Passes the purchase options the core provides to the billing manager, so SKUs
				// are set only after sync has filled the core.
				App.getInstance()
						.getBillingManager()
						.setSkus(Helpers
								.getPurchaseOptions(App
										.getInstance()
										.getCore()));

				// firebase topics

				if(!App.getInstance().getCore().getUserData().getEmail().isEmpty()) {
					// Users with a non-empty email get a per-user topic built from their id plus
					// the shared user topic. Everyone else gets the guest topic. No unsubscribe is
					// done here between user and guest topics.
					FirebaseMessaging.getInstance().subscribeToTopic("users-" + App.getInstance().getCore().getUserData().getId());
					FirebaseMessaging.getInstance().subscribeToTopic("topics-user");
				} else {
					FirebaseMessaging.getInstance().subscribeToTopic("topics-guest");
				}

				// Subscriber and free topics are kept mutually exclusive on each ready pass by
				// subscribing to one and unsubscribing from the other.
				if(App.getInstance().getCore().hasSubscription()) {
					FirebaseMessaging.getInstance().subscribeToTopic("topics-subscriber");
					FirebaseMessaging.getInstance().unsubscribeFromTopic("topics-free");
				} else {
					FirebaseMessaging.getInstance().subscribeToTopic("topics-free");
					FirebaseMessaging.getInstance().unsubscribeFromTopic("topics-subscriber");
				}

				// Progress is a fraction scaled to a whole percent. For example, 0.456 times 100
				// is 45.6, which rounds to 46 and shows as "(46%)" after the sync text.
				loadingText.setText(syncText + " ("
						+ (Math.round(App
								.getInstance()
								.getCore()
								.getSynchronizationProgress() * 100.0))
						+ "%)");

				LogManager.getInstance().logVerbose(TAG, "Serial: "+ App.getInstance().getCore().getSerialActivationStatus());
				Crashlytics.log("User logged in: "+ App.getInstance().getCore().getUserData().getId() + " - " + App.getInstance().getCore().getUserData().getEmail() + " - " + App.getInstance().getCore().getUserData().getName());

				Fragment welcome = null;
				// Looks for an existing WelcomeFragment so that a restart does not stack a second
				// one over the current screen. With no WelcomeFragment present, the loading text
				// is hidden and the welcome screen becomes the root.
				List<Fragment> activeFragments = getSupportFragmentManager().getFragments();
				for (Fragment fragment : activeFragments) {
					if (fragment instanceof WelcomeFragment) {
						welcome = fragment;
					}
				}

				if (welcome == null) {
					loadingText.setVisibility(View.GONE);
					showWelcome();
				}

				// handle deeplink
				Branch.getInstance().initSession(
						new DeepLinkHandler(
								MainActivity.this),
						getIntent().getData(), this);

				// Runs the serial activation check once the core is ready; see hideSystemUi.
				hideSystemUi();

			} else {
				loadingText.setText(syncText
						+ " ("
						+ (Math.round(App.getInstance()
								.getCore()
								.getSynchronizationProgress() * 100.0))
						+ "%)");

				// check error
				if (App.getInstance().getSyncError().getMessage().length() > 0) {

					LogManager.getInstance().logVerbose(
							"Ready check: ",
							"error: "
									+ App.getInstance()
									.getSyncError()
									.getMessage()
									.length());

					final String popupTitle = App
							.getInstance()
							.getCore()
							.getTranslation("MSG_TITLE_ALERT");

					String popupDesc = App.getInstance()
							.getCore()
							.getTranslation("ERR_SYNC");

					final String btnRetry = App.getInstance().getCore()
							.getTranslation("BTN_RETRY");

					ArrayList<String> labels = new ArrayList<>();
					labels.add(btnRetry);

					ArrayList<MessageDialog.ButtonListener> clickListeners = new ArrayList<MessageDialog.ButtonListener>();
					clickListeners
							.add(new MessageDialog.ButtonListener() {

								@Override
								public void onButtonClick(
										hu.renvilio.bookrcore2.ui.fragment.base.MessageDialog popup) {

									// Retry dismisses the popup, restarts the app-level sync and
									// then calls startSync again, which shows progress or
									// schedules a new check.
									popup.dismiss();

									App.getInstance()
											.restartSync();

									startSync();
								}
							});

					MessageDialog popup = MessageDialog
							.newInstance(popupTitle,
									popupDesc, labels,
									clickListeners, null);

					// Not cancelable, so the only way out of the error is the retry button.
					popup.setCancelable(false);
					popup.show(getSupportFragmentManager(),
							"popup");

				} else {

					// The fragment holder view serves only as a Handler for the delayed recheck.
					// If it is missing, no recheck is scheduled and startSync runs again only on
					// the next onStart or retry.
					View content = findViewById(R.id.fragmentHolder);
					if (content != null) {
						// something wrong with the ready, try again
						content.postDelayed(() -> startSync(), 500);
					}
				}
			}
		}
	}

	private void showForceUpdateDialog() {

		// Shown once per activity. One restored from before a recreation has lost its listeners,
		// so a fresh one replaces it.
		if (forceUpdatePopup != null) {
			return;
		}
		Fragment restored = getSupportFragmentManager().findFragmentByTag("popup_version_constraint");
		if (restored != null) {
			((DialogFragment) restored).dismiss();
		}

		ArrayList<String> labels = new ArrayList<>();
		labels.add(App.getInstance().getCore().getTranslation("BTN_DOWNLOAD"));

		ArrayList<MessageDialog.ButtonListener> clickListeners = new ArrayList<MessageDialog.ButtonListener>();
		clickListeners
				.add(new MessageDialog.ButtonListener() {

					@Override
					public void onButtonClick(
							hu.renvilio.bookrcore2.ui.fragment.base.MessageDialog popup) {

						// Opens the store page built by the version checker for this package name.
						// The listener does not dismiss the popup, and the popup cannot be
						// cancelled, so it stays on screen after the user returns.
						Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(App.getInstance().getVersionChecker().getStoreUrl(App.getInstance().getCore(), "hu.telvirio.bookrkids")));
						startActivity(intent);
					}
				});

		final MessageDialog popup = forceUpdatePopup = MessageDialog
				.newInstance(App.getInstance().getCore().getTranslation("MSG_TITLE_FORCE_UPDATE"),
						App.getInstance().getCore().getTranslation("MSG_DESC_FORCE_UPDATE"), labels,
						clickListeners, null);

		popup.setCancelable(false);
		// The show is posted to the main looper, so it runs after the current callback, such as
		// onCreate or a sync event handler, has returned.
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				popup.show(getSupportFragmentManager(),
						"popup_version_constraint");
			}
		});
	}

	/**
	 * Pushes a reading screen for the given book id through the base activity's screen stack.
	 */
	public void openBook(int id) {

		ReadingFragment book = new ReadingFragment();
		Bundle args = new Bundle();
		args.putInt(ReadingFragment.ARG_BOOK_ID, id);
		book.setArguments(args);
		pushScreen(book);
	}

	@Override
	protected void attachBaseContext(Context newBase) {
		// Wraps the base context with ViewPump, so views inflated in this activity go through its
		// inflation interceptors.
		super.attachBaseContext(ViewPumpContextWrapper.Companion
				.wrap(newBase));
	}

	/**
	 * Gives the same online result as isOnline, but also shows a notice for the two blocking
	 * cases. For example, with mobile data and wifi-only on, it shows MSG_3G_ONLY and returns
	 * false. With UNKNOWN, it shows no notice and returns true.
	 */
	public boolean isOnlineWithNotice() {

		boolean isOnline = ((connectionState ==
				ConnectivityStatus.WIFI_CONNECTED) |
				(connectionState ==
						ConnectivityStatus.MOBILE_CONNECTED &&
						!App.getInstance().getCore()
								.isDownloadAllowedOnlyOnWifi(false))) ? true : false;

		if (connectionState ==
				ConnectivityStatus.OFFLINE) {
			showNotification(App.getInstance().getCore().getTranslation("MSG_NO_NETWORK"), "", true);
		} else if (connectionState ==
				ConnectivityStatus.MOBILE_CONNECTED &&
				App.getInstance().getCore()
						.isDownloadAllowedOnlyOnWifi(false)) {
			showNotification(App.getInstance().getCore().getTranslation("MSG_3G_ONLY"), "", true);
		} else {
			if (!isOnline) {
				if (connectionState == null
						|| connectionState == ConnectivityStatus.UNKNOWN) {
					isOnline = true;
				}
			}
		}
		return isOnline;
	}

	/**
	 * Works out the serial activation status, logs it, and may show a popup for it. It is called
	 * when sync becomes ready, after a login event and when a sync finishes.
	 */
	public void hideSystemUi() {
		BookrCore bookrCore = App.getInstance().getCore();

		ActivationStatus status;
		// A stored TABLET_ACTIVATED flag takes priority over the core's answer, so once activation
		// has been seen the result stays ACTIVATED_BEFORE.
		boolean isActivatedBefore = PreferenceManager.getDefaultSharedPreferences(this).getBoolean("TABLET_ACTIVATED", false);
		if (isActivatedBefore) {
			status = ActivationStatus.ACTIVATED_BEFORE;
		} else {
			String serialState = bookrCore.getSerialActivationStatus();
			if ("true".equals(serialState)) {
				// commit writes the flag synchronously, so the very next call already reads
				// ACTIVATED_BEFORE and the approval popup appears only once.
				PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("TABLET_ACTIVATED", true).commit();
				status = ActivationStatus.ACTIVATED_NOW;
			} else if ("free".equals(serialState)) {
				status = ActivationStatus.ACTIVATION_AVAILABLE;
			} else {
				status = ActivationStatus.ACTIVATION_UNAVAILABLE;
			}
		}

		Bundle bundle = new Bundle();
		bundle.putString("status", status.name());
		LogManager.getInstance().log(7, "system", "Serial activation status determined", bundle);

		String text = "";
		// Labels and listeners are added in the same order, one listener per label. The labels are
		// passed as key strings here, not translated text.
		ArrayList<String> labels = new ArrayList<>();
		ArrayList<MessageDialog.ButtonListener> buttonListeners = new ArrayList<MessageDialog.ButtonListener>();

		switch (status){
			case ACTIVATED_NOW: {
				text = App.getInstance().getCore().getTranslation("MSG_SERIAL_SUBSCRIBE_APPROVED");
				labels.add("BTN_OK");
				buttonListeners.add(new MessageDialog.ButtonListener() {

					@Override
					public void onButtonClick(hu.renvilio.bookrcore2.ui.fragment.base.MessageDialog dialog) {
						dialog.dismiss();
					}
				});
			}break;

			// Activated earlier, or no activation possible: nothing to show.
			case ACTIVATED_BEFORE: return;

			case ACTIVATION_AVAILABLE: {
				// This check comes before the flag is set, so only the first call in this instance
				// builds the popup.
				if (serialPopupShown) return;
				serialPopupShown = true;
				text = App.getInstance().getCore().getTranslation("MSG_SERIAL_SUBSCRIBE_AVAILABLE");
				labels.add("BTN_CANCEL");
				buttonListeners
						.add(new MessageDialog.ButtonListener() {

							@Override
							public void onButtonClick(
									hu.renvilio.bookrcore2.ui.fragment.base.MessageDialog popup) {

								popup.dismiss();
							}
						});

				// The login button does not dismiss the popup. It asks the dialog to show login,
				// with a cast to the app's MessageDialog type.
				labels.add("BTN_LOGIN");
				buttonListeners
						.add(new MessageDialog.ButtonListener() {

							@Override
							public void onButtonClick(
									hu.renvilio.bookrcore2.ui.fragment.base.MessageDialog popup) {

								((MessageDialog)popup).showLogin(false);
							}
						});
			}
			break;

			case ACTIVATION_UNAVAILABLE: return;
		}

		final MessageDialog popup = MessageDialog
				.newInstance(App.getInstance().getCore()
								.getTranslation("MSG_TITLE_ALERT"), text,
						labels, buttonListeners, null);

		// Shown 500 ms later on the main thread. An IllegalStateException from show, which the
		// fragment manager raises for example after the activity state is saved, is caught and
		// printed instead of crashing.
		new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
			@Override
			public void run() {
				try {
					popup.show(getSupportFragmentManager(), "popup");
				} catch (IllegalStateException e) {
					e.printStackTrace();
				}

			}
		}, 500);

	}

	/**
	 * Creates the Facebook callback manager lazily, so it exists only after the first login flow
	 * or activity result needs it.
	 */
	public CallbackManager getCallbackManager() {
		if(callbackManager == null) {
			callbackManager = CallbackManager.Factory.create();
		}
		return callbackManager;
	}

	public void showWelcome() {

		WelcomeFragment welcome = new WelcomeFragment();
		welcome.setArguments(new Bundle());
		setRootScreen(welcome);
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void handleLoginEvent(LoginEvent event) {
		hideSystemUi();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		LogManager.getInstance().logVerbose(TAG, "onActivityResult() requestCode: " + requestCode + " resultCode: "
				+ resultCode + " data: " + data);
		// Facebook's callback manager gets the result before the base activity does.
		getCallbackManager().onActivityResult(requestCode, resultCode, data);
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Click handler for layout XML that performs the normal back action.
	 */
	public void onBackPressed(View view) {
		onBackPressed();
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onBookSyncError(BookSyncErrorEvent event) {
		showNotification(App.getInstance().getCore().getTranslation("ERR_BOOK_DOWNLOAD"), "", true);
	}

	public void onCatSearch(View v) {
		// The view must carry a category id tag whose string form parses as an int. A missing tag
		// or a non-numeric tag throws.
		int categoryId = Integer.parseInt(v.getTag(R.integer.tag_category).toString());
		openCategory(categoryId);
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onConnectivityChanged(ConnectivityChanged status) {
		// The static field is updated before ConnectivityChangedEvent is posted, so its
		// subscribers see the new state when they call isOnline.
		connectionState = status.getConnectivityStatus();

		EventBus.getDefault().post(new ConnectivityChangedEvent());

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Bundle bundle = new Bundle();
		// Logs the launching intent as a URI string, or the literal "null" when there is none.
		bundle.putString("intent", (getIntent() == null ? "null" : getIntent().toUri(0)));
		LogManager.getInstance().log(7, "navigation.page", MainActivity.class.getSimpleName() + " - onCreate", bundle);

		// Prepares the shared loading dialog for this activity before the content view is set.
		LoadingDialog.getInstance().createFor(this);

		setContentView(R.layout.activity_main);

		loadingText = findViewById(R.id.text_loading);

		syncLayout = findViewById(R.id.layout_sync);
		// The sync overlay starts hidden. onSyncStatusChanged shows it only while a sync runs and
		// more than one fragment is present.
		syncLayout.setVisibility(View.GONE);

		syncProgressText = findViewById(R.id.text_sync_progress);

		// init search manager
		SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
		// The searchable info is only logged. Search intents are handled by handleSearchIntent.
		SearchableInfo info = searchManager.getSearchableInfo(getComponentName());
		LogManager.getInstance().logVerbose("SEARCH", "searcfinfo main: " + info + " - " + getComponentName());


		handleSearchIntent(getIntent());

		FirebaseMessaging.getInstance().subscribeToTopic("topics-global");
		FirebaseMessaging.getInstance().subscribeToTopic("topics-android");

		// The App-level flag makes the first sync start only once per process, so recreating this
		// activity does not restart a running sync.
		if(!App.getInstance().isSyncStarted()) {
			App.getInstance().setSyncStarted(true);
			App.getInstance().restartSync();
		}

		// Checks the minimum required version right away. onSyncStatusChanged checks again after
		// each sync, when newer constraint data may be present.
		if (App.getInstance().getVersionChecker().isUpdateRequired(App.getInstance().getCore(), "4.3.0-beta.6")) {
			showForceUpdateDialog();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		LogManager.getInstance().log(7, "navigation.page", MainActivity.class.getSimpleName() + " - onDestroy", null);
	}

	public void onMenuPressSearch(View v) {
		openSearch(true);
	}

	public void onMenuPressSettings(View v) {

		// Briefly disables the button, so a fast double tap does not open two parental gates.
		ViewHelper.disableViewsTemporarily(1, v);

		ParentalGateDialog
				.newInstance(
						new ParentalGateDialog
								.ParentalGateListener() {

							@Override
							public void onUnlocked() {

								// Settings open only after the parental gate is passed, and after
								// privacy consent too if preferences have not been accepted yet.
								// Both paths open settings with all indexes set to 0.
								if (!App.getInstance().getSettingsManager().isPreferencesAccepted()) {
									PrivacyConsentDialog.ConsentCallback callback = new PrivacyConsentDialog.ConsentCallback() {
										@Override
										public void onConsent() {
											openSettings(0, 0, 0);
										}
									};

									PrivacyConsentDialog.newInstance(callback).show(getSupportFragmentManager(), "PRIVACY_CONSENT");
								} else {
									openSettings(0, 0, 0);
								}

							}
						}).show(getSupportFragmentManager(),
						"PARENTAL_GATE");
	}

	public void onMenuPressWelcome(View v) {
		showWelcome();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		LogManager.getInstance().logVerbose(TAG, "onNewIntent:" + intent);

		handleSearchIntent(intent);

		// setIntent makes later getIntent calls, such as the Branch deep-link init in startSync,
		// see this newest intent.
		setIntent(intent);
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onNotificationReceived(StringPair msgObj) {
		try {

			ArrayList<String> labels = new ArrayList<>();
			labels.add("BTN_OK");

			// The pair's second value becomes the title and its first value the message. No
			// listeners are passed for the OK label, and any exception from creating or showing
			// the dialog is printed.
			MessageDialog.newInstance(msgObj.second,
					msgObj.first, labels,
					null, null)
					.show(getSupportFragmentManager(), "popup");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();

		LogManager.getInstance().log(7, "navigation.page", MainActivity.class.getSimpleName() + " - onPause", null);

		// Stops the loading animation while paused. It handles both the compat drawable and the
		// framework AnimatedVectorDrawable, and the framework type is touched only on Lollipop or
		// later.
		ImageView loadingImage = findViewById(R.id.image_loading);

		if (loadingImage != null) {
			Drawable d = loadingImage.getDrawable();
			if (d != null) {
				if (d instanceof AnimatedVectorDrawableCompat) {
					((AnimatedVectorDrawableCompat) d).stop();
				} else if (d instanceof AnimatedVectorDrawable) {
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
						((AnimatedVectorDrawable) d).stop();
					}
				}
			}
		}
	}

	@Override
	protected void onRestart() {
		super.onRestart();

		LogManager.getInstance().log(7, "navigation.page", MainActivity.class.getSimpleName() + " - onRestart", null);
	}

	@Override
	protected void onResume() {
		super.onResume();

		LogManager.getInstance().log(7, "navigation.page", MainActivity.class.getSimpleName() + " - onResume", null);

		// Restarts the loading animation only while the core is not ready, so it stays still once
		// loading has finished.
		if (!App.getInstance().getCore().isReady()) {

			ImageView loadingImage = findViewById(R.id.image_loading);
			if (loadingImage != null) {

				Drawable d = loadingImage.getDrawable();

				if (d != null) {
					if (d instanceof AnimatedVectorDrawableCompat) {
						((AnimatedVectorDrawableCompat) d).start();
					} else if (d instanceof AnimatedVectorDrawable) {
						if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
							((AnimatedVectorDrawable) d).start();
						}
					}
				}
			}
		}
	}

	@Override
	protected void onStart() {
		super.onStart();

		// Must be set before startSync, which does nothing while isStarted is false.
		isStarted = true;

		LogManager.getInstance().log(7, "navigation.page", MainActivity.class.getSimpleName() + " - onStart", null);

		// Applies the current sync state directly, because events posted before registration are
		// not delivered to this instance.
		onSyncStatusChanged(new SyncStatus(App.getInstance().isSyncing(), App.getInstance().getSyncProgress()));

		startSync();

		// Registered after the direct call above, and unregistered in onStop.
		App.getInstance().getEventBusRegistry().register(this);

	}

	@Override
	protected void onStop() {
		super.onStop();

		LogManager.getInstance().log(7, "navigation.page", MainActivity.class.getSimpleName() + " - onStop", null);

		isStarted = false;

		App.getInstance().getEventBusRegistry().unregister(this);
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onSyncPopupNeeded(SyncPopupNeededEvent event) {
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onSyncStatusChanged(SyncStatus status) {

		// The subscription reminder is considered only when no sync is running and no reminder has
		// been shown yet in this instance. The bonus and reminder day counts are read from core
		// values.
		if(!status.syncing && !subscriptionPopupShown) {
			Integer bonusDay = Helpers.getIntValue(App.getInstance().getCore(), "subscription_bonus_day");
			Integer reminderDay = Helpers.getIntValue(App.getInstance().getCore(), "subscription_reminder_day");

			if (App.getInstance().getCore().hasSubscription()) {
				String title = null, message = null;

				if (!App.getInstance().getCore().hasSubscriptionWithOffset(0) && !App.getInstance().getCore().hasActiveSubscription() && App.getInstance().getCore().hasSubscriptionWithOffset(bonusDay)) {
					int current = 0;
					int max = bonusDay;
					// Expired branch, for bonusDay days past expiry. For example, bonusDay 14 and
					// 11 days past expiry give remaining 3, which replaces "#" in the message.
					current = App.getInstance().getCore().subscriptionExpirationToDays(bonusDay);
					int remaining = max - current;
					title = App.getInstance().getCore().getTranslation("SUBSCRIPTION_EXPIRED_TITLE");
					message = App.getInstance().getCore().getTranslation("SUBSCRIPTION_EXPIRED_DESC").replace("#", ""+remaining);
				} else if(App.getInstance().getCore().hasSubscriptionWithOffset(0) && App.getInstance().getCore().hasActiveSubscription() && !App.getInstance().getCore().hasSubscriptionWithOffset(-reminderDay)) {
					// About-to-expire branch: applies within reminderDay days before expiry, and
					// remaining is the days left.
					int remaining = App.getInstance().getCore().subscriptionExpirationToDays(-reminderDay);
					title = App.getInstance().getCore().getTranslation("SUBSCRIPTION_ABOUT_TO_EXPIRE_TITLE");
					message = App.getInstance().getCore().getTranslation("SUBSCRIPTION_ABOUT_TO_EXPIRE_DESC").replace("#", ""+remaining);
				}

				// At most one of the two messages is built. If neither branch applies, message
				// stays null and no popup or flag change happens.
				if(message != null) {
					subscriptionPopupShown = true;

					ArrayList<String> labels = new ArrayList<>();
					labels.add("BTN_OK");

					ArrayList<MessageDialog.ButtonListener> clickListeners = new ArrayList<MessageDialog.ButtonListener>();
					clickListeners.add(new MessageDialog.ButtonListener() {
						@Override
						public void onButtonClick(hu.renvilio.bookrcore2.ui.fragment.base.MessageDialog popup) {
							popup.dismiss();
						}
					});
					MessageDialog.newInstance(title, message, labels, clickListeners, null).show(getSupportFragmentManager(), "popup");

				}
			}
		}

		List<Fragment> activeFragments = getSupportFragmentManager().getFragments();
		// The overlay is updated only when more than one fragment is present. Any exception from
		// the overlay work is printed.
		if(activeFragments.size() > 1) {
			try {

				if (status.syncing) {

					// Cancels a fade-out still running from an earlier finish and restores full
					// opacity, so a sync that starts again is not hidden halfway.
					if (syncLayout.getAnimation() != null) {
						syncLayout.getAnimation().cancel();
					}
					syncLayout.setAlpha(1F);
					syncLayout.setVisibility(View.VISIBLE);
					syncProgressText.setText(Math.round(status.progress * 100.0) + "%");
				} else {
					// When sync ends, the overlay fades out over one second and is set to GONE
					// when the animation ends. The activation check then runs again.
					AlphaAnimation fadeOut = new AlphaAnimation(1F, 0F);
					fadeOut.setDuration(1000L);
					fadeOut.setAnimationListener(new Animation.AnimationListener() {
						@Override
						public void onAnimationStart(Animation animation) {

						}

						@Override
						public void onAnimationEnd(Animation animation) {
							try {
								syncLayout.setVisibility(View.GONE);
							} catch (Exception e) {
								e.printStackTrace();
							}
						}

						@Override
						public void onAnimationRepeat(Animation animation) {

						}
					});
					syncLayout.startAnimation(fadeOut);
					hideSystemUi();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		// Each finished sync rechecks the version constraint. After the first popup is built,
		// showForceUpdateDialog returns early.
		if (!status.syncing) {
			if (App.getInstance().getVersionChecker().isUpdateRequired(App.getInstance().getCore(), "4.3.0-beta.6")) {
				showForceUpdateDialog();
			}
		}
	}

	public void onTogglePressed(View v) {

		// toggle press
		ImageButton btn = (ImageButton) v;
		// Flips the pressed button's selected state. The view must be an ImageButton, or the cast
		// throws.
		btn.setSelected(!btn.isSelected());
	}

	public void openCategory(int categoryId) {

		// remove existing search screen
		Fragment search = findScreen(BookStoreFragment.class);
		// Only one store screen is kept: any existing one is removed before the new one is pushed.
		removeScreen(search, false);

		// add a new one
		BookStoreFragment storeFragment = new BookStoreFragment();
		Bundle args = new Bundle();

		// A category id of 0 or less leaves the arguments empty, which opens the store with no
		// category filter and no search visibility flag set.
		if (categoryId > 0) {
			args.putInt(BookStoreFragment.ARG_SEARCH_CATEGORY_ID, categoryId);
			args.putBoolean(BookStoreFragment.ARG_SEARCH_VISIBILE, true);
		}
		storeFragment.setArguments(args);
		pushScreen(storeFragment);
	}

	public void logNavigation(String category) {

		// The event logger is prepared before each Facebook category-view log, with the current
		// user's id.
		App.getInstance().prepareEventLogger();

		FacebookEventLogger.logCategoryView(
				App.getInstance().getCore().getUserData().getId(),
				category);
	}

	public void openSettings(int pagerIndex, int menuIndex, int loginPagerIndex) {

		SettingsFragment settings = new SettingsFragment();
		Bundle args = new Bundle();
		args.putInt(SettingsFragment.ARG_SETTING_PAGER_INDEX, pagerIndex);
		args.putInt(SettingsFragment.ARG_SETTING_MENU_INDEX, menuIndex);
		args.putInt(SettingsFragment.ARG_LOGIN_PAGER_INDEX, loginPagerIndex);
		settings.setArguments(args);
		pushScreen(settings);
	}

	public void openBookWithColor(int bookId, @ColorRes int color) {

		// Logs a book content view before pushing the book screen with its id and background color
		// resource.
		App.getInstance().prepareEventLogger();
		FacebookEventLogger.logContentView(
				"book", "", String.valueOf(bookId));

		BookFragment book = new BookFragment();
		Bundle args = new Bundle();
		args.putInt(BookFragment.ARG_BOOK_ID, bookId);
		args.putInt(BookFragment.ARG_BACKGROUND_COLOR_REFERENC, color);
		book.setArguments(args);
		pushScreen(book);
	}

	private void handleSearchIntent(Intent intent) {
		// Search intents are only logged here. The query does not open any screen.
		if (Intent.ACTION_SEARCH.equals(intent.getAction())) {
			String query = intent.getStringExtra(SearchManager.QUERY);
			LogManager.getInstance().logVerbose(TAG, "search query: " + query);
		}
	}

	@Override
	protected int getKeyboardPopupLayoutId() {
		// Layout that the base activity uses for its keyboard popup window.
		return R.layout.keyboard_provider_window;
	}

	@Override
	protected int getContainerId() {
		// Fragment holder id that the base activity receives as the screen container. startSync
		// also uses this view to post its retries.
		return R.id.fragmentHolder;
	}

	/**
	 * Shows or hides the in-app notification banner on the UI thread. With shouldPop true it
	 * slides in only when the banner is GONE, and does nothing if the banner is already visible.
	 * With shouldPop false it slides the banner out.
	 */
	public void showNotification(final String notification, final String path, final boolean shouldPop) {
		try {

			this.runOnUiThread(new Runnable() {

				public void run() {

					View notificationPopup = findViewById(R.id.notification);

					if (notificationPopup != null) {

						ImageView notificationIcon = notificationPopup
								.findViewById(R.id.notification_icon);
						TextView notificationTitle = notificationPopup
								.findViewById(R.id.notification_title);

						// only pops up when the notification is not already shown
						if (shouldPop
								&& notificationPopup
										.getVisibility() == View.GONE) {

							// A non-empty path loads an icon resolved by the app's media source
							// through Glide. An empty or null path hides the icon.
							if (path != null && path.length() > 0) {
								notificationIcon.setVisibility(View.VISIBLE);

								Glide.with(MainActivity.this)
										.load(App.getInstance()
												.getMediaSource().resolve(path))
										.into(notificationIcon);
							} else {
								notificationIcon.setVisibility(View.GONE);
							}

							notificationTitle.setText(notification);

							Animation animation = AnimationUtils
									.loadAnimation(
											MainActivity.this,
											R.anim.notification_slide_down);

							// A DelayedHideListener is attached to the slide-down animation, and
							// the banner is made visible before that animation starts.
							animation
									.setAnimationListener(new DelayedHideListener(
											MainActivity.this,
											notificationPopup));

							notificationPopup
									.setVisibility(View.VISIBLE);

							notificationPopup.startAnimation(animation);

						} else if (!shouldPop) {
							Animation animation = AnimationUtils
									.loadAnimation(
											MainActivity.this,
											R.anim.notification_slide_up);

							// A HideOnEndListener is attached to the slide-up animation. The
							// banner's visibility is not changed here before that animation
							// starts.
							animation
									.setAnimationListener(new HideOnEndListener(
											MainActivity.this,
											notificationPopup));

							notificationPopup.startAnimation(animation);
						}
					}

				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Replaces any store screen with a new one. The opened flag is stored as the store's search
	 * visibility argument.
	 */
	public void openSearch(boolean opened) {
		// remove existing search screen
		Fragment search = findScreen(BookStoreFragment.class);
		removeScreen(search, false);

		// add a new one
		BookStoreFragment storeFragment = new BookStoreFragment();
		Bundle args = new Bundle();
		args.putBoolean(BookStoreFragment.ARG_SEARCH_VISIBILE, opened);

		storeFragment.setArguments(args);

		pushScreen(storeFragment);
	}
}
