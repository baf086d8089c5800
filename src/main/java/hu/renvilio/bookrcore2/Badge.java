/*
 * Wraps a native Badge held by the raw pointer cPtr, and each getter forwards that pointer to one
 * JNI call. delete() frees the native object only when memOwn is set, and finalize() calls
 * delete() as a fallback.
 */
package hu.renvilio.bookrcore2;

public class Badge {
  private transient long cPtr;
  protected transient boolean memOwn;

  protected Badge(long cPtr, boolean cMemoryOwn) {
    memOwn = cMemoryOwn;
    this.cPtr = cPtr;
  }

  /**
   * Returns 0 for a null wrapper, so a null Badge reaches native code as a null pointer.
   */
  protected static long getCPtr(Badge obj) {
    return (obj == null) ? 0 : obj.cPtr;
  }

  public String getDescription() {
    return BookrCore2WrapperJNI.Badge_description_get(cPtr, this);
  }

  public int getId() {
    return BookrCore2WrapperJNI.Badge_id_get(cPtr, this);
  }

  public String getImage() {
    return BookrCore2WrapperJNI.Badge_image_get(cPtr, this);
  }

  public String getTitle() {
    return BookrCore2WrapperJNI.Badge_title_get(cPtr, this);
  }

  @SuppressWarnings("deprecation")
  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (cPtr != 0) {
      if (memOwn) {
        memOwn = false;
        BookrCore2WrapperJNI.delete_Badge(cPtr);
      }
      cPtr = 0;
    }
  }

  public Badge() {
    this(BookrCore2WrapperJNI.new_Badge(), true);
  }

}
