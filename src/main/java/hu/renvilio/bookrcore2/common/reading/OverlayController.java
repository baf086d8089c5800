package hu.renvilio.bookrcore2.common.reading;

import android.media.MediaPlayer;

import hu.renvilio.bookrcore2.AudioTiming;
import hu.renvilio.bookrcore2.BookCtrl;
import hu.renvilio.bookrcore2.log.LogManager;

import java.io.IOException;
import java.util.Timer;

/**
 * Plays the narration of one page and, while it plays, lets OverlayTask move the text highlight
 * to the timing at the player's position.
 */
class OverlayController {

    interface OverlayListener {
        void onSyncChanged(boolean sync);
    }

    /**
     * The page's timings in the core, looked up by page and position in seconds.
     */
    static class PageTimings {
        private final BookCtrl pageProvider;

        PageTimings(BookCtrl pageProvider) {
            this.pageProvider = pageProvider;
        }

        AudioTiming findTiming(int page, double seconds) {
            return pageProvider.getTimingForPage(page, seconds);
        }
    }

    final OverlayListener listener;
    final MediaPlayer player = new MediaPlayer();
    final PageTimings timings;
    /**
     * The page whose narration is loaded.
     */
    int loadedPage;

    /**
     * False until a narration is loaded; a page without narration stays silent.
     */
    private boolean prepared;
    private Timer timer;

    OverlayController(OverlayListener listener, BookCtrl pageProvider) {
        this.listener = listener;
        timings = new PageTimings(pageProvider);
    }

    /**
     * The page's narration is the audio of its first timing; an empty url means none.
     */
    void load(int page) {
        loadedPage = page;
        AudioTiming first = timings.findTiming(page, 0);
        String url = first.getUrl();
        first.delete();
        if (url == null || url.isEmpty()) {
            return;
        }
        try {
            player.setDataSource(url);
            player.prepare();
            prepared = true;
        } catch (IOException e) {
            LogManager.getInstance().logException(3, "book.read", e, null);
        }
    }

    void play() {
        if (!prepared) {
            return;
        }
        player.start();
        // Ten lookups a second keep the highlight close to the narration.
        timer = new Timer();
        timer.schedule(new OverlayTask(this), 0, 100);
        listener.onSyncChanged(true);
    }

    void stop() {
        if (timer != null) {
            timer.cancel();
            timer = null;
            listener.onSyncChanged(false);
        }
        if (prepared && player.isPlaying()) {
            player.pause();
        }
    }

    /**
     * The next play starts the narration from the beginning.
     */
    void reset() {
        if (prepared) {
            player.seekTo(0);
        }
    }

    void release() {
        stop();
        prepared = false;
        player.release();
    }
}
