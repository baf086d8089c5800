/*
 * Presents a native vector of category vectors, a list of groups, as a List of CategoryVector.
 * Each access wraps a native inner vector: get returns a view tied to the outer vector, while set
 * and remove return wrappers that own the native result. modCount changes on add, remove and
 * removeRange for AbstractList's fail-fast iterators.
 */
package hu.renvilio.bookrcore2;

public class GroupedCategoryVector extends java.util.AbstractList<CategoryVector> implements java.util.RandomAccess {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  protected GroupedCategoryVector(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        BookrCore2WrapperJNI.delete_GroupedCategoryVector(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public int size() {
    return BookrCore2WrapperJNI.GroupedCategoryVector_doSize(swigCPtr, this);
  }

  public boolean isEmpty() {
    return BookrCore2WrapperJNI.GroupedCategoryVector_isEmpty(swigCPtr, this);
  }

  public void clear() {
    BookrCore2WrapperJNI.GroupedCategoryVector_clear(swigCPtr, this);
  }

  public boolean add(CategoryVector x) {
      modCount++;
      // Passes the inner vector's native pointer; a null group becomes a zero pointer.
      BookrCore2WrapperJNI.GroupedCategoryVector_doAdd__SWIG_0(swigCPtr, this, CategoryVector.getCPtr(x), x);
      return true;
  }

  public CategoryVector get(int index) {
      // The inner CategoryVector is non-owning and points into this vector, so it becomes invalid
      // when the outer vector is deleted or that group is removed.
      return new CategoryVector(BookrCore2WrapperJNI.GroupedCategoryVector_doGet(swigCPtr, this, index), false);
  }

  public CategoryVector set(int index, CategoryVector val) {
      return new CategoryVector(BookrCore2WrapperJNI.GroupedCategoryVector_doSet(swigCPtr, this, index, CategoryVector.getCPtr(val), val), true);
  }

  public void add(int index, CategoryVector val) {
      modCount++;
      BookrCore2WrapperJNI.GroupedCategoryVector_doAdd__SWIG_1(swigCPtr, this, index, CategoryVector.getCPtr(val), val);
  }

  public CategoryVector remove(int index) {
      modCount++;
      return new CategoryVector(BookrCore2WrapperJNI.GroupedCategoryVector_doRemove(swigCPtr, this, index), true);
  }

  protected void removeRange(int fromIndex, int toIndex) {
      modCount++;
      BookrCore2WrapperJNI.GroupedCategoryVector_doRemoveRange(swigCPtr, this, fromIndex, toIndex);
  }

}
