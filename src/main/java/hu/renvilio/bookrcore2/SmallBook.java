/*
 * Java handle over a native small-book object whose id and thumbnail URL are read through JNI. The
 * no-argument constructor creates and owns a new native object. Handles returned by
 * SmallBookVector do not own theirs, so calling delete on them only clears the pointer.
 */
package hu.renvilio.bookrcore2;

public class SmallBook
{
  protected transient boolean cMemOwn;
  private transient long swigCPtr;

  protected SmallBook(long cPtr, boolean memoryOwn) {
    cMemOwn = memoryOwn;
    swigCPtr = cPtr;
  }

  static protected long getCPtr(SmallBook obj) {
    return (obj == null) ? 0L : obj.swigCPtr;
  }

  public int getId() {
    return BookrCore2WrapperJNI.SmallBook_id_get(swigCPtr, this);
  }

  public String getThumbUrl() {
    return BookrCore2WrapperJNI.SmallBook_thumburl_get(swigCPtr, this);
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0L) {
      if (cMemOwn) {
        cMemOwn = false;
        BookrCore2WrapperJNI.delete_SmallBook(swigCPtr);
      }
      swigCPtr = 0L;
    }
  }

  public SmallBook() {
    this(BookrCore2WrapperJNI.new_SmallBook(), true);
  }
}
