/*
 * Base view for one book page. It loads the page URL into an embedded web view, shows a
 * placeholder with a loading animation until the page finishes, and drives audio overlays and
 * read-time tracking. State moves from EMPTY through LOADING and READY to PLAYING via the web view
 * client callbacks and play; release returns it to EMPTY or READY, and unload returns it to EMPTY.
 * showPage must run before play, release, reload or unload, because it creates the overlay
 * controller and sets the provider those methods use. Subclasses supply the view ids, the layer
 * type and whether release clears the page.
 */
package hu.renvilio.bookrcore2.common.reading;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimatedVectorDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.IdRes;
import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat;

import org.greenrobot.eventbus.EventBus;

import hu.renvilio.bookrcore2.BookCtrl;
import hu.renvilio.bookrcore2.ReadingTracker;

public abstract class BookPageView extends RelativeLayout {

    BookWebView webView;

    /**
     * Shared by every page view: release adds each played page's seconds here, and nothing in this
     * class resets it.
     */
    public static long totalSeconds = 0;

    private PageState state = PageState.EMPTY;
    private ViewGroup placeholder;
    private ImageView loadingIcon;

    int pageIndex;
    BookCtrl pageProvider;
    PageListener listener;
    private ReadingTracker tracker;

    /**
     * Epoch seconds at which playback started. It is null until play starts playback, and again
     * after release or unload, so elapsed time is recorded only once.
     */
    private Long startTime;

    /**
     * Set when play is requested before the page is ready; the next READY state then starts
     * playback.
     */
    private boolean autoPlay;
    private JsBridge jsBridge;

    private OverlayController overlayController;

    public void onVisible() {
    }

    public enum PageState {
        EMPTY,
        LOADING,
        READY,
        PLAYING
    }

    public BookPageView(final Context context) {
        super(context);
    }

    public BookPageView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public BookPageView(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * If true, the page's web view uses a hardware layer, otherwise a software layer.
     */
    protected abstract boolean useHardwareLayer();

    /**
     * Resource ID of the view's inner WebView
     */
    @IdRes
    protected abstract int getWebViewId();

    /**
     * Resource ID of the view's placeholder view, which is shown in place of the page
     * while it is empty or loading.
     */
    @IdRes
    protected abstract int getPlaceholderId();

    /**
     * Res ID of the loading icon view.
     */
    @IdRes
    protected abstract int getLoadingIconId();


    /**
     * If true, the page is cleared when released and the placeholder is shown
     * without the loading animation while empty.
     */
    protected abstract boolean clearsOnRelease();

    /**
     * Runs from onFinishInflate, so the three ids must name views inside the inflated layout;
     * otherwise findViewById returns null and the calls below throw NullPointerException.
     */
    private void initViews() {
        webView = findViewById(getWebViewId());
        placeholder = findViewById(getPlaceholderId());
        loadingIcon = findViewById(getLoadingIconId());

        // One bridge is created per view and rebound to each new page in showPage.
        jsBridge = new JsBridge(getContext());
        webView.configure(jsBridge, useHardwareLayer());

        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageStarted(WebView webView, String url, Bitmap favicon) {
                super.onPageStarted(webView, url, favicon);
                // When the WebView renders "about:blank", ignore the event.
                // The player shall restore the WebView/PlaceHolder
                // to a neutral and blank state when "releasing",
                // therefore "loading", "ready", and "playing" is meaningless.
                if("about:blank".equals(url)){
                    return;
                }
                setState(PageState.LOADING);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // When the WebView renders "about:blank", ignore the event.
                // The player shall restore the WebView/PlaceHolder
                // to a neutral and blank state when "releasing",
                // therefore "loading", "ready", and "playing" is meaningless.
                if("about:blank".equals(url)){
                    return;
                }
                ((BookWebView)view).injectNavigationFunctions();
                // Both injected scripts are posted to the view's queue before setState can trigger
                // play, so they run before the page-init and animation scripts.
                setState(PageState.READY);
            }

            @Override
            public void onUnhandledKeyEvent(WebView view, KeyEvent event) {
                super.onUnhandledKeyEvent(view, event);
            }
        });
        webView.setVisibility(VISIBLE);
        setState(PageState.EMPTY);
    }

    /**
     * Updates the placeholder for the new state. On READY it notifies the listener and, if
     * autoPlay is set, calls play; play's own setState(PLAYING) does not re-enter the READY
     * branch.
     */
    private void setState(final PageState state) {
        this.state = state;
        if (state == PageState.LOADING) {
            showLoadingAnimation();
        } else if (state == PageState.EMPTY) {
            // Pages that clear on release show a still placeholder while empty; other pages keep
            // the loading animation running.
            if (clearsOnRelease()) {
                placeholder.setVisibility(VISIBLE);
                loadingIcon.setVisibility(VISIBLE);
            }else{
                showLoadingAnimation();
            }
        } else {
            placeholder.setVisibility(GONE);
            loadingIcon.setVisibility(GONE);
            if (loadingIcon.getDrawable() instanceof AnimatedVectorDrawableCompat) {
                ((AnimatedVectorDrawableCompat)loadingIcon.getDrawable()).stop();
            }
            // The platform AnimatedVectorDrawable class exists only from Lollipop, hence the
            // version check before the instanceof test.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
                if (loadingIcon.getDrawable() instanceof AnimatedVectorDrawable) {
                    ((AnimatedVectorDrawable) loadingIcon.getDrawable()).stop();
                }
            }
        }
        if (this.state == PageState.READY) {
            if(this.listener != null) {
                this.listener.onPageReady(pageIndex, autoPlay);
            }
            if (autoPlay) {
                play();
            }
        }
    }

    private void showLoadingAnimation() {
        placeholder.setVisibility(VISIBLE);
        loadingIcon.setVisibility(VISIBLE);

        if(loadingIcon.getDrawable() instanceof AnimatedVectorDrawableCompat) {
            ((AnimatedVectorDrawableCompat)loadingIcon.getDrawable()).start();
        }
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (loadingIcon.getDrawable() instanceof AnimatedVectorDrawable) {
                ((AnimatedVectorDrawable) loadingIcon.getDrawable()).start();
            }
        }
    }

    public PageState getState() {
        return state;
    }

    public void release() {
        // autoPlay is cleared first, so the setState(READY) below reports the page without
        // restarting playback.
        autoPlay = false;
        if (clearsOnRelease()) {
            webView.loadUrl("about:blank");
            setState(PageState.EMPTY);
            overlayController.reset();
        }else{
            setState(PageState.READY);
        }
        overlayController.stop();

        if (startTime != null) {
            // Elapsed whole seconds since play: a start at 1000 and a release at 1042 gives 42,
            // which is saved and added to totalSeconds.
            final int timeInSeconds = (int) ((System.currentTimeMillis() / 1000) - startTime);
            recordProgress(timeInSeconds);
            totalSeconds += timeInSeconds;
            startTime = null;
        }
    }

    /**
     * On READY, starts the page scripts, the overlay audio unless the provider is muted, and
     * timing. On EMPTY, loads the page and plays once it is ready. While LOADING or PLAYING, it
     * only sets autoPlay.
     */
    public void play() {
        if (state == PageState.READY) {
            webView.initKidsPage();
            webView.startAnimation();
            if(!pageProvider.isMute()) {
                overlayController.play();
            }

            setState(PageState.PLAYING);
            startTime = System.currentTimeMillis() / 1000;
            // Records a zero-second read at the start, so reaching the last page can award a badge
            // before the page is released.
            recordProgress(0);
        } else if (state == PageState.EMPTY) {
            autoPlay = true;
            webView.loadUrl(pageProvider.getPageUrl(pageIndex));
        } else {
            autoPlay = true;
        }
    }

    /**
     * Detaches the page from its provider and listener and releases the overlay. It records no
     * elapsed time, which is why PageAdapter calls release first.
     */
    public void unload() {
        pageProvider = null;
        listener = null;
        startTime = null;
        overlayController.release();
        webView.loadUrl("about:blank");
        setState(PageState.EMPTY);
    }

    public void reload() {
        overlayController.reset();
        webView.reload();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initViews();
    }

    public void showPage(ReadingTracker tracker, final BookCtrl provider, final PageListener listener, final int index) {
        this.tracker = tracker;
        pageProvider = provider;
        this.listener = listener;
        pageIndex = index;
        // The bridge is bound before the URL loads, so script callbacks from the new page report
        // the new index and listener; a fresh overlay controller then replaces any earlier one for
        // this view.
        jsBridge.bind(pageIndex, listener);
        webView.loadUrl(provider.getPageUrl(index));
        overlayController = new OverlayController(new PageOverlayCallback(this),pageProvider);
        overlayController.load(pageIndex);

    }

    private void recordProgress(final int timeInSeconds) {
        // Page numbers are stored 1-based, so index 0 is page 1. Only at the last index, numPages
        // - 1, does it ask the tracker for a badge, and it posts PageCountEvent only for a
        // positive id.
        tracker.savePageReadTimeInSeconds(pageProvider.getBookId(), pageIndex+1, timeInSeconds, (int) (System.currentTimeMillis() / 1000));
        if (pageIndex == pageProvider.getNumPages() - 1) {
            final int newBadge = tracker.checkForNewBadge(pageProvider.getBookId());
            if (newBadge > 0) {
                EventBus.getDefault().post(new PageCountEvent(newBadge));
            }
        }
    }
}
