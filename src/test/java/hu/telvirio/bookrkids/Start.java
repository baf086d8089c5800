package hu.telvirio.bookrkids;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start (README): Robolectric, this app's Android host here, launches MainActivity through the
 * real App; the first sync finishes, then the screen on top and its texts are printed.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void start() {
        MainActivity activity = Screen.launch();
        System.out.println("Screen: " + Screen.top(activity).getClass().getSimpleName());
        for (String text : Screen.texts(activity)) {
            System.out.println("  " + text);
        }
    }
}
