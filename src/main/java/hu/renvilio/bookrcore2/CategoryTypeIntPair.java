/*
 * Wraps a native pair of a category kind and an int, reading both fields through JNI; delete frees
 * the native memory only when this wrapper owns it.
 */
package hu.renvilio.bookrcore2;

public class CategoryTypeIntPair {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  protected CategoryTypeIntPair(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(CategoryTypeIntPair obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  /**
   * Idempotent: zeroes the pointer so a second call, or finalize after an explicit call, does
   * nothing.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        BookrCore2WrapperJNI.delete_CategoryTypeIntPair(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public CategoryType getFirst() {
    // Converts the native code back to a constant; an unknown code throws.
    return CategoryType.fromValue(BookrCore2WrapperJNI.CategoryTypeIntPair_first_get(swigCPtr, this));
  }

  public int getSecond() {
    return BookrCore2WrapperJNI.CategoryTypeIntPair_second_get(swigCPtr, this);
  }

  public CategoryTypeIntPair() {
    this(BookrCore2WrapperJNI.new_CategoryTypeIntPair__SWIG_0(), true);
  }

  public CategoryTypeIntPair(CategoryType first, int second) {
    this(BookrCore2WrapperJNI.new_CategoryTypeIntPair__SWIG_1(first.getValue(), second), true);
  }

}
