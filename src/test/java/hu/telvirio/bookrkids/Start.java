package hu.telvirio.bookrkids;

import androidx.fragment.app.Fragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start (README): Robolectric, this app's Android host here, launches MainActivity through the
 * real App; the first sync finishes, then the screen, any dialog on top of it, and the texts shown
 * are printed.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void start() {
        MainActivity activity = Screen.launch();
        Fragment screen = activity.getSupportFragmentManager().findFragmentById(R.id.fragmentHolder);
        System.out.println("Screen: " + screen.getClass().getSimpleName() + " " + Screen.texts(screen.getView()));
        Fragment top = Screen.top(activity);
        if (top != screen) {
            System.out.println("On top: " + top.getClass().getSimpleName() + " " + Screen.texts(activity));
        }
    }
}
