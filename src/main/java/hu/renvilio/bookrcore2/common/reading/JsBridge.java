/*
 * Object exposed to page scripts. Its annotated methods forward navigation, link, screenshot and
 * logging requests to the bound PageListener along with the bound page index. Go-to-page requests
 * are rate-limited and turned into event-bus posts, and getRotation reports screen rotation in
 * degrees.
 */
package hu.renvilio.bookrcore2.common.reading;

import android.content.Context;
import android.view.Surface;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;

import org.greenrobot.eventbus.EventBus;

import java.lang.ref.WeakReference;
import java.util.concurrent.TimeUnit;

import hu.renvilio.bookrcore2.log.LogManager;

public class JsBridge {

    /**
     * Held weakly so the bridge does not keep the Context alive; getRotation handles a Context
     * that has been collected.
     */
    private WeakReference<Context> contextRef;
    private int currentPage;
    private PageListener listener;
    /**
     * Starts at 0, so the first go-to-page request passes the throttle.
     */
    private long lastGotoMillis;

    public JsBridge(final Context context) {
        this.contextRef = new WeakReference<>(context);
    }

    /**
     * Sets the current page and the listener that receives page actions.
     */
    public void bind(final int currentPage, final PageListener listener) {
        this.currentPage = currentPage;
        this.listener = listener;
    }

    @JavascriptInterface
    public void bookrLogAction(final String action) {
        if (listener != null) {
            listener.logAction(action);
        }
    }

    @JavascriptInterface
    public void bookrGotoPage(final int page) {
        // Accepts at most one call per second, since the gap must exceed 1000 ms: after a call
        // accepted at 10,000 ms, a call at 10,500 ms is logged and dropped.
        if (System.currentTimeMillis() - lastGotoMillis > TimeUnit.SECONDS.toMillis(1)) {
            lastGotoMillis = System.currentTimeMillis();
            LogManager.getInstance().logVerbose("book.read", "GotoPage called from JS interface, page: " + page);
            EventBus.getDefault().post(new GotoPageEvent(page));
        } else {
            LogManager.getInstance().logVerbose("book.read", "GotoPage called from JS interface, ignored due too high req/time");
        }
    }

    @JavascriptInterface
    public void openURL(final String url) {
        if (listener != null && url != null) {
            listener.openUrl(url, currentPage);
        }
    }

    @JavascriptInterface
    public int getRotation() {
        final WindowManager windowManager;
        try {
            windowManager = (WindowManager) contextRef.get().getSystemService(Context.WINDOW_SERVICE);

            final int rotation = windowManager.getDefaultDisplay().getRotation();

            // Maps the Surface constants to degrees; ROTATION_0, or any other value, falls through
            // to 0.
            switch (rotation) {
                case Surface.ROTATION_90:
                    return 90;
                case Surface.ROTATION_180:
                    return 180;
                case Surface.ROTATION_270:
                    return 270;
            }
        } catch (final NullPointerException e) {
            // A collected Context makes get() return null; the resulting NullPointerException is
            // logged and 0 is returned.
            LogManager.getInstance().logException(3, "system", e, null);
        }

        return 0;
    }

    @JavascriptInterface
    public void windowReady() {

    }

    @JavascriptInterface
    public void nextPage() {
        if (listener != null) {
            listener.showNextPage(currentPage);
        }
    }

    @JavascriptInterface
    public void prevPage() {
        if (listener != null) {
            listener.showPreviousPage(currentPage);
        }
    }

    @JavascriptInterface
    public void documentReady() {

    }

    @JavascriptInterface
    public void screenshot() {
        if (listener != null) {
            listener.takeScreenshot(currentPage);
        }
    }

}
