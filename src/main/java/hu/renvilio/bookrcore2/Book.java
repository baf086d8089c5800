/*
 * Extends SmallBook with the full native book record. Each getter passes the Book pointer to JNI
 * and returns one field, while getBadges and getCategories hand back IntVector wrappers. The
 * object holds two pointers, its own cPtr for Book calls and the upcast one kept by SmallBook, and
 * delete() clears each in turn.
 */
package hu.renvilio.bookrcore2;

public class Book extends SmallBook {
  /**
   * Kept apart from the pointer SmallBook holds, because Book-specific JNI calls need the Book
   * address and not the converted base one.
   */
  private transient long cPtr;

  protected Book(long cPtr, boolean cMemoryOwn) {
    // The superclass receives the pointer converted to the SmallBook base; both wrappers share one
    // cMemOwn flag.
    super(BookrCore2WrapperJNI.Book_SWIGUpcast(cPtr), cMemoryOwn);
    this.cPtr = cPtr;
  }

  protected static long getCPtr(Book obj) {
    return (obj == null) ? 0 : obj.cPtr;
  }

  public IntVector getBadges() {
    long cPtr = BookrCore2WrapperJNI.Book_badges_get(this.cPtr, this);
    // The IntVector is non-owning, so deleting it leaves the native list alone; it is null when
    // the native field pointer is 0.
    return (cPtr == 0) ? null : new IntVector(cPtr, false);
  }

  public IntVector getCategories() {
    long cPtr = BookrCore2WrapperJNI.Book_categories_get(this.cPtr, this);
    return (cPtr == 0) ? null : new IntVector(cPtr, false);
  }

  public String getDescription() {
    return BookrCore2WrapperJNI.Book_description_get(cPtr, this);
  }

  @SuppressWarnings("deprecation")
  protected void finalize() {
    delete();
  }

  public String getDownloadUrl() {
    return BookrCore2WrapperJNI.Book_downloadurl_get(cPtr, this);
  }

  public String getIllustrator() {
    return BookrCore2WrapperJNI.Book_illustrator_get(cPtr, this);
  }

  public String getNarrator() {
    return BookrCore2WrapperJNI.Book_narrator_get(cPtr, this);
  }

  public int getPageCount() {
    return BookrCore2WrapperJNI.Book_pagecount_get(cPtr, this);
  }

  public String getTitle() {
    return BookrCore2WrapperJNI.Book_title_get(cPtr, this);
  }

  public int getUncompressedSize() {
    return BookrCore2WrapperJNI.Book_uncompressed_size_get(cPtr, this);
  }

  public String getWriter() {
    return BookrCore2WrapperJNI.Book_writer_get(cPtr, this);
  }

  public boolean isDownloaded() {
    return BookrCore2WrapperJNI.Book_isDownloaded(cPtr, this);
  }

  public boolean isFavorite() {
    return BookrCore2WrapperJNI.Book_isFavorite(cPtr, this);
  }

  public boolean isFree() {
    return BookrCore2WrapperJNI.Book_isFree(cPtr, this);
  }

  /**
   * Frees through the Book pointer, then clears the base pointer; cMemOwn is already false when
   * super.delete() runs.
   */
  public synchronized void delete() {
    if (cPtr != 0) {
      if (cMemOwn) {
        cMemOwn = false;
        BookrCore2WrapperJNI.delete_Book(cPtr);
      }
      cPtr = 0;
    }
    super.delete();
  }

  /**
   * Allocates a new native Book and takes ownership, so delete() or finalization frees it.
   */
  public Book() {
    this(BookrCore2WrapperJNI.new_Book(), true);
  }

}
