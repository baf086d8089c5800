/*
 * Controls an opened book on the native side. It reports the book id, page count and page URLs,
 * gets and sets the last page and a mute flag, and closes the book. Each method forwards cPtr to
 * one JNI call, and the wrapper frees its native object on delete() only when memOwn is set.
 */
package hu.renvilio.bookrcore2;

public class BookCtrl {
  private transient long cPtr;
  protected transient boolean memOwn;

  protected BookCtrl(long cPtr, boolean cMemoryOwn) {
    memOwn = cMemoryOwn;
    this.cPtr = cPtr;
  }

  public void setMute(boolean value) {
    BookrCore2WrapperJNI.BookCtrl_mute_set(cPtr, this, value);
  }

  public synchronized void delete() {
    if (cPtr != 0) {
      if (memOwn) {
        memOwn = false;
        BookrCore2WrapperJNI.delete_BookCtrl(cPtr);
      }
      cPtr = 0;
    }
  }

  public int getBookId() {
    return BookrCore2WrapperJNI.BookCtrl_book_id_get(cPtr, this);
  }

  public int getLastPage() {
    return BookrCore2WrapperJNI.BookCtrl_lastpage_get(cPtr, this);
  }

  public boolean isMute() {
    return BookrCore2WrapperJNI.BookCtrl_mute_get(cPtr, this);
  }

  public int getNumPages() {
    return BookrCore2WrapperJNI.BookCtrl_getNumPages(cPtr, this);
  }

  @SuppressWarnings("deprecation")
  protected void finalize() {
    delete();
  }

  public boolean isOpened() {
    return BookrCore2WrapperJNI.BookCtrl_isOpened(cPtr, this);
  }

  public boolean isReadTrackingEnabled() {
    return BookrCore2WrapperJNI.BookCtrl_isReadTrackingEnabled(cPtr, this);
  }

  public void close() {
    BookrCore2WrapperJNI.BookCtrl_close(cPtr, this);
  }

  public AudioTiming getTimingForPage(int page, double currentPosition) {
    // Wraps the result as owning, so every call creates an AudioTiming whose native memory is
    // freed when that object is deleted. page and currentPosition are passed through unchanged.
    return new AudioTiming(BookrCore2WrapperJNI.BookCtrl_timingForPage(cPtr, this, page, currentPosition), true);
  }

  public String getPageUrl(int index) {
    return BookrCore2WrapperJNI.BookCtrl_getPageURL(cPtr, this, index);
  }

  public void setLastPage(int value) {
    BookrCore2WrapperJNI.BookCtrl_lastpage_set(cPtr, this, value);
  }

}
