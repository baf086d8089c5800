package hu.renvilio.bookrcore2;

/**
 * Receives the reading progress of the pages: read time per page and the badge check after the
 * last page. BookrCore is the tracker the app passes.
 */
public interface ReadingTracker {
  void savePageReadTimeInSeconds(int bookID, int pageNumber, int readTime, int timestamp);

  int checkForNewBadge(int bookId);
}
