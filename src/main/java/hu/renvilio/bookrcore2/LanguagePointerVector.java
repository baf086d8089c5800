/*
 * Exposes a native vector of Language pointers as a List. Element reads return non-owning Language
 * wrappers, and a zero pointer comes back as null. The vector's delete frees only the vector when
 * owned and leaves element ownership native. Structural changes bump modCount.
 */
package hu.renvilio.bookrcore2;

public class LanguagePointerVector extends java.util.AbstractList<Language> implements java.util.RandomAccess {
  private transient long cPtr;
  protected transient boolean memOwn;

  protected LanguagePointerVector(long cPtr, boolean cMemoryOwn) {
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
        BookrCore2WrapperJNI.delete_LanguagePointerVector(cPtr);
      }
      cPtr = 0;
    }
  }

  public boolean isEmpty() {
    return BookrCore2WrapperJNI.LanguagePointerVector_isEmpty(cPtr, this);
  }

  public void clear() {
    BookrCore2WrapperJNI.LanguagePointerVector_clear(cPtr, this);
  }

  public boolean add(Language x) {
      modCount++;
      // Language.getCPtr turns null into a zero pointer.
      BookrCore2WrapperJNI.LanguagePointerVector_doAdd__SWIG_0(cPtr, this, Language.getCPtr(x), x);
      return true;
  }

  public Language get(int index) {
    long ptr = BookrCore2WrapperJNI.LanguagePointerVector_doGet(cPtr, this, index);
    // Null for an empty slot, otherwise a wrapper whose delete will not free the element.
    return (ptr == 0) ? null : new Language(ptr, false);
  }

  public Language set(int index, Language val) {
    long ptr = BookrCore2WrapperJNI.LanguagePointerVector_doSet(cPtr, this, index, Language.getCPtr(val), val);
    // The replaced element comes back non-owning, so it stays valid only while native code keeps
    // it alive.
    return (ptr == 0) ? null : new Language(ptr, false);
  }

  public void add(int index, Language val) {
      modCount++;
      BookrCore2WrapperJNI.LanguagePointerVector_doAdd__SWIG_1(cPtr, this, index, Language.getCPtr(val), val);
  }

  public Language remove(int index) {
      modCount++;
      long ptr = BookrCore2WrapperJNI.LanguagePointerVector_doRemove(cPtr, this, index);
      // As with set, the returned wrapper does not own the removed element.
      return (ptr == 0) ? null : new Language(ptr, false);
  }

  protected void removeRange(int fromIndex, int toIndex) {
      modCount++;
      BookrCore2WrapperJNI.LanguagePointerVector_doRemoveRange(cPtr, this, fromIndex, toIndex);
  }

  public int size() {
    return BookrCore2WrapperJNI.LanguagePointerVector_doSize(cPtr, this);
  }

}
