/*
 * Event-bus message carrying the positive badge id earned when a book's last page is read.
 */
package hu.renvilio.bookrcore2.common.reading;

public class PageCountEvent {
    private int badgeId;

    public PageCountEvent(int badgeId) {
        this.badgeId = badgeId;
    }

    public int getBadgeId() {
        return badgeId;
    }
}
