/*
 * Exposes a native vector of ints as a List<Integer>. Values cross JNI by value, so unlike the
 * object vectors there are no element wrappers or ownership to track. The vector itself is freed
 * by delete when owned, and add, remove and removeRange bump modCount for fail-fast iteration.
 */
package hu.renvilio.bookrcore2;

public class IntVector extends java.util.AbstractList<Integer> implements java.util.RandomAccess {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  protected IntVector(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(IntVector obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        BookrCore2WrapperJNI.delete_IntVector(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public int size() {
    return BookrCore2WrapperJNI.IntVector_doSize(swigCPtr, this);
  }

  public boolean isEmpty() {
    return BookrCore2WrapperJNI.IntVector_isEmpty(swigCPtr, this);
  }

  public void clear() {
    BookrCore2WrapperJNI.IntVector_clear(swigCPtr, this);
  }

  public boolean add(Integer x) {
      modCount++;
      BookrCore2WrapperJNI.IntVector_doAdd__SWIG_0(swigCPtr, this, x);
      return true;
  }

  public Integer get(int index) {
      // Returns a copy of the stored number; changing the element needs set.
      return BookrCore2WrapperJNI.IntVector_doGet(swigCPtr, this, index);
  }

  public Integer set(int index, Integer val) {
      return BookrCore2WrapperJNI.IntVector_doSet(swigCPtr, this, index, val);
  }

  public void add(int index, Integer val) {
      modCount++;
      BookrCore2WrapperJNI.IntVector_doAdd__SWIG_1(swigCPtr, this, index, val);
  }

  public Integer remove(int index) {
      modCount++;
      return BookrCore2WrapperJNI.IntVector_doRemove(swigCPtr,this, index);
  }

  protected void removeRange(int fromIndex, int toIndex) {
      // Removes indices from fromIndex up to but excluding toIndex, the AbstractList.removeRange
      // contract that subList(...).clear() relies on.
      modCount++;
      BookrCore2WrapperJNI.IntVector_doRemoveRange(swigCPtr, this, fromIndex, toIndex);
  }

}
