package hu.renvilio.bookrcore2.common.reading;

public class PageCountEvent {
    private int pages;

    public PageCountEvent(int pages) {
        this.pages = pages;
    }

    public int getPages() {
        return pages;
    }
}
