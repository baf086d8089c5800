/*
 * Overlay listener that holds its page view so OverlayTask can reach the page's web view and
 * provider; sync changes are ignored.
 */
package hu.renvilio.bookrcore2.common.reading;

class PageOverlayCallback implements  OverlayController.OverlayListener {
    final BookPageView pageView;

    PageOverlayCallback(final BookPageView pageView) {
        this.pageView = pageView;
    }

    @Override
    public void onSyncChanged(final boolean sync) {

    }
}
