package hu.telvirio.bookrkids;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.bumptech.glide.Glide;

import hu.telvirio.bookrkids.dialog.WelcomeFragment;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * The host's part, shared by the start and the tests: Robolectric launches MainActivity through the
 * real App, the main looper runs while the core's worker threads do their work, and the screen is
 * read back as a person would see it.
 */
final class Screen {
    private Screen() {
    }

    /** Launches the app as the launcher does and waits until the first sync shows the welcome screen. */
    static MainActivity launch() {
        // Robolectric's media player knows no media by itself: every sound and video lasts a second.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        // Glide is one per process, but each test's app has its own files: each launch builds a
        // Glide for its app, while the last one goes on serving the screens earlier tests left open.
        try {
            Field glide = Glide.class.getDeclaredField("glide");
            glide.setAccessible(true);
            glide.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        Glide.get(RuntimeEnvironment.getApplication());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idleUntil(() -> activity.getSupportFragmentManager().findFragmentById(R.id.fragmentHolder) instanceof WelcomeFragment);
        return activity;
    }

    /** Runs the main looper for the given time, giving worker threads real time too. */
    static void idle(long millis) {
        for (long done = 0; done < millis; done += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    /** Idles until done: at least 400 rounds, and on a slow machine until 30 s of real time. */
    static void idleUntil(BooleanSupplier done) {
        long start = System.currentTimeMillis();
        for (int i = 0; (i < 400 || System.currentTimeMillis() - start < 30000) && !done.getAsBoolean(); i++) {
            idle(50);
        }
        assertTrue("the screen never got there", done.getAsBoolean());
    }

    /** The screen on top: the last visible fragment, a shown dialog winning over the screens. */
    static Fragment top(FragmentActivity activity) {
        return top(activity.getSupportFragmentManager());
    }

    private static Fragment top(FragmentManager manager) {
        Fragment top = null;
        for (Fragment fragment : manager.getFragments()) {
            if (fragment.isAdded() && (fragment instanceof DialogFragment
                    ? ((DialogFragment) fragment).getDialog() != null && ((DialogFragment) fragment).getDialog().isShowing()
                    : fragment.isVisible())) {
                top = fragment;
            }
        }
        return top;
    }

    /** Taps the index-th button of the message dialog on top. */
    static void tapButton(FragmentActivity activity, int index) {
        DialogFragment dialog = (DialogFragment) top(activity);
        ViewGroup buttons = dialog.getDialog().findViewById(R.id.popup_buttons);
        buttons.getChildAt(index).performClick();
        idle(200);
    }

    /** The texts shown: the top dialog's if one is up, else the activity's. */
    static List<String> texts(FragmentActivity activity) {
        Fragment top = top(activity);
        View root = top instanceof DialogFragment
                ? ((DialogFragment) top).getDialog().getWindow().getDecorView()
                : activity.getWindow().getDecorView();
        return texts(root);
    }

    static List<String> texts(View root) {
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            String text = ((TextView) view).getText().toString().trim();
            if (!text.isEmpty()) {
                texts.add(text);
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }
}
