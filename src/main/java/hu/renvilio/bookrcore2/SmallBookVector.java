/*
 * List view over a native vector of small-book pointers; every operation forwards to the JNI
 * bridge with this handle's pointer, and the Java object stores no elements. Elements come back as
 * non-owning SmallBook handles that wrap the stored pointer, and a zero pointer becomes null. Adds
 * and removes bump modCount so AbstractList iterators can detect concurrent changes.
 */
package hu.renvilio.bookrcore2;

import java.util.AbstractList;
import java.util.RandomAccess;

public class SmallBookVector extends AbstractList implements RandomAccess
{
  protected transient boolean cMemOwn;
  private transient long swigCPtr;

  protected SmallBookVector(long cPtr, boolean memoryOwn) {
    cMemOwn = memoryOwn;
    swigCPtr = cPtr;
  }

  static protected long getCPtr(SmallBookVector obj) {
    return (obj == null) ? 0L : obj.swigCPtr;
  }

  /**
   * A value that is not a SmallBook throws ClassCastException before modCount changes. A null book
   * is passed to native code as pointer 0.
   */
  public void add(int index, Object val) {
    SmallBook book = (SmallBook) val;
    modCount++;
    BookrCore2WrapperJNI.SmallBookPointerVector_doAdd__SWIG_1(swigCPtr, this, index, SmallBook.getCPtr(book), book);
  }

  public void clear() {
    BookrCore2WrapperJNI.SmallBookPointerVector_clear(swigCPtr, this);
  }

  public synchronized void delete() {
    if (swigCPtr != 0L) {
      if (cMemOwn) {
        cMemOwn = false;
        BookrCore2WrapperJNI.delete_SmallBookPointerVector(swigCPtr);
      }
      swigCPtr = 0L;
    }
  }

  protected void finalize() {
    delete();
  }

  public boolean isEmpty() {
    return BookrCore2WrapperJNI.SmallBookPointerVector_isEmpty(swigCPtr, this);
  }

  public Object remove(int index) {
    modCount++;
    long cPtr = BookrCore2WrapperJNI.SmallBookPointerVector_doRemove(swigCPtr, this, index);
    // The returned handle does not own the element, so deleting or finalizing it never releases
    // the native object.
    return cPtr == 0L ? null : new SmallBook(cPtr, false);
  }

  protected void removeRange(int fromIndex, int toIndex) {
    modCount++;
    BookrCore2WrapperJNI.SmallBookPointerVector_doRemoveRange(swigCPtr, this, fromIndex, toIndex);
  }

  public Object set(int index, Object val) {
    SmallBook book = (SmallBook) val;
    long cPtr = BookrCore2WrapperJNI.SmallBookPointerVector_doSet(swigCPtr, this, index, SmallBook.getCPtr(book), book);
    return cPtr == 0L ? null : new SmallBook(cPtr, false);
  }

  public int size() {
    return BookrCore2WrapperJNI.SmallBookPointerVector_doSize(swigCPtr, this);
  }

  /**
   * Each call builds a fresh wrapper, so two gets of the same index return distinct objects that
   * share one pointer.
   */
  public SmallBook get(int index) {
    long cPtr = BookrCore2WrapperJNI.SmallBookPointerVector_doGet(swigCPtr, this, index);
    return cPtr == 0L ? null : new SmallBook(cPtr, false);
  }

  /**
   * Returns true after every add, as List.add requires when the element was accepted.
   */
  public boolean add(Object n) {
    SmallBook book = (SmallBook) n;
    modCount++;
    BookrCore2WrapperJNI.SmallBookPointerVector_doAdd__SWIG_0(swigCPtr, this, SmallBook.getCPtr(book), book);
    return true;
  }
}
