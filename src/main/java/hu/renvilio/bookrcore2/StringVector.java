/*
 * List view over a native vector of strings; each operation forwards to the JNI bridge with this
 * handle's pointer and keeps no Java copies of elements. The public constructor creates and owns a
 * new native vector, while the protected one wraps an existing pointer with the given ownership.
 * delete releases an owned vector once.
 */
package hu.renvilio.bookrcore2;

import java.util.AbstractList;
import java.util.RandomAccess;

public class StringVector extends AbstractList implements RandomAccess
{
  protected transient boolean cMemOwn;
  private transient long swigCPtr;

  protected StringVector(long cPtr, boolean memoryOwn) {
    cMemOwn = memoryOwn;
    swigCPtr = cPtr;
  }

  static protected long getCPtr(StringVector obj) {
    return (obj == null) ? 0L : obj.swigCPtr;
  }

  /**
   * A value that is not a String throws ClassCastException before modCount changes.
   */
  public void add(int index, Object val) {
    String value = (String) val;
    modCount++;
    BookrCore2WrapperJNI.StringVector_doAdd__SWIG_1(swigCPtr, this, index, value);
  }

  public void clear() {
    BookrCore2WrapperJNI.StringVector_clear(swigCPtr, this);
  }

  public synchronized void delete() {
    if (swigCPtr != 0L) {
      if (cMemOwn) {
        cMemOwn = false;
        BookrCore2WrapperJNI.delete_StringVector(swigCPtr);
      }
      swigCPtr = 0L;
    }
  }

  protected void finalize() {
    delete();
  }

  public Object get(int index) {
    return BookrCore2WrapperJNI.StringVector_doGet(swigCPtr, this, index);
  }

  public boolean isEmpty() {
    return BookrCore2WrapperJNI.StringVector_isEmpty(swigCPtr, this);
  }

  public Object remove(int index) {
    modCount++;
    return BookrCore2WrapperJNI.StringVector_doRemove(swigCPtr, this, index);
  }

  protected void removeRange(int fromIndex, int toIndex) {
    modCount++;
    BookrCore2WrapperJNI.StringVector_doRemoveRange(swigCPtr, this, fromIndex, toIndex);
  }

  public Object set(int index, Object val) {
    String value = (String) val;
    return BookrCore2WrapperJNI.StringVector_doSet(swigCPtr, this, index, value);
  }

  public int size() {
    return BookrCore2WrapperJNI.StringVector_doSize(swigCPtr, this);
  }

  /**
   * Bumps modCount before the native append and always reports true.
   */
  public boolean addString(String n) {
    modCount++;
    BookrCore2WrapperJNI.StringVector_doAdd__SWIG_0(swigCPtr, this, n);
    return true;
  }

  public StringVector() {
    this(BookrCore2WrapperJNI.new_StringVector__SWIG_0(), true);
  }

  /**
   * Casts to String and routes through addString, so both add paths update modCount the same way.
   */
  public boolean add(Object value) {
    addString((String) value);
    return true;
  }
}
