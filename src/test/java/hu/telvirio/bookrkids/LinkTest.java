/*
 * Robolectric tests that drive the launched app from outside, by feeding deep-link data to
 * DeepLinkHandler and push messages to BookrFirebaseMessagingService, then checking which fragment
 * or dialog the user would see. Each test starts from Screen.launch, which waits until the welcome
 * screen fills the fragment holder. After every input the main looper is idled so that fragment
 * transactions and worker threads settle before any assertion. The screen helper reads whatever
 * fragment sits in the holder, and Screen.top and Screen.texts read dialogs and visible text.
 */
package hu.telvirio.bookrkids;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.google.firebase.messaging.RemoteMessage;

import hu.renvilio.bookrcore2.BookrCore;
import hu.telvirio.bookrkids.dialog.BookFragment;
import hu.telvirio.bookrkids.dialog.BookStoreFragment;
import hu.telvirio.bookrkids.dialog.MessageDialog;
import hu.telvirio.bookrkids.dialog.ParentalGateDialog;
import hu.telvirio.bookrkids.dialog.PrivacyConsentDialog;
import hu.telvirio.bookrkids.dialog.SettingsFragment;
import hu.telvirio.bookrkids.dialog.WelcomeFragment;
import hu.telvirio.bookrkids.service.BookrFirebaseMessagingService;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** From outside the app: deep links (as Branch delivers their data) and push messages. */
@RunWith(RobolectricTestRunner.class)
public class LinkTest {
    /**
     * Only used to look up book 3's title, so the check follows the core's data instead of a
     * hard-coded string.
     */
    private final BookrCore core = App.getInstance().getCore();

    @Test
    public void eachLinkViewOpensItsScreen() throws JSONException {
        MainActivity activity = Screen.launch();

        link(activity, "{\"view\":\"talestore\"}");
        assertTrue(screen(activity) instanceof BookStoreFragment);
        link(activity, "{\"view\":\"main\"}");
        assertTrue(screen(activity) instanceof WelcomeFragment);
        link(activity, "{\"view\":\"book\",\"id\":3}");
        assertTrue(screen(activity) instanceof BookFragment);
        // The BookFragment's own view must show the linked book's title, which proves the id
        // reached the screen and not just the fragment type.
        assertTrue(Screen.texts(screen(activity).getView()).contains(core.getBook(3).getTitle()));
        link(activity, "{\"view\":\"login\"}");
        assertTrue(screen(activity) instanceof SettingsFragment);
        // The login link lands on settings with menu index 1 passed as an argument, rather than on
        // a separate screen.
        assertEquals(1, screen(activity).getArguments().getInt("ARG_SETTING_MENU_INDEX"));
    }

    @Test
    public void subscribeLinkPassesTheGateAndConsentToTheSubscribePageOnce() throws JSONException {
        MainActivity activity = Screen.launch();

        link(activity, "{\"view\":\"subscribe\"}");
        DialogFragment gate = (DialogFragment) Screen.top(activity);
        assertTrue(gate instanceof ParentalGateDialog);
        // Views are found by tag on the gate's decor view and tapped in this order; the test
        // relies on this digit sequence to pass the gate.
        for (String digit : new String[]{"1", "9", "8", "0"}) {
            gate.getDialog().getWindow().getDecorView().findViewWithTag(digit).performClick();
        }
        Screen.idle(500);

        DialogFragment consent = (DialogFragment) Screen.top(activity);
        assertTrue(consent instanceof PrivacyConsentDialog);
        // The check control is clicked before the accept button, in the order a person would use
        // them.
        consent.getDialog().findViewById(R.id.button_check_accept_privacy).performClick();
        consent.getDialog().findViewById(R.id.button_accept).performClick();
        Screen.idle(500);

        assertTrue(screen(activity) instanceof SettingsFragment);
        assertEquals(1, screen(activity).getArguments().getInt("ARG_SETTING_PAGER_INDEX"));
        // Fragments are counted across the whole manager, not just the holder, so a second
        // SettingsFragment added beside the first fails the test.
        int settingsScreens = 0;
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            settingsScreens += fragment instanceof SettingsFragment ? 1 : 0;
        }
        assertEquals(1, settingsScreens);
    }

    @Test
    public void unknownViewOrBadBookIdChangesNothing() throws JSONException {
        MainActivity activity = Screen.launch();
        Fragment welcome = screen(activity);
        // Recorded so the test can show that the bad links committed no back-stack transaction.
        int entries = activity.getSupportFragmentManager().getBackStackEntryCount();

        // These cover an unknown view, a non-numeric id and a missing id.
        link(activity, "{\"view\":\"nowhere\"}");
        link(activity, "{\"view\":\"book\",\"id\":\"first\"}");
        link(activity, "{\"view\":\"book\"}");

        // assertSame requires the very same instance, so replacing the welcome screen with a fresh
        // WelcomeFragment would still fail.
        assertSame(welcome, screen(activity));
        assertEquals(entries, activity.getSupportFragmentManager().getBackStackEntryCount());
    }

    @Test
    public void pushMessageOfTypeMessageShowsItsTitleAndBody() {
        MainActivity activity = Screen.launch();
        BookrFirebaseMessagingService service = Robolectric.buildService(BookrFirebaseMessagingService.class).create().get();

        // A push of type offer must show no MessageDialog anywhere among the fragments.
        service.onMessageReceived(push("offer"));
        Screen.idle(500);
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            assertFalse(fragment instanceof MessageDialog);
        }

        service.onMessageReceived(push("message"));
        Screen.idle(500);
        assertTrue(Screen.top(activity) instanceof MessageDialog);
        List<String> texts = Screen.texts(activity);
        assertTrue(texts.contains("New tales"));
        assertTrue(texts.contains("Three new tales are waiting for you."));
        // Texts are collected depth-first over visible views, so the title has to be laid out
        // before the body.
        assertTrue(texts.indexOf("New tales") < texts.indexOf("Three new tales are waiting for you."));
    }

    private static Fragment screen(MainActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragmentHolder);
    }

    /** Hands DeepLinkHandler the link data Branch delivers for a link, as MainActivity's session does. */
    private static void link(MainActivity activity, String linkData) throws JSONException {
        // A new handler is built for each link, so only the activity's state carries from one link
        // to the next.
        new DeepLinkHandler(activity).onInitFinished(new JSONObject(linkData), null);
        Screen.idle(500);
    }

    /** A push with a notification part and the given data type, as FCM hands it to the app. */
    private static RemoteMessage push(String type) {
        // The gcm.n keys carry the notification part inside the data, so the message has a title
        // and body as well as the type.
        return new RemoteMessage.Builder("readerapp@fcm.googleapis.com")
                .addData("type", type)
                .addData("gcm.n.e", "1")
                .addData("gcm.n.title", "New tales")
                .addData("gcm.n.body", "Three new tales are waiting for you.")
                .build();
    }
}
