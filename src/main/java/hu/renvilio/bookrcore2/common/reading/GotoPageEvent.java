/*
 * Event-bus message holding the page number a page script asked to go to.
 */
package hu.renvilio.bookrcore2.common.reading;

public class GotoPageEvent {
    private int page;

    public GotoPageEvent(int page) {
        this.page = page;
    }

    public int getPage() {
        return page;
    }
}
