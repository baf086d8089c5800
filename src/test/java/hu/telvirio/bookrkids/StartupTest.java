package hu.telvirio.bookrkids;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.fragment.app.DialogFragment;

import hu.renvilio.bookrcore2.BookrCore;
import hu.renvilio.bookrcore2.ShadowBookrCore2WrapperJNI;
import hu.telvirio.bookrkids.dialog.MessageDialog;
import hu.telvirio.bookrkids.dialog.WelcomeFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Start-up: the first sync, its error and retry, the overlay, the notices that follow a sync. */
@RunWith(RobolectricTestRunner.class)
public class StartupTest {
    private final BookrCore core = App.getInstance().getCore();

    @Test
    public void firstSyncEndsOnTheWelcomeScreen() {
        MainActivity activity = Screen.launch();

        assertTrue(core.isReady());
        assertEquals(View.GONE, activity.findViewById(R.id.text_loading).getVisibility());
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.fragmentHolder) instanceof WelcomeFragment);
    }

    @Test
    public void syncErrorOffersOnlyRetryWhichSyncsAgain() {
        ShadowBookrCore2WrapperJNI.setCatalogResource("core/missing.json");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Screen.idleUntil(() -> Screen.top(activity) instanceof MessageDialog);

        DialogFragment dialog = (DialogFragment) Screen.top(activity);
        assertFalse(dialog.isCancelable());
        assertTrue(Screen.texts(activity).contains(core.getTranslation("ERR_SYNC")));
        assertFalse(core.isReady());

        ShadowBookrCore2WrapperJNI.setCatalogResource("core/catalog.json");
        Screen.tapButton(activity, 0);
        Screen.idleUntil(() -> activity.getSupportFragmentManager().findFragmentById(R.id.fragmentHolder) instanceof WelcomeFragment);
        assertTrue(core.isReady());
    }
}
