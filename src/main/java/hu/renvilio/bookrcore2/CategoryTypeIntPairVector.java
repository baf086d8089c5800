/*
 * Presents a native vector of category/int pairs as a java.util.List: every list operation goes to
 * JNI with the native pointer, and this wrapper frees the vector on delete or finalize if it owns
 * it. The structural changes add, remove and removeRange bump modCount, so iterators from
 * AbstractList detect them.
 */
package hu.renvilio.bookrcore2;

public class CategoryTypeIntPairVector extends java.util.AbstractList<CategoryTypeIntPair> implements java.util.RandomAccess {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  protected CategoryTypeIntPairVector(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(CategoryTypeIntPairVector obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        BookrCore2WrapperJNI.delete_CategoryTypeIntPairVector(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public int size() {
    return BookrCore2WrapperJNI.CategoryTypeIntPairVector_doSize(swigCPtr, this);
  }

  public CategoryTypeIntPairVector() {
    this(BookrCore2WrapperJNI.new_CategoryTypeIntPairVector__SWIG_0(), true);
  }

  public boolean isEmpty() {
    return BookrCore2WrapperJNI.CategoryTypeIntPairVector_isEmpty(swigCPtr, this);
  }

  public void clear() {
    BookrCore2WrapperJNI.CategoryTypeIntPairVector_clear(swigCPtr, this);
  }

  public boolean addPair(CategoryTypeIntPair x) {
      modCount++;
      BookrCore2WrapperJNI.CategoryTypeIntPairVector_doAdd__SWIG_0(swigCPtr, this, CategoryTypeIntPair.getCPtr(x), x);
      return true;
  }

  public CategoryTypeIntPair get(int index) {
      // Returns a non-owning wrapper that points into the vector's element, so it must not be used
      // after the vector is deleted or that element is removed.
      return new CategoryTypeIntPair(BookrCore2WrapperJNI.CategoryTypeIntPairVector_doGet(swigCPtr, this, index), false);
  }

  public CategoryTypeIntPair set(int index, CategoryTypeIntPair val) {
      // Marked as owning, so its own delete or finalize frees the returned native object,
      // independent of the vector.
      return new CategoryTypeIntPair(BookrCore2WrapperJNI.CategoryTypeIntPairVector_doSet(swigCPtr, this, index, CategoryTypeIntPair.getCPtr(val), val), true);
  }

  public void add(int index, CategoryTypeIntPair val) {
      modCount++;
      BookrCore2WrapperJNI.CategoryTypeIntPairVector_doAdd__SWIG_1(swigCPtr, this, index, CategoryTypeIntPair.getCPtr(val), val);
  }

  public CategoryTypeIntPair remove(int index) {
      modCount++;
      return new CategoryTypeIntPair(BookrCore2WrapperJNI.CategoryTypeIntPairVector_doRemove(swigCPtr, this, index), true);
  }

  protected void removeRange(int fromIndex, int toIndex) {
      modCount++;
      BookrCore2WrapperJNI.CategoryTypeIntPairVector_doRemoveRange(swigCPtr, this, fromIndex, toIndex);
  }

  /**
   * Delegates to addPair, which holds the modCount update; always returns true, as Collection.add
   * requires for lists.
   */
  public boolean add(CategoryTypeIntPair x) {
      addPair(x);
      return true;
  }

}
