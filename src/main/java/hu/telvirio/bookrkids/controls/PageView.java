package hu.telvirio.bookrkids.controls;

import android.content.Context;
import android.util.AttributeSet;

import hu.telvirio.bookrkids.App;
import hu.telvirio.bookrkids.R;
import hu.renvilio.bookrcore2.common.reading.BookPageView;

/**
 * The reader's page, root of layout view_page: a BookWebView (page_webview) under a placeholder
 * (page_placeholder) that holds the loading icon (page_loading). The web view's layer follows the
 * hardware acceleration setting, and a released page keeps its content.
 */
public class PageView extends BookPageView {

    public PageView(Context context) {
        super(context);
    }

    public PageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected boolean useHardwareLayer() {
        return App.getInstance().getGraphicsSettings().isEnabled();
    }

    @Override
    protected int getWebViewId() {
        return R.id.page_webview;
    }

    @Override
    protected int getPlaceholderId() {
        return R.id.page_placeholder;
    }

    @Override
    protected int getLoadingIconId() {
        return R.id.page_loading;
    }

    @Override
    protected boolean clearsOnRelease() {
        return false;
    }
}
