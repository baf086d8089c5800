/*
 * Callbacks through which page views and the script bridge request navigation, links, screenshots
 * and logging, and report that a page is ready.
 */
package hu.renvilio.bookrcore2.common.reading;

public interface PageListener {
    void showNextPage(int currentPage);
    void gotoPage(int destinationPage);
    void openUrl(String url, int currentPage);
    void showPreviousPage(int currentPage);
    void takeScreenshot(int currentPage);
    void logAction(String action);
    void onPageReady(int pageIndex, boolean autoPlay);
}
