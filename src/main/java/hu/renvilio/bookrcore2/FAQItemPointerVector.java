/*
 * Exposes a native vector of FAQItem pointers as a List. Unlike the value vectors, element access
 * returns non-owning wrappers and maps a zero pointer to null. The elements' memory stays under
 * native control, while delete frees the vector itself if owned.
 */
package hu.renvilio.bookrcore2;

public class FAQItemPointerVector extends java.util.AbstractList<FAQItem> implements java.util.RandomAccess {
  private transient long cPtr;
  protected transient boolean memOwn;

  protected FAQItemPointerVector(long cPtr, boolean cMemoryOwn) {
    memOwn = cMemoryOwn;
    this.cPtr = cPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (cPtr != 0) {
      if (memOwn) {
        memOwn = false;
        BookrCore2WrapperJNI.delete_FAQItemPointerVector(cPtr);
      }
      cPtr = 0;
    }
  }

  public boolean isEmpty() {
    return BookrCore2WrapperJNI.FAQItemPointerVector_isEmpty(cPtr, this);
  }

  public void clear() {
    BookrCore2WrapperJNI.FAQItemPointerVector_clear(cPtr, this);
  }

  public boolean add(FAQItem x) {
      modCount++;
      // FAQItem.getCPtr turns a null item into a zero pointer.
      BookrCore2WrapperJNI.FAQItemPointerVector_doAdd__SWIG_0(cPtr, this, FAQItem.getCPtr(x), x);
      return true;
  }

  public FAQItem get(int index) {
    long ptr = BookrCore2WrapperJNI.FAQItemPointerVector_doGet(cPtr, this, index);
    // A null slot comes back as null rather than as a wrapper around address zero.
    return (ptr == 0) ? null : new FAQItem(ptr, false);
  }

  public FAQItem set(int index, FAQItem val) {
    // The displaced element is returned non-owning, so neither wrapper frees it; remove below does
    // the same.
    long ptr = BookrCore2WrapperJNI.FAQItemPointerVector_doSet(cPtr, this, index, FAQItem.getCPtr(val), val);
    return (ptr == 0) ? null : new FAQItem(ptr, false);
  }

  public void add(int index, FAQItem val) {
      modCount++;
      BookrCore2WrapperJNI.FAQItemPointerVector_doAdd__SWIG_1(cPtr, this, index, FAQItem.getCPtr(val), val);
  }

  public FAQItem remove(int index) {
      modCount++;
      long ptr = BookrCore2WrapperJNI.FAQItemPointerVector_doRemove(cPtr, this, index);
      return (ptr == 0) ? null : new FAQItem(ptr, false);
  }

  protected void removeRange(int fromIndex, int toIndex) {
      modCount++;
      BookrCore2WrapperJNI.FAQItemPointerVector_doRemoveRange(cPtr, this, fromIndex, toIndex);
  }

  public int size() {
    // The size comes from the native vector on every call.
    return BookrCore2WrapperJNI.FAQItemPointerVector_doSize(cPtr, this);
  }

}
