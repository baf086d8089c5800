/*
 * Drives MainActivity under Robolectric through the parental gate, the privacy consent dialog and
 * the settings tabs by tapping views the way a user would, then checks the state left in
 * BookrCore, PrivacyPreferences and the billing manager. Most tests start from openSettings, which
 * accepts the privacy policy and passes the gate with an adult birth year, or from Screen.launch
 * when the consent itself is under test. Helpers find screens by walking the fragment managers:
 * the activity's holder holds the settings dialog, its pager holds the menu page, and the menu's
 * own holder holds the chosen tab. Each tap idles afterwards so the next lookup sees the click's
 * results. After every test, unpaid resets the static paid flag and consumes any purchase the
 * billing manager still holds.
 */
package hu.telvirio.bookrkids;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry;
import androidx.test.runner.lifecycle.Stage;
import androidx.viewpager.widget.ViewPager;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.facebook.FacebookSdk;

import hu.renvilio.bookrcore2.BookrCore;
import hu.renvilio.bookrcore2.ui.preferences.PrivacyPreferences;
import hu.telvirio.bookrkids.account.ui.ForgotPasswordFragment;
import hu.telvirio.bookrkids.account.ui.HelpFragment;
import hu.telvirio.bookrkids.account.ui.LanguageFragment;
import hu.telvirio.bookrkids.account.ui.LoginFragment;
import hu.telvirio.bookrkids.account.ui.LoginNavFragment;
import hu.telvirio.bookrkids.account.ui.PlaySettingsFragment;
import hu.telvirio.bookrkids.account.ui.ProfileFragment;
import hu.telvirio.bookrkids.account.ui.RegisterFragment;
import hu.telvirio.bookrkids.account.ui.StorageFragment;
import hu.telvirio.bookrkids.account.ui.SubscribeFragment;
import hu.telvirio.bookrkids.account.ui.SubscribeOptionsFragment;
import hu.telvirio.bookrkids.dialog.BookFragment;
import hu.telvirio.bookrkids.dialog.MessageDialog;
import hu.telvirio.bookrkids.dialog.ParentalGateDialog;
import hu.telvirio.bookrkids.dialog.PrivacyConsentDialog;
import hu.telvirio.bookrkids.dialog.SettingsFragment;
import hu.telvirio.bookrkids.dialog.WelcomeFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/** The parental gate, the privacy consent, the settings and the account (jobs J13 to J26). */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    /**
     * Read once per run from the current calendar, so a birth year such as YEAR - 30 always means
     * an age of 30 whatever year the tests run in.
     */
    private static final int YEAR = Calendar.getInstance().get(Calendar.YEAR);

    /**
     * The tests read their results from the same core and privacy settings that the screens under
     * test write to.
     */
    private final BookrCore core = App.getInstance().getCore();
    private final PrivacyPreferences privacy = App.getInstance().getSettingsManager();

    /**
     * JUnit runs this after each test, failed ones included, so one test's purchases and paid flag
     * never reach the next.
     */
    @After
    public void unpaid() {
        // Only paidPurchaseIsRegisteredThenAcknowledged sets this flag to true, and a later
        // purchase test expects an unpaid purchase.
        BillingClient.paidForTests = false;
        // the store keeps its purchases between tests: take back those a test has made
        for (List<Purchase> purchases : App.getInstance().getBillingManager().getPurchases().values()) {
            for (Purchase purchase : purchases) {
                App.getInstance().getBillingManager().consumePurchase(purchase);
            }
        }
    }

    @Test
    public void parentalGateUnlocksForAges12To120Only() {
        // At launch the consent dialog is on top. Closing it with its X leaves it unanswered, so
        // passing the gate later shows it again.
        MainActivity activity = Screen.launch();
        closeConsent(activity);

        tap(settingsButton(activity));
        ParentalGateDialog gate = (ParentalGateDialog) Screen.top(activity);
        // YEAR - 11 gives age 11 and YEAR - 121 gives age 121, one step outside each end of the
        // accepted range. Each must leave the same gate on top and turn the fourth digit red.
        for (int year : new int[]{YEAR - 11, YEAR - 121}) {
            enterYear(activity, year);
            assertTrue(Screen.top(activity) == gate);
            TextView digit = gate.getDialog().findViewById(R.id.digit_4);
            assertEquals(Color.RED, digit.getCurrentTextColor());
            // Four taps on the "del" key remove the four digits that were entered, so the next
            // year starts on an empty display.
            for (int i = 0; i < 4; i++) {
                tap(gate.getDialog().getWindow().getDecorView().findViewWithTag("del"));
            }
        }
        // Age 120 is the oldest accepted. The consent dialog appears next because it was only
        // closed and never answered.
        enterYear(activity, YEAR - 120);
        assertTrue(Screen.top(activity) instanceof PrivacyConsentDialog);

        closeConsent(activity);
        tap(settingsButton(activity));
        // Age 12, the youngest accepted, also opens the gate.
        enterYear(activity, YEAR - 12);
        assertTrue(Screen.top(activity) instanceof PrivacyConsentDialog);
    }

    @Test
    public void consentIsSavedAndAppliedToTheLoggers() {
        MainActivity activity = Screen.launch();
        PrivacyConsentDialog consent = (PrivacyConsentDialog) Screen.top(activity);
        View root = consent.getDialog().getWindow().getDecorView();
        // Only the privacy and newsletter boxes are ticked, so data collection stays off. The
        // Facebook check below expects automatic event logging to follow that choice.
        tap(root.findViewById(R.id.button_check_accept_privacy));
        tap(root.findViewById(R.id.button_check_newsletter));
        tap(root.findViewById(R.id.button_accept));

        assertFalse(Screen.top(activity) instanceof PrivacyConsentDialog);
        assertTrue(privacy.isPreferencesAccepted());
        assertTrue(privacy.isPrivacyAccepted());
        assertFalse(privacy.isDataCollectionAllowed());
        assertTrue(privacy.isNewsletterAllowed());
        assertFalse(FacebookSdk.getAutoLogAppEventsEnabled());

        // the gate then leads straight to the settings
        tap(settingsButton(activity));
        // With the consent now answered, no consent dialog comes between the gate and the
        // settings.
        enterYear(activity, YEAR - 30);
        assertTrue(Screen.top(activity) instanceof SettingsFragment);
    }

    @Test
    public void consentOfASignedInUserSetsTheAccountsNewsletter() {
        // openSettings accepts only the privacy policy, so the newsletter box was left unticked at
        // this point.
        MainActivity activity = openSettings();
        pickTab(activity, 1);
        logIn(activity, "demo@example.com", "demo1234");
        assertFalse(core.getUserData().isNewsletter());
        // Tab 3 is the play settings tab, whose privacy row opens the consent again.
        pickTab(activity, 3);

        tap(tab(activity).getView().findViewById(R.id.layout_privacy));
        // This consent dialog is shown from the menu fragment's child fragment manager, not the
        // activity's, so it is found through childTop on the menu.
        DialogFragment consent = (DialogFragment) childTop(menu(activity));
        tap(consent.getDialog().findViewById(R.id.button_check_newsletter));
        tap(consent.getDialog().findViewById(R.id.button_accept));
        // The account's newsletter flag changes only after an asynchronous update, so the test
        // polls for it instead of asserting at once.
        Screen.idleUntil(() -> core.getUserData().isNewsletter());
    }

    @Test
    public void settingsOpenAfterGateAndConsentAndShowThePlansPage() {
        MainActivity activity = Screen.launch();
        closeConsent(activity);
        tap(settingsButton(activity));
        enterYear(activity, YEAR - 30);
        // The consent dialog that follows the gate is accepted without ticking anything, which
        // still lets the settings open.
        tap(((DialogFragment) Screen.top(activity)).getDialog().findViewById(R.id.button_accept));

        SettingsFragment settings = (SettingsFragment) Screen.top(activity);
        assertTrue(tab(activity) instanceof SubscribeFragment);
        ViewPager pager = settings.getView().findViewById(R.id.settings_content);

        // The buy button moves the settings pager from the status page (item 0) to the plans page
        // (item 1).
        tap(tab(activity).getView().findViewById(R.id.buy_btn));
        assertEquals(1, pager.getCurrentItem());
        assertTrue(page(settings, 1) instanceof SubscribeOptionsFragment);
        TextView price = page(settings, 1).getView().findViewById(R.id.price_2);
        // The second plan's price text is compared with the exact string the shown plans produce.
        assertEquals("997", price.getText().toString());

        // The first back tap only steps the pager from the plans page back to the status page. The
        // second one closes the settings, after which the fragment is no longer added.
        tap(settings.getView().findViewById(R.id.back));
        assertEquals(0, pager.getCurrentItem());
        tap(settings.getView().findViewById(R.id.back));
        assertFalse(settings.isAdded());
    }

    @Test
    public void settingsMenuHasSixTabs() {
        MainActivity activity = openSettings();

        Class<?>[] tabs = {SubscribeFragment.class, LoginNavFragment.class, StorageFragment.class,
                PlaySettingsFragment.class, LanguageFragment.class, HelpFragment.class};
        // Going from the last tab down means every tap changes the tab, including the tap on tab
        // 0, which is already the tab shown when the settings open.
        for (int i = tabs.length - 1; i >= 0; i--) {
            pickTab(activity, i);
            assertEquals(tabs[i], tab(activity).getClass());
        }
        // While logged out, the second menu item carries the login title; after a login it becomes
        // the profile title.
        assertEquals(core.getTranslation("SETTINGS_MENU_LOGIN"), menuItem(activity, 1).getText().toString());
    }

    @Test
    public void withoutSubscriptionStatusOffersBuyingAndRestoreFindsNothing() {
        MainActivity activity = openSettings();
        View status = tab(activity).getView();
        // Without a subscription the status page shows both buttons and none of the subscribed
        // text.
        assertEquals(View.VISIBLE, status.findViewById(R.id.button_restore).getVisibility());
        assertEquals(View.VISIBLE, status.findViewById(R.id.buy_btn).getVisibility());
        assertFalse(Screen.texts(status).contains(core.getTranslation("TXT_SUBSCRIBE_SUBCRIBED")));

        tap(status.findViewById(R.id.button_restore));
        // Restoring runs asynchronously. With nothing to restore it ends in a MessageDialog
        // carrying the restore-failure text.
        Screen.idleUntil(() -> Screen.top(activity) instanceof MessageDialog);
        assertTrue(Screen.texts(activity).contains(core.getTranslation("MSG_TRANSACTION_RESTORE_FAIL")));
    }

    @Test
    public void choosingAPlanNeedsLoginAndAnUnpaidPurchaseSubscribesNothing() {
        MainActivity activity = openSettings();
        SettingsFragment settings = (SettingsFragment) Screen.top(activity);
        tap(tab(activity).getView().findViewById(R.id.buy_btn));
        SubscribeOptionsFragment plans = (SubscribeOptionsFragment) page(settings, 1);

        // A logged-out user tapping a plan gets a MessageDialog shown from the plans fragment's
        // child manager instead of a purchase flow.
        tap(plans.getView().findViewById(R.id.buy_1));
        DialogFragment warning = (DialogFragment) childTop(plans);
        assertTrue(warning instanceof MessageDialog);
        assertTrue(Screen.texts(warning.getDialog().getWindow().getDecorView()).contains(core.getTranslation("MSG_NOT_REGISTERED")));
        ((ViewGroup) warning.getDialog().findViewById(R.id.popup_buttons)).getChildAt(1).performClick();
        Screen.idle(300);
        assertEquals(0, ((ViewPager) settings.getView().findViewById(R.id.settings_content)).getCurrentItem());
        assertTrue(tab(activity) instanceof LoginNavFragment);

        // The login works here because the previous step left the login tab selected.
        logIn(activity, "demo@example.com", "demo1234");
        pickTab(activity, 0);
        tap(tab(activity).getView().findViewById(R.id.buy_btn));
        Screen.idle(2000);
        tap(plans.getView().findViewById(R.id.buy_1));
        // Buying opens a parental gate of its own, shown as a child dialog of the plans fragment,
        // so the year is entered there.
        enterYear(plans, YEAR - 30);
        Screen.idle(2000);
        // With paidForTests false the purchase is not paid. No subscription results, the "subs"
        // list stays empty and the plan button stays enabled for another try.
        assertFalse(core.hasSubscription());
        assertTrue(App.getInstance().getBillingManager().getPurchases().get("subs").isEmpty());
        assertTrue(plans.getView().findViewById(R.id.buy_1).isEnabled());
    }

    @Test
    public void paidPurchaseIsRegisteredThenAcknowledged() {
        // Purchases made in this test count as paid. unpaid sets the flag back afterwards.
        BillingClient.paidForTests = true;
        MainActivity activity = openSettings();
        pickTab(activity, 1);
        logIn(activity, "demo@example.com", "demo1234");
        pickTab(activity, 0);
        SettingsFragment settings = (SettingsFragment) Screen.top(activity);
        tap(tab(activity).getView().findViewById(R.id.buy_btn));
        SubscribeOptionsFragment plans = (SubscribeOptionsFragment) page(settings, 1);

        tap(plans.getView().findViewById(R.id.buy_2));
        enterYear(plans, YEAR - 30);
        // The notification bar becoming visible marks the end of the purchase flow.
        Screen.idleUntil(() -> activity.findViewById(R.id.notification).getVisibility() == View.VISIBLE);

        assertEquals(core.getTranslation("MSG_SUBSCRIBE_SUCCESS"),
                ((TextView) activity.findViewById(R.id.notification_title)).getText().toString());
        assertTrue(core.hasActiveSubscription());
        Purchase purchase = App.getInstance().getBillingManager().getPurchases().get("subs").get(0);
        // The purchase's developer payload is the user's id written as a decimal string; an id of
        // 42, for example, would be "42".
        assertEquals(String.valueOf(core.getUserData().getId()), purchase.getDeveloperPayload());
        // Once subscribed, the other plans are disabled.
        assertFalse(plans.getView().findViewById(R.id.buy_1).isEnabled());
        assertFalse(plans.getView().findViewById(R.id.buy_3).isEnabled());

        // the status page, opened again, shows the renewing subscription
        tap(settings.getView().findViewById(R.id.back));
        // The first back tap leaves the plans page and the second closes the settings, so
        // openSettingsFromMenu builds a fresh status page.
        tap(settings.getView().findViewById(R.id.back));
        openSettingsFromMenu(activity);
        View status = tab(activity).getView();
        assertTrue(Screen.texts(status).contains(core.getTranslation("TXT_SUBSCRIBE_SUBCRIBED")));
        // The buy button keeps its place in the layout (INVISIBLE), while the restore button is
        // removed from it (GONE).
        assertEquals(View.INVISIBLE, status.findViewById(R.id.buy_btn).getVisibility());
        assertEquals(View.GONE, status.findViewById(R.id.button_restore).getVisibility());
    }

    @Test
    public void loginWithEmailAndPasswordShowsTheProfile() {
        MainActivity activity = openSettings();
        pickTab(activity, 1);

        logIn(activity, "demo@example.com", "demo1234");

        assertTrue(core.isLoggedIn());
        // The menu item's title switches to the profile title as soon as the login succeeds.
        assertEquals(core.getTranslation("SETTINGS_MENU_PROFIL"), menuItem(activity, 1).getText().toString());
        // The tab is replaced by the profile asynchronously, so the test waits for it.
        Screen.idleUntil(() -> tab(activity) instanceof ProfileFragment);
        TextView status = tab(activity).getView().findViewById(R.id.tvUserStatus);
        // The profile's status line starts with the signed-in email.
        assertTrue(status.getText().toString().startsWith("demo@example.com"));
    }

    @Test
    public void loginNeedsBothFieldsAndTheRightPassword() {
        MainActivity activity = openSettings();
        pickTab(activity, 1);
        View login = loginPage(activity, 0).getView();
        TextView error = login.findViewById(R.id.tvError);

        // Empty fields are caught before any request is sent. The error shows in the exact case of
        // its translation, and the keyboard stays hidden.
        tap(login.findViewById(R.id.btnLogin));
        assertFalse(shadowOf((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE)).isSoftInputVisible());
        assertEquals(core.getTranslation("ERROR.LOGIN.EMAIL_EMPTY"), error.getText().toString());
        ((EditText) login.findViewById(R.id.etEmail)).setText("demo@example.com");
        tap(login.findViewById(R.id.btnLogin));
        assertEquals(core.getTranslation("ERROR.LOGIN.PASSWORD_EMPTY"), error.getText().toString());

        ((EditText) login.findViewById(R.id.etPassword)).setText("wrong");
        tap(login.findViewById(R.id.btnLogin));
        // Errors from the server come back asynchronously and in upper case, unlike the local
        // checks above, so the expected translation is uppercased and polled for.
        Screen.idleUntil(() -> core.getTranslation("ERROR.LOGIN.WRONG_PASSWORD").toUpperCase().equals(error.getText().toString()));
        assertFalse(core.isLoggedIn());
    }

    @Test
    public void loginWaitsUntilPrivacyIsAccepted() {
        MainActivity activity = Screen.launch();
        closeConsent(activity);
        tap(settingsButton(activity));
        enterYear(activity, YEAR - 30);
        // consent answered without accepting the privacy policy
        tap(((DialogFragment) Screen.top(activity)).getDialog().findViewById(R.id.button_accept));
        pickTab(activity, 1);
        View login = loginPage(activity, 0).getView();
        ((EditText) login.findViewById(R.id.etEmail)).setText("demo@example.com");
        ((EditText) login.findViewById(R.id.etPassword)).setText("demo1234");

        // With the privacy policy not yet accepted, the login button shows the consent dialog as a
        // child of the login tab instead of signing in.
        tap(login.findViewById(R.id.btnLogin));
        PrivacyConsentDialog consent = (PrivacyConsentDialog) childTop(tab(activity));
        // Accepting without ticking the privacy box still does not sign in, even after 500 ms.
        tap(consent.getDialog().findViewById(R.id.button_accept));
        Screen.idle(500);
        assertFalse(core.isLoggedIn());

        tap(login.findViewById(R.id.btnLogin));
        consent = (PrivacyConsentDialog) childTop(tab(activity));
        // On the second try the privacy box is ticked, and the login then goes ahead on its own.
        tap(consent.getDialog().findViewById(R.id.button_check_accept_privacy));
        tap(consent.getDialog().findViewById(R.id.button_accept));
        Screen.idleUntil(core::isLoggedIn);
    }

    @Test
    public void registerSignsUpAndSignsIn() {
        MainActivity activity = openSettings();
        pickTab(activity, 1);
        // The register button on the login page moves the login pager to the registration form,
        // page 1.
        tap(loginPage(activity, 0).getView().findViewById(R.id.btnRegister));
        View form = loginPage(activity, 1).getView();

        fillRegistration(form, "new@example.com", true);
        tap(form.findViewById(R.id.btnRegister));

        Screen.idleUntil(() -> tab(activity) instanceof ProfileFragment);
        assertTrue(core.isLoggedIn());
        assertEquals("new@example.com", core.getUserData().getEmail());
        // The newsletter choice made on the form becomes the new account's newsletter flag.
        assertTrue(core.getUserData().isNewsletter());
        assertEquals(core.getTranslation("SETTINGS_MENU_PROFIL"), menuItem(activity, 1).getText().toString());
        // The core is logged out directly, so the menu item still leads to the login pager, which
        // then opens a new registration.
        core.logout();

        // the user goes home while the sign-up runs
        tap(menuItem(activity, 1));
        tap(loginPage(activity, 0).getView().findViewById(R.id.btnRegister));
        form = loginPage(activity, 1).getView();
        fillRegistration(form, "home@example.com", true);
        // A plain performClick, without tap's idle, leaves the sign-up still running when
        // showWelcome replaces the screen.
        form.findViewById(R.id.btnRegister).performClick();
        activity.showWelcome();
        // Runs the welcome screen's transaction at once, before the sign-up has a chance to
        // finish.
        activity.getSupportFragmentManager().executePendingTransactions();
        Screen.idleUntil(() -> core.isLoggedIn() && "home@example.com".equals(core.getUserData().getEmail()));
        Screen.idle(500);
        // Once the background sign-up has signed the user in, the welcome screen must still be on
        // top and not be replaced by the settings.
        assertTrue(Screen.top(activity) instanceof WelcomeFragment);
    }

    @Test
    public void registerShowsItsErrorsAndKeepsTheNewsletterChoice() {
        MainActivity activity = openSettings();
        pickTab(activity, 1);
        tap(loginPage(activity, 0).getView().findViewById(R.id.btnRegister));
        View form = loginPage(activity, 1).getView();
        TextView error = form.findViewById(R.id.tvError);

        // An empty form fails the local email check first, with the error in the translation's own
        // case.
        tap(form.findViewById(R.id.btnRegister));
        assertEquals(core.getTranslation("ERROR.LOGIN.EMAIL_EMPTY"), error.getText().toString());

        // The demo email is already taken. That error comes from the server, in upper case.
        fillRegistration(form, "demo@example.com", false);
        tap(form.findViewById(R.id.btnRegister));
        Screen.idleUntil(() -> core.getTranslation("ERROR.REGISTER.EMAIL_TAKEN").toUpperCase().equals(error.getText().toString()));

        // newsletter off: an account that can be used at once, without the newsletter
        ((EditText) form.findViewById(R.id.etEmail)).setText("quiet@example.com");
        tap(form.findViewById(R.id.btnRegister));
        Screen.idleUntil(() -> tab(activity) instanceof ProfileFragment);
        assertEquals("quiet@example.com", core.getUserData().getEmail());
        assertFalse(core.getUserData().isNewsletter());
    }

    @Test
    public void forgotPasswordSendsOnlyForAKnownEmail() {
        MainActivity activity = openSettings();
        pickTab(activity, 1);
        // The forgot-password button moves the login pager to page 2.
        tap(loginPage(activity, 0).getView().findViewById(R.id.btnForgotpass));
        assertEquals(2, loginPager(activity).getCurrentItem());
        View form = loginPage(activity, 2).getView();
        TextView error = form.findViewById(R.id.tvError);

        ((EditText) form.findViewById(R.id.etEmail)).setText("nobody@example.com");
        tap(form.findViewById(R.id.btnSendPass));
        // Any text at all in the error view means the server has answered, and that text is then
        // compared with the uppercased translation.
        Screen.idleUntil(() -> error.getText().length() > 0);
        assertEquals(core.getTranslation("ERROR.FORGOT.UNKNOWN_EMAIL").toUpperCase(), error.getText().toString());

        ((EditText) form.findViewById(R.id.etEmail)).setText("demo@example.com");
        tap(form.findViewById(R.id.btnSendPass));
        // A known email returns the pager to the login page and shows the sent-password
        // notification.
        Screen.idleUntil(() -> loginPager(activity).getCurrentItem() == 0);
        assertEquals(core.getTranslation("MSG_NEW_PASSWORD_SENT"),
                ((TextView) activity.findViewById(R.id.notification_title)).getText().toString());
    }

    @Test
    public void profileSavesAndLogoutNeedsTheSecondTap() {
        MainActivity activity = openSettings();
        pickTab(activity, 1);
        logIn(activity, "demo@example.com", "demo1234");
        Screen.idleUntil(() -> tab(activity) instanceof ProfileFragment);
        View profile = tab(activity).getView();

        ((EditText) profile.findViewById(R.id.cityEdit)).setText("Szeged");
        tap(profile.findViewById(R.id.button_save));
        // Saving is asynchronous. The other fields, such as the demo account's child name, must
        // come through unchanged.
        Screen.idleUntil(() -> "Szeged".equals(core.getUserData().getCity()));
        assertEquals("Lili", core.getUserData().getChildName());

        // The first logout tap only arms the button, so the user is still logged in after it.
        tap(profile.findViewById(R.id.btnLogout));
        assertTrue(core.isLoggedIn());
        // The second tap logs out, and the tab falls back to the login pager.
        tap(profile.findViewById(R.id.btnLogout));
        Screen.idleUntil(() -> tab(activity) instanceof LoginNavFragment);
        assertFalse(core.isLoggedIn());
        assertEquals(core.getTranslation("SETTINGS_MENU_LOGIN"), menuItem(activity, 1).getText().toString());
    }

    @Test
    @Config(qualifiers = "w1280dp-h800dp-land") // a tablet's screen, room for the list
    public void storageListsDownloadsAndDeletesOnlyOnTheSecondTap() {
        MainActivity activity = Screen.launch();
        // Downloads need the privacy policy accepted first, as on the first launch.
        acceptConsent(activity);
        download(activity, 1);
        download(activity, 4);
        download(activity, 7);
        openSettingsFromMenu(activity);
        pickTab(activity, 2);
        RecyclerView list = tab(activity).getView().findViewById(R.id.booklist);
        // The storage list fills asynchronously, with one row per downloaded book.
        Screen.idleUntil(() -> list.getChildCount() == 3);
        TextView size = list.getChildAt(0).findViewById(R.id.size);
        assertFalse(size.getText().toString().isEmpty());
        TextView used = tab(activity).getView().findViewById(R.id.storageTitleBookr);
        assertTrue(used.getText().toString().startsWith(core.getTranslation("TXT_STORAGE_BOOKR")));

        // The first delete tap only arms the button, so all three rows stay.
        tap(list.getChildAt(0).findViewById(R.id.delete_btn));
        assertEquals(3, list.getChildCount());
        tap(list.getChildAt(0).findViewById(R.id.delete_btn));
        Screen.idleUntil(() -> list.getChildCount() == 2);
        // getUsedSpace has one entry per downloaded book here, so it drops from 3 to 2 with the
        // row.
        assertEquals(2, core.getUsedSpace().size());

        // Reset follows the same two-tap rule and then removes every downloaded book.
        View reset = tab(activity).getView().findViewById(R.id.reset_btn);
        tap(reset);
        assertEquals(2, core.getUsedSpace().size());
        tap(reset);
        Screen.idleUntil(() -> list.getChildCount() == 0);
        assertEquals(0, core.getUsedSpace().size());
    }

    @Test
    public void playSettingsToggleTheCoreSettings() {
        MainActivity activity = openSettings();
        pickTab(activity, 3);
        View settings = tab(activity).getView();

        // The starting values are read first, so each assertion only checks that one tap flips its
        // setting.
        boolean wifiOnly = core.isDownloadAllowedOnlyOnWifi(false);
        tap(settings.findViewById(R.id.onoff_wifionly));
        assertEquals(!wifiOnly, core.isDownloadAllowedOnlyOnWifi(false));
        boolean muted = core.isMuted(false);
        tap(settings.findViewById(R.id.onoff_narration));
        assertEquals(!muted, core.isMuted(false));
        boolean newsletter = privacy.isNewsletterAllowed();
        tap(settings.findViewById(R.id.onoff_newsletter));
        assertEquals(!newsletter, privacy.isNewsletterAllowed());

        // The privacy row opens the consent dialog from the menu fragment's child manager.
        tap(settings.findViewById(R.id.layout_privacy));
        assertTrue(childTop(menu(activity)) instanceof PrivacyConsentDialog);
    }

    @Test
    public void developerModeRowShowsAfterFiveQuickTaps() {
        MainActivity activity = openSettings();
        // Taps 100 ms apart count as quick. Four of them leave the developer row hidden and the
        // fifth shows it.
        for (int i = 0; i < 4; i++) {
            menuItem(activity, 3).performClick();
            Screen.idle(100);
        }
        assertEquals(View.GONE, tab(activity).getView().findViewById(R.id.layout_devmode).getVisibility());
        menuItem(activity, 3).performClick();
        Screen.idle(100);
        assertEquals(View.VISIBLE, tab(activity).getView().findViewById(R.id.layout_devmode).getVisibility());

        // After a 600 ms pause a single tap on the same item hides the row again.
        Screen.idle(600);
        pickTab(activity, 3);
        assertEquals(View.GONE, tab(activity).getView().findViewById(R.id.layout_devmode).getVisibility());
    }

    @Test
    public void choosingALanguageSwitchesTheTexts() {
        MainActivity activity = openSettings();
        String english = core.getTranslation("SETTINGS_MENU_LOGIN");
        pickTab(activity, 4);
        ViewGroup table = tab(activity).getView().findViewById(R.id.langTable);
        // The language table has exactly three rows, one per language.
        assertEquals(3, table.getChildCount());

        View german = null;
        for (int i = 0; i < table.getChildCount(); i++) {
            // The German row is found by its visible label, since its position in the table is not
            // fixed by the test.
            if (Screen.texts(table.getChildAt(i)).contains("Deutsch")) {
                german = table.getChildAt(i);
            }
        }
        tap(german);

        // the activity is made again in the chosen language
        Screen.idleUntil(() -> activity.isDestroyed() && menu(resumed()) != null && menu(resumed()).getView() != null);
        assertEquals("Anmelden", core.getTranslation("SETTINGS_MENU_LOGIN"));
        assertEquals(core.getTranslation("SETTINGS_MENU_LOGIN"), menuItem(resumed(), 1).getText().toString());
        // The new activity's menu shows the German login title, which differs from the title read
        // before the switch.
        assertNotEquals(english, menuItem(resumed(), 1).getText().toString());
    }

    @Test
    public void helpShowsTheQuestionsAndAnswers() {
        MainActivity activity = openSettings();
        pickTab(activity, 5);
        ListView questions = tab(activity).getView().findViewById(R.id.list_questions);
        ListView answers = tab(activity).getView().findViewById(R.id.list_answers);

        assertTrue(core.getFAQ().size() > 0);
        assertEquals(core.getFAQ().size(), questions.getCount());
        assertEquals(core.getFAQ().get(0).getTitle(), questions.getItemAtPosition(0));
        // The answers list is offset by one: its item 1 holds the first FAQ entry's content, while
        // the questions list starts at item 0.
        assertEquals(core.getFAQ().get(0).getContent(), answers.getItemAtPosition(1));
    }

    // ---- the user's steps ----

    private static void tap(View view) {
        // Each user step idles 200 ms after the click, so the next lookup finds the views and
        // fragments the click led to.
        view.performClick();
        Screen.idle(200);
    }

    private static MainActivity resumed() {
        // After a language change the original activity is destroyed, so screens are looked up on
        // the activity that is resumed now. If none is resumed, next() throws.
        return (MainActivity) ActivityLifecycleMonitorRegistry.getInstance().getActivitiesInStage(Stage.RESUMED).iterator().next();
    }

    /**
     * The X closes the consent without answering it, so it is shown again later.
     */
    private static void closeConsent(MainActivity activity) {
        tap(((DialogFragment) Screen.top(activity)).getDialog().findViewById(R.id.button_x));
    }

    /**
     * Only the privacy box is ticked, so data collection and the newsletter stay off.
     */
    private static void acceptConsent(MainActivity activity) {
        DialogFragment consent = (DialogFragment) Screen.top(activity);
        tap(consent.getDialog().findViewById(R.id.button_check_accept_privacy));
        tap(consent.getDialog().findViewById(R.id.button_accept));
    }

    /** The menu's settings button. */
    private static View settingsButton(MainActivity activity) {
        // Every ImageButton in the window is gathered, and the one whose drawable was created from
        // ic_settings is returned.
        List<View> buttons = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), buttons);
        for (View button : buttons) {
            // The cast holds because collect adds only ImageButtons.
            if (shadowOf(((ImageButton) button).getDrawable()).getCreatedFromResId() == R.drawable.ic_settings) {
                return button;
            }
        }
        throw new AssertionError("no settings button");
    }

    /**
     * Depth-first walk that also looks inside each ImageButton's children when it is a ViewGroup.
     */
    private static void collect(View view, List<View> buttons) {
        if (view instanceof ImageButton) {
            buttons.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), buttons);
            }
        }
    }

    private static void enterYear(MainActivity activity, int year) {
        // The gate must be the activity's top fragment.
        enterYear((DialogFragment) Screen.top(activity), year);
    }

    private static void enterYear(Fragment host, int year) {
        // A host that is itself the gate is used as it is. Otherwise the gate is the dialog the
        // host shows from its child manager, such as the plans page's purchase gate.
        enterYear((DialogFragment) (host instanceof ParentalGateDialog ? host : childTop(host)), year);
    }

    private static void enterYear(DialogFragment gate, int year) {
        View keypad = gate.getDialog().findViewById(R.id.grid_buttons);
        // The year is padded to four digits and each digit tapped by the key tag of the same text:
        // 1994 taps "1", "9", "9", "4", and 987 would tap "0", "9", "8", "7".
        for (char digit : String.format("%04d", year).toCharArray()) {
            tap(keypad.findViewWithTag(String.valueOf(digit)));
        }
    }

    /** The dialog shown over a fragment from its child fragment manager. */
    private static Fragment childTop(Fragment host) {
        // The last showing dialog in the manager's list is returned, or null if none is showing.
        Fragment top = null;
        for (Fragment fragment : host.getChildFragmentManager().getFragments()) {
            if (fragment instanceof DialogFragment && ((DialogFragment) fragment).getDialog() != null
                    && ((DialogFragment) fragment).getDialog().isShowing()) {
                top = fragment;
            }
        }
        return top;
    }

    /** Launches, accepts the privacy policy on the welcome screen and opens the settings. */
    private static MainActivity openSettings() {
        MainActivity activity = Screen.launch();
        acceptConsent(activity);
        // Age 30 passes the gate, and with the consent already answered the settings open next.
        openSettingsFromMenu(activity);
        return activity;
    }

    private static void openSettingsFromMenu(MainActivity activity) {
        tap(settingsButton(activity));
        enterYear(activity, YEAR - 30);
        // The settings open asynchronously after the last digit, so the test waits for them.
        Screen.idleUntil(() -> Screen.top(activity) instanceof SettingsFragment);
    }

    private static Fragment page(SettingsFragment settings, int index) {
        // Index 0 matches the menu page, the account.ui class of the same simple name as the
        // imported dialog. Any other index matches the plans page. Returns null if that page is
        // not attached.
        for (Fragment fragment : settings.getChildFragmentManager().getFragments()) {
            if (index == 0 ? fragment instanceof hu.telvirio.bookrkids.account.ui.SettingsFragment
                    : fragment instanceof SubscribeOptionsFragment) {
                return fragment;
            }
        }
        return null;
    }

    private static Fragment menu(MainActivity activity) {
        // Only works while the settings dialog is the fragment in the activity's holder; any other
        // fragment there makes the cast fail.
        return page((SettingsFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragmentHolder), 0);
    }

    private static TextView menuItem(MainActivity activity, int index) {
        // The menu items are the children of settings_menu in tab order, as listed in
        // settingsMenuHasSixTabs.
        return (TextView) ((ViewGroup) menu(activity).getView().findViewById(R.id.settings_menu)).getChildAt(index);
    }

    private static void pickTab(MainActivity activity, int index) {
        tap(menuItem(activity, index));
    }

    /** The content of the chosen tab. */
    private static Fragment tab(MainActivity activity) {
        // The menu's own holder (lowercase id), not the activity's fragmentHolder.
        return menu(activity).getChildFragmentManager().findFragmentById(R.id.fragmentholder);
    }

    private static ViewPager loginPager(MainActivity activity) {
        return tab(activity).getView().findViewById(R.id.content);
    }

    /**
     * Index 0 is the login page, 1 the registration page and any other value the forgot-password
     * page. The test fails if that page is not among the tab's child fragments.
     */
    private static Fragment loginPage(MainActivity activity, int index) {
        Class<?> type = index == 0 ? LoginFragment.class : index == 1 ? RegisterFragment.class : ForgotPasswordFragment.class;
        for (Fragment fragment : tab(activity).getChildFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return fragment;
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    private static void logIn(MainActivity activity, String email, String password) {
        View login = loginPage(activity, 0).getView();
        ((EditText) login.findViewById(R.id.etEmail)).setText(email);
        ((EditText) login.findViewById(R.id.etPassword)).setText(password);
        tap(login.findViewById(R.id.btnLogin));
        // Waits for both the signed-in core and the profile tab, since the tab changes after the
        // login completes.
        Screen.idleUntil(() -> App.getInstance().getCore().isLoggedIn() && tab(activity) instanceof ProfileFragment);
    }

    private static void fillRegistration(View form, String email, boolean newsletter) {
        ((EditText) form.findViewById(R.id.etEmail)).setText(email);
        ((EditText) form.findViewById(R.id.etPassword)).setText("secret12");
        ((EditText) form.findViewById(R.id.etSubscriberName)).setText("Test Parent");
        // Terms are ticked only when unticked, because tapping a ticked toggle would clear it.
        View terms = form.findViewById(R.id.toggle_terms);
        if (!((android.widget.ToggleButton) terms).isChecked()) {
            tap(terms);
        }
        android.widget.ToggleButton news = form.findViewById(R.id.toggle_news);
        // The newsletter toggle is tapped only when it differs from the wanted value.
        if (news.isChecked() != newsletter) {
            tap(news);
        }
    }

    /** Opens the book's details and taps its download button, until the book is downloaded. */
    private static void download(MainActivity activity, int bookId) {
        activity.openBookWithColor(bookId, android.R.color.white);
        // Checking the book id argument keeps an earlier book's details, still on top, from being
        // mistaken for this book's.
        Screen.idleUntil(() -> Screen.top(activity) instanceof BookFragment
                && Screen.top(activity).getArguments().getInt("ARG_BOOK_ID") == bookId);
        tap(Screen.top(activity).getView().findViewById(R.id.btnDownload));
        // The download is complete when the core reports the book downloaded for the user.
        Screen.idleUntil(() -> App.getInstance().getCore().isBookDownloadedForUser(bookId));
    }
}
