/*
 * Drives the app's start-up and shared screen services under Robolectric, checking how they look
 * and behave through the same BookrCore the App exposes. Most tests launch MainActivity with
 * Screen.launch, cause a change by posting an EventBus event, calling the core or App, or tapping
 * a view, then advance the main looper with Screen.idle so animations and posted work run before
 * asserting. The core shadow's catalogue, remote config and clock, and the billing client's static
 * purchase list, outlive a single test. Tests that change them restore them before ending.
 */
package hu.telvirio.bookrkids;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.media.SoundPool;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.google.gson.JsonParser;

import hu.renvilio.bookrcore2.BookrCore;
import hu.renvilio.bookrcore2.ErrorMessage;
import hu.renvilio.bookrcore2.ShadowBookrCore2WrapperJNI;
import hu.renvilio.bookrcore2.log.LogManager;
import hu.telvirio.bookrkids.dialog.BookStoreFragment;
import hu.telvirio.bookrkids.dialog.MessageDialog;
import hu.telvirio.bookrkids.dialog.ParentalGateDialog;
import hu.telvirio.bookrkids.dialog.WelcomeFragment;
import hu.telvirio.bookrkids.events.BookSyncErrorEvent;
import hu.telvirio.bookrkids.events.LoginEvent;

import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.util.ReflectionHelpers;

/**
 * Start-up: the first sync, its error and retry, the overlay, the notices that follow a sync; and
 * what serves every screen: the banner, the network, the sounds, the menu.
 */
@RunWith(RobolectricTestRunner.class)
public class StartupTest {
    /**
     * Every assertion goes through this core, so translations are compared as the core resolves
     * them and not as raw keys.
     */
    private final BookrCore core = App.getInstance().getCore();

    @Test
    public void firstSyncEndsOnTheWelcomeScreen() {
        MainActivity activity = Screen.launch();

        assertTrue(core.isReady());
        assertEquals(View.GONE, activity.findViewById(R.id.text_loading).getVisibility());
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.fragmentHolder) instanceof WelcomeFragment);
    }

    @Test
    public void logEntriesStayJsonWhenTheMessageHasQuotesAndLineBreaks() {
        Screen.launch();
        LogManager.getInstance().logException(3, "system", new Exception("no \"cover\""), null);

        // The last saved event is the newest one, and its second element holds the stored entry
        // text.
        List<String[]> events = ShadowBookrCore2WrapperJNI.getSavedEvents();
        String entry = events.get(events.size() - 1)[1];
        assertTrue(entry.startsWith("system:err:"));
        // Parsing is the real check: an unescaped quote or line break in the message would make
        // the text after the prefix invalid JSON and throw here.
        String message = JsonParser.parseString(entry.substring("system:err:".length())).getAsJsonObject().get("log_message__").getAsString();
        // The stored message is the exception message, a line break, then the stack trace, which
        // begins with the exception's own description.
        assertTrue(message.startsWith("no \"cover\"\njava.lang.Exception: no \"cover\""));
    }

    @Test
    public void syncErrorOffersOnlyRetryWhichSyncsAgain() {
        // A catalogue that cannot be read makes the first sync fail, so the activity is built
        // directly and the test waits for the error dialog rather than for a finished sync.
        ShadowBookrCore2WrapperJNI.setCatalogResource("core/missing.json");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Screen.idleUntil(() -> Screen.top(activity) instanceof MessageDialog);

        DialogFragment dialog = (DialogFragment) Screen.top(activity);
        // Without cancel, the only way out of the error is its button.
        assertFalse(dialog.isCancelable());
        // the core has its texts before any sync has read the catalogue
        assertTrue(Screen.texts(activity).containsAll(Arrays.asList(core.getTranslation("ERR_SYNC"), core.getTranslation("BTN_RETRY"))));
        // The raw key must not show up, proving the dialog used the translated text.
        assertFalse(Screen.texts(activity).contains("ERR_SYNC"));
        assertFalse(core.isReady());

        // The catalogue is switched back before the tap so the retried sync can succeed and reach
        // the welcome screen.
        ShadowBookrCore2WrapperJNI.setCatalogResource("core/catalog.json");
        Screen.tapButton(activity, 0);
        Screen.idleUntil(() -> activity.getSupportFragmentManager().findFragmentById(R.id.fragmentHolder) instanceof WelcomeFragment);
        assertTrue(core.isReady());
    }

    @Test
    public void requiredUpdateBlocksTheAppAndItsButtonOpensTheStore() {
        // the app is 4.3.0-beta.6
        ShadowBookrCore2WrapperJNI.setRemoteConfigResponse("{\"result\":{\"minimum_version\":\"4.3.0-beta.7\"}}");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        Screen.idleUntil(() -> controller.get().getSupportFragmentManager().findFragmentByTag("popup_version_constraint") != null);

        // the user turns the device
        controller.recreate();
        // Waiting lets the recreated activity restore its fragments and show the dialog again.
        Screen.idle(500);
        MainActivity activity = controller.get();
        // The dialog is looked up again through the new activity's manager, because the one before
        // recreation belongs to a destroyed activity.
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("popup_version_constraint");

        assertTrue(dialog.getDialog().isShowing());
        assertFalse(dialog.isCancelable());
        assertTrue(Screen.texts(dialog.getDialog().getWindow().getDecorView()).contains(core.getTranslation("MSG_DESC_FORCE_UPDATE")));

        ((ViewGroup) dialog.getDialog().findViewById(R.id.popup_buttons)).getChildAt(0).performClick();
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=hu.telvirio.bookrkids", store.getDataString());
        // After the store opens, the dialog still blocks the app.
        assertTrue(dialog.getDialog().isShowing());
    }

    @Test
    public void syncOverlayShowsTheProgressAndFadesOutAfter() {
        MainActivity activity = Screen.launch();
        View overlay = activity.findViewById(R.id.layout_sync);

        // The progress is a fraction: 0.42f is shown as 42%.
        App.onSyncStateChanged(true, 0.42f);
        Screen.idle(100);
        assertEquals(View.VISIBLE, overlay.getVisibility());
        assertEquals("42%", ((TextView) activity.findViewById(R.id.text_sync_progress)).getText().toString());

        App.onSyncStateChanged(false, 1f);
        // The 1500 ms cover the fade-out after the sync ends.
        Screen.idle(1500);
        assertEquals(View.GONE, overlay.getVisibility());
    }

    @Test
    public void subscriberIsRemindedOfTheSubscriptionEndAfterASync() {
        MainActivity activity = Screen.launch();
        assertNoMessageDialog(activity);

        // a logged-in user buys a monthly subscription in the app
        core.login("demo@example.com", "demo1234", new ErrorMessage());
        // While this is true, the billing client's purchase flow pays and issues a purchase
        // instead of ending as cancelled.
        BillingClient.paidForTests = true;
        DialogFragment consent = (DialogFragment) Screen.top(activity);
        // The privacy box is ticked before accept is pressed.
        consent.getDialog().findViewById(R.id.button_check_accept_privacy).performClick();
        consent.getDialog().findViewById(R.id.button_accept).performClick();
        activity.openSettings(1, 0, 0);
        Screen.idle(500);
        activity.findViewById(R.id.buy_1).performClick();
        Screen.idle(500);
        // The gate may sit inside another fragment, so find also searches child fragment managers.
        DialogFragment gate = find(activity.getSupportFragmentManager(), ParentalGateDialog.class);
        for (String digit : new String[]{"1", "9", "8", "0"}) {
            gate.getDialog().getWindow().getDecorView().findViewWithTag(digit).performClick();
        }
        // The purchase reaches the core only after the billing callbacks run on the main looper,
        // so the test waits for it.
        Screen.idleUntil(core::hasSubscription);

        // 30 days left: more than the 10 reminder days of the remote config
        App.onSyncStateChanged(false, 1f);
        Screen.idle(500);
        assertNoMessageDialog(activity);

        // the user opens the app again with 6 days left, 3 days past the end (7 of the 10 bonus
        // days left) and 13 days past the end
        assertEquals(Arrays.asList(core.getTranslation("SUBSCRIPTION_ABOUT_TO_EXPIRE_TITLE"), core.getTranslation("SUBSCRIPTION_ABOUT_TO_EXPIRE_DESC").replace("#", "6")), reminderAfterDays(24));
        assertEquals(Arrays.asList(core.getTranslation("SUBSCRIPTION_EXPIRED_TITLE"), core.getTranslation("SUBSCRIPTION_EXPIRED_DESC").replace("#", "7")), reminderAfterDays(9));
        assertNull(reminderAfterDays(10));

        // The paid switch and the purchase list are static and shared by every billing client, so
        // both are reset to keep later tests unpaid.
        BillingClient.paidForTests = false;
        for (Purchase purchase : App.getInstance().getBillingManager().getPurchases().get("subs")) {
            App.getInstance().getBillingManager().consumePurchase(purchase);
        }
    }

    @Test
    public void serialActivationIsRefusedWithoutANotice() {
        MainActivity activity = Screen.launch();
        // A login event starts the device activation attempt handled by the activity.
        EventBus.getDefault().post(new LoginEvent());
        Screen.idle(1000);

        assertFalse(PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("TABLET_ACTIVATED", false));
        // The refusal is visible only in the system log entry with its status, not on screen.
        assertTrue(ShadowLog.getLogsForTag("LMGR - system").stream().anyMatch(log -> log.msg.contains("\"status\":\"ACTIVATION_UNAVAILABLE\"")));
        assertNoMessageDialog(activity);
    }

    @Test
    public void notificationBannerSlidesDownAndHidesAfterThreeSeconds() {
        MainActivity activity = Screen.launch();
        View banner = activity.findViewById(R.id.notification);

        EventBus.getDefault().post(new BookSyncErrorEvent());
        // At 400 ms the banner has slid in and shows the download error.
        Screen.idle(400);
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertEquals(core.getTranslation("ERR_BOOK_DOWNLOAD"), ((TextView) activity.findViewById(R.id.notification_title)).getText().toString());

        Screen.idle(2500);
        // At 2900 ms it is still shown; by 3900 ms the three-second display and the slide-out are
        // over.
        assertEquals(View.VISIBLE, banner.getVisibility());
        Screen.idle(1000);
        assertEquals(View.GONE, banner.getVisibility());
    }

    @Test
    public void networkChangesAndTheWifiOnlySettingDecideOnlineAndNotices() {
        MainActivity activity = Screen.launch();
        TextView notice = activity.findViewById(R.id.notification_title);

        network(activity, ConnectivityManager.TYPE_MOBILE);
        assertTrue(MainActivity.isOnline());

        // With downloads allowed only on Wi-Fi, a mobile network counts as offline.
        core.setDownloadAllowedOnlyOnWifi(true);
        assertFalse(MainActivity.isOnline());
        // The checking call also raises the banner that names the reason.
        assertFalse(activity.isOnlineWithNotice());
        Screen.idle(100);
        assertEquals(core.getTranslation("MSG_3G_ONLY"), notice.getText().toString());
        // The wait lets the first banner hide, so the next check reads the new notice.
        Screen.idle(4000);

        network(activity, null);
        assertFalse(MainActivity.isOnline());
        assertFalse(activity.isOnlineWithNotice());
        Screen.idle(100);
        assertEquals(core.getTranslation("MSG_NO_NETWORK"), notice.getText().toString());

        network(activity, ConnectivityManager.TYPE_WIFI);
        assertTrue(MainActivity.isOnline());
        assertTrue(activity.isOnlineWithNotice());
    }

    @Test
    public void uiSoundsPlayOnlyWhileSwitchedOn() {
        MainActivity activity = Screen.launch();
        // The sound pool is private, so it is read by reflection, and its shadow records which
        // resources were played.
        ShadowSoundPool sounds = shadowOf((SoundPool) ReflectionHelpers.getField(SoundManager.getInstance(activity), "soundPool"));

        // Clearing first keeps sounds played during launch from counting.
        sounds.clearPlayed();
        tapStoreButton(activity);
        assertTrue(sounds.wasResourcePlayed(R.raw.bk_ux_fl_enter));

        core.setUISoundEnabled(false);
        sounds.clearPlayed();
        // Home returns to the welcome screen, whose store button the first tap had left.
        tapMenu(activity, 1);
        tapStoreButton(activity);
        assertFalse(sounds.wasResourcePlayed(R.raw.bk_ux_fl_enter));
    }

    @Test
    public void homeShowsTheWelcomeScreenAndBackLeavesAScreen() {
        MainActivity activity = Screen.launch();

        tapMenu(activity, 2);
        assertTrue(screen(activity) instanceof BookStoreFragment);
        tapMenu(activity, 1);
        assertTrue(screen(activity) instanceof WelcomeFragment);

        // Back, index 0, leaves the store screen and returns to the welcome screen.
        tapMenu(activity, 2);
        tapMenu(activity, 0);
        assertTrue(screen(activity) instanceof WelcomeFragment);
    }

    /**
     * The screen is the fragment currently in the main holder; dialogs are not counted.
     */
    private static Fragment screen(MainActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragmentHolder);
    }

    /** Taps the index-th button of the menu: back, home, search, settings. */
    private static void tapMenu(MainActivity activity, int index) {
        // The menu is taken to be the view placed right after the fragment holder in the same
        // parent, so moving either in the layout breaks this lookup.
        View holder = activity.findViewById(R.id.fragmentHolder);
        ViewGroup root = (ViewGroup) holder.getParent();
        ((ViewGroup) root.getChildAt(root.indexOfChild(holder) + 1)).getChildAt(index).performClick();
        Screen.idle(500);
    }

    private static void tapStoreButton(MainActivity activity) {
        screen(activity).getView().findViewById(R.id.gotostore).performClick();
        Screen.idle(500);
    }

    /**
     * The network the device reports from now on (a ConnectivityManager type, or null for none),
     * broadcast as Android does.
     */
    private static void network(MainActivity activity, Integer type) {
        ConnectivityManager manager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Null clears the active network. Otherwise the reported network is connected and
        // available, with the given type and subtype 0.
        shadowOf(manager).setActiveNetworkInfo(type == null ? null
                : ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED));
        // The broadcast makes the app's connectivity receiver react as it would on a device.
        activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        Screen.idle(100);
    }

    /** The title and message of the reminder the app shows when opened the given days later, or null. */
    private static List<String> reminderAfterDays(int days) {
        // After the clock moves on, a fresh launch runs the post-sync checks that may show the
        // reminder.
        ShadowBookrCore2WrapperJNI.passDays(days);
        MessageDialog reminder = find(Screen.launch().getSupportFragmentManager(), MessageDialog.class);
        // Title and message are the first two texts of the dialog's view tree.
        return reminder == null ? null : Screen.texts(reminder.getDialog().getWindow().getDecorView()).subList(0, 2);
    }

    private static void assertNoMessageDialog(MainActivity activity) {
        // Only top-level fragments are checked; a message dialog nested inside another fragment
        // would pass.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            assertFalse(fragment instanceof MessageDialog);
        }
    }

    /** The first fragment of the class among the fragments and their children. */
    private static <T extends Fragment> T find(FragmentManager manager, Class<T> type) {
        // The search is depth-first: a fragment is tested before its children, and the first match
        // in that order wins; null when nothing matches.
        for (Fragment fragment : manager.getFragments()) {
            T found = type.isInstance(fragment) ? type.cast(fragment) : find(fragment.getChildFragmentManager(), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
