/*
 * The public constructor makes this wrapper the owner of its native vector, which is freed once
 * through delete or finalize. add, remove and removeRange increment modCount so AbstractList
 * iterators fail fast on them.
 */
package hu.renvilio.bookrcore2;

/**
 * List view over a native vector of Category. Elements live in native memory, and every call
 * crosses JNI.
 */
public class CategoryVector extends java.util.AbstractList<Category> implements java.util.RandomAccess {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  protected CategoryVector(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(CategoryVector obj) {
    // A null vector maps to a zero pointer for native calls.
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        BookrCore2WrapperJNI.delete_Categories(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public int size() {
    return BookrCore2WrapperJNI.Categories_doSize(swigCPtr, this);
  }

  public CategoryVector() {
    this(BookrCore2WrapperJNI.new_Categories__SWIG_0(), true);
  }

  public boolean isEmpty() {
    return BookrCore2WrapperJNI.Categories_isEmpty(swigCPtr, this);
  }

  public void clear() {
    BookrCore2WrapperJNI.Categories_clear(swigCPtr, this);
  }

  public boolean addCategory(Category x) {
      modCount++;
      BookrCore2WrapperJNI.Categories_doAdd__SWIG_0(swigCPtr, this, Category.getCPtr(x), x);
      return true;
  }

  public Category get(int index) {
      // Non-owning view of the element in place; invalid once the vector is deleted or the element
      // removed.
      return new Category(BookrCore2WrapperJNI.Categories_doGet(swigCPtr, this, index), false);
  }

  public Category set(int index, Category val) {
      // set and remove below return owning wrappers, so the replaced or removed Category stays
      // usable after the vector changes.
      return new Category(BookrCore2WrapperJNI.Categories_doSet(swigCPtr, this, index, Category.getCPtr(val), val), true);
  }

  public void add(int index, Category val) {
      modCount++;
      BookrCore2WrapperJNI.Categories_doAdd__SWIG_1(swigCPtr, this, index, Category.getCPtr(val), val);
  }

  public Category remove(int index) {
      modCount++;
      return new Category(BookrCore2WrapperJNI.Categories_doRemove(swigCPtr, this, index), true);
  }

  protected void removeRange(int fromIndex, int toIndex) {
      modCount++;
      BookrCore2WrapperJNI.Categories_doRemoveRange(swigCPtr, this, fromIndex, toIndex);
  }

  public boolean add(Category x) {
      // Routes through addCategory so the modCount update lives in one place.
      addCategory(x);
      return true;
  }

}
