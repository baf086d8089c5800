/*
 * Mirrors a native vector of booleans as a List<Boolean>. Each Boolean is unboxed before the JNI
 * call, and results are autoboxed on return. Size, access and mutation all go to native code, and
 * modCount rises on every structural change, including clear(), so iterators detect them.
 */
package hu.renvilio.bookrcore2;

/**
* This class implements a Java wrapping of the corresponding C++ vector class
* for the datatype \a bool. \sa IntVector
*/
public class BoolVector extends java.util.AbstractList<Boolean> implements java.util.RandomAccess {
  private transient long cPtr;
  protected transient boolean memOwn;

  protected BoolVector(long cPtr, boolean cMemoryOwn) {
    memOwn = cMemoryOwn;
    this.cPtr = cPtr;
  }

  public void add(int index, Boolean x) {
    modCount++;
    // Unboxing happens before the native call, so a null element throws NullPointerException and
    // the vector is not changed.
    boolean _x = x.booleanValue();
    BookrCore2WrapperJNI.BoolVector_doAdd__SWIG_1(cPtr, this, index, _x);
  }

  public void clear() {
    modCount++;
    BookrCore2WrapperJNI.BoolVector_clear(cPtr, this);
  }

  public synchronized void delete() {
    if (cPtr != 0) {
      if (memOwn) {
        memOwn = false;
        BookrCore2WrapperJNI.delete_BoolVector(cPtr);
      }
      cPtr = 0;
    }
  }

  @SuppressWarnings("deprecation")
  protected void finalize() {
    delete();
  }

  public boolean isEmpty() {
    return BookrCore2WrapperJNI.BoolVector_isEmpty(cPtr, this);
  }

  public Boolean remove(int index) {
    modCount++;
    return BookrCore2WrapperJNI.BoolVector_doRemove(cPtr, this, index);
  }

  protected void removeRange(int fromIndex, int toIndex) {
    modCount++;
    BookrCore2WrapperJNI.BoolVector_doRemoveRange(cPtr, this, fromIndex, toIndex);
  }

  public Boolean set(int index, Boolean x) {
    boolean _x = x.booleanValue();
    // The native result is returned as the List.set result. set is not a structural change, so
    // modCount is left alone.
    return BookrCore2WrapperJNI.BoolVector_doSet(cPtr, this, index, _x);
  }

  @SuppressWarnings("unchecked")
  public int size() {
    return BookrCore2WrapperJNI.BoolVector_doSize(cPtr, this);
  }

  @SuppressWarnings("unchecked")
  public Boolean get(int index) {
    return BookrCore2WrapperJNI.BoolVector_doGet(cPtr, this, index);
  }

  public boolean add(Boolean x) {
    modCount++;
    boolean _x = x.booleanValue();
    BookrCore2WrapperJNI.BoolVector_doAdd__SWIG_0(cPtr, this, _x);
    return true;
  }

}
