/*
 * Presents a native vector of Badge pointers as a java.util.List. size, get, set, add and remove
 * all go to JNI, and the inherited AbstractList iteration, indexOf and equals are built on those
 * calls. Elements come back as non-owning Badge wrappers, so deleting one frees nothing. The
 * vector frees its own native storage on delete() only when memOwn is set.
 */
package hu.renvilio.bookrcore2;

public class BadgeVector extends java.util.AbstractList<Badge> implements java.util.RandomAccess {
  private transient long cPtr;
  protected transient boolean memOwn;

  protected BadgeVector(long cPtr, boolean cMemoryOwn) {
    memOwn = cMemoryOwn;
    this.cPtr = cPtr;
  }

  public void add(int index, Badge x) {
    modCount++;
    BookrCore2WrapperJNI.BadgePointerVector_doAdd__SWIG_1(cPtr, this, index, Badge.getCPtr(x), x);
  }

  public void clear() {
    BookrCore2WrapperJNI.BadgePointerVector_clear(cPtr, this);
  }

  public synchronized void delete() {
    if (cPtr != 0) {
      if (memOwn) {
        memOwn = false;
        BookrCore2WrapperJNI.delete_BadgePointerVector(cPtr);
      }
      cPtr = 0;
    }
  }

  @SuppressWarnings("deprecation")
  protected void finalize() {
    delete();
  }

  public boolean isEmpty() {
    return BookrCore2WrapperJNI.BadgePointerVector_isEmpty(cPtr, this);
  }

  public Badge remove(int index) {
    // modCount rises on add, remove and removeRange so that iterators over this list detect
    // structural changes. set leaves modCount alone because replacing an element does not change
    // the size.
    modCount++;
    long cPtr = BookrCore2WrapperJNI.BadgePointerVector_doRemove(this.cPtr, this, index);
    return (cPtr == 0) ? null : new Badge(cPtr, false);
  }

  protected void removeRange(int fromIndex, int toIndex) {
    modCount++;
    BookrCore2WrapperJNI.BadgePointerVector_doRemoveRange(cPtr, this, fromIndex, toIndex);
  }

  public Badge set(int index, Badge x) {
    long cPtr = BookrCore2WrapperJNI.BadgePointerVector_doSet(this.cPtr, this, index, Badge.getCPtr(x), x);
    return (cPtr == 0) ? null : new Badge(cPtr, false);
  }

  @SuppressWarnings("unchecked")
  public int size() {
    return BookrCore2WrapperJNI.BadgePointerVector_doSize(cPtr, this);
  }

  @SuppressWarnings("unchecked")
  public Badge get(int index) {
    long cPtr = BookrCore2WrapperJNI.BadgePointerVector_doGet(this.cPtr, this, index);
    return (cPtr == 0) ? null : new Badge(cPtr, false);
  }

  public boolean add(Badge x) {
    modCount++;
    BookrCore2WrapperJNI.BadgePointerVector_doAdd__SWIG_0(cPtr, this, Badge.getCPtr(x), x);
    return true;
  }

}
