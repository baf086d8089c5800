/*
 * WebView set up to show book pages. configure fixes the settings and layer type and exposes the
 * JsBridge to scripts as Bookr. onMeasure keeps a 1024 by 600 aspect ratio with a matching initial
 * zoom. runScript lets other code run page scripts through the view's message queue, using
 * evaluateJavascript where the platform has it and a javascript: URL otherwise.
 */
package hu.renvilio.bookrcore2.common.reading;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Paint;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

public class BookWebView extends WebView {
    public BookWebView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public BookWebView(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public BookWebView(final Context context) {
        super(context);
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    public void configure(final JsBridge bridge, final boolean useHardwareLayer) {

        final WebSettings settings = getSettings();
        // Caching is off, so each load reads the page files again; a text zoom of 100 keeps system
        // font scaling out of the layout.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setTextZoom(100);
        settings.setBlockNetworkImage(false);
        settings.setBlockNetworkLoads(false);
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        settings.setLoadWithOverviewMode(false);

        // Pages are local file URLs, and since target SDK 30 file access is off unless asked for.
        // Their scripts still may not read other local files.
        settings.setAllowFileAccess(true);
        settings.setAllowFileAccessFromFileURLs(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            // Lets page audio and video start from script without a tap, which autoplay needs.
            settings.setMediaPlaybackRequiresUserGesture(false);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Lets drawing capture the whole document rather than only its visible part.
            WebView.enableSlowWholeDocumentDraw();
            setNestedScrollingEnabled(false);
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }

        // The paint turns off dithering, antialiasing and bitmap filtering for whichever layer
        // type is chosen.
        final Paint paint = new Paint();
        paint.setDither(false);
        paint.setAntiAlias(false);
        paint.setFilterBitmap(false);
        if (useHardwareLayer) {
            setLayerType(View.LAYER_TYPE_HARDWARE, paint);
        } else {
            setLayerType(View.LAYER_TYPE_SOFTWARE, paint);
            setDrawingCacheQuality(DRAWING_CACHE_QUALITY_LOW);
        }

        // Scripts reach the bridge as the global Bookr, which the functions added by
        // injectNavigationFunctions call.
        this.addJavascriptInterface(bridge, "Bookr");
    }

    private void loadScript(final String script) {
        loadUrl("javascript:" + script);
    }

    private void evaluateScript(final String script) throws Exception {
        // Throws before KitKat, where evaluateJavascript is missing, so runScript falls back to
        // loadScript.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            evaluateJavascript(script, null);
        } else {
            throw new Exception();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = View.MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = View.MeasureSpec.getSize(heightMeasureSpec);
        // For example, 1280 by 600 gives a ratio of 2.13, above 1.707, so the height becomes
        // round(1280 / 1.707) = 750 and the scale 125. A size of 800 by 600 gives a width of 1024
        // and a scale of 100. A zero height with a nonzero width gives an infinite ratio, so the
        // height is rebuilt from the width.
        float currentBookAspectRatio = (float) widthSize / (float) heightSize;
        // Pages are laid out for a 1024x600 viewport; grow one side to keep that ratio.
        float desiredAspectRatio = 1024f / 600f;
        if (currentBookAspectRatio < desiredAspectRatio) {
            widthSize = Math.round(heightSize * desiredAspectRatio);
        } else if (currentBookAspectRatio > desiredAspectRatio) {
            heightSize = Math.round(widthSize / desiredAspectRatio);
        }

        // Initial zoom in percent, so the 1024-pixel-wide page fills the measured width.
        float scale = (widthSize / 1024f) * 100;
        setInitialScale(Math.round(scale));

        setMeasuredDimension(widthSize, heightSize);
    }

    public void injectNavigationFunctions() {
        runScript("function BookRGotoPage(page) { Bookr.bookrGotoPage(page);}");
        runScript("function BookRLogAction(name) { Bookr.bookrLogAction(name);}");
    }

    /**
     * Posts to the view's message queue, runs script by {@code evaluateJavascript} if available
     * otherwise by {@code loadUrl}.
     */
    public void runScript(final String script) {
        // Posting moves the script onto the UI thread, so callers such as timer tasks may call
        // this from other threads.
        post(new Runnable() {
            @Override
            public void run() {
                try {
                    evaluateScript(script);
                } catch (Exception e) {
                    loadScript(script);
                }
            }
        });
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouchEvent(final MotionEvent event) {
        // Stops parent views, such as a scrolling list, from taking over the gesture once the page
        // receives a touch.
        requestDisallowInterceptTouchEvent(true);
        return super.onTouchEvent(event);
    }

    public void initKidsPage() {
        // Calls a function the loaded page must define; like every script here, it waits in
        // runScript's queue.
        runScript("BookrKidsPageInit()");
    }

    public void startAnimation() {
        runScript("startAnim()");
    }
}
