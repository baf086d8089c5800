/*
 * Exposes a native vector of Book pointers as a java.util.List, with every list operation
 * forwarded to JNI on cPtr. The public constructor allocates an empty native vector that this
 * wrapper owns, while BookrCore hands vectors out through the protected constructor. Books read
 * back from the vector are wrapped without ownership.
 */
package hu.renvilio.bookrcore2;

public class BookPointerVector extends java.util.AbstractList<Book> implements java.util.RandomAccess {
  private transient long cPtr;
  protected transient boolean memOwn;

  protected BookPointerVector(long cPtr, boolean cMemoryOwn) {
    memOwn = cMemoryOwn;
    this.cPtr = cPtr;
  }

  public BookPointerVector() {
    this(BookrCore2WrapperJNI.new_BookPointerVector__SWIG_0(), true);
  }

  public void add(int index, Book x) {
    modCount++;
    // A null Book is passed as pointer 0 through Book.getCPtr, and the index reaches native code
    // with no check on the Java side.
    BookrCore2WrapperJNI.BookPointerVector_doAdd__SWIG_1(cPtr, this, index, Book.getCPtr(x), x);
  }

  public void clear() {
    BookrCore2WrapperJNI.BookPointerVector_clear(cPtr, this);
  }

  public synchronized void delete() {
    if (cPtr != 0) {
      if (memOwn) {
        memOwn = false;
        BookrCore2WrapperJNI.delete_BookPointerVector(cPtr);
      }
      cPtr = 0;
    }
  }

  @SuppressWarnings("deprecation")
  protected void finalize() {
    delete();
  }

  public boolean isEmpty() {
    return BookrCore2WrapperJNI.BookPointerVector_isEmpty(cPtr, this);
  }

  public Book remove(int index) {
    modCount++;
    long cPtr = BookrCore2WrapperJNI.BookPointerVector_doRemove(this.cPtr, this, index);
    // The wrapper does not own the Book, so deleting it does not free the removed element; it is
    // null when the native call yields 0.
    return (cPtr == 0) ? null : new Book(cPtr, false);
  }

  protected void removeRange(int fromIndex, int toIndex) {
    modCount++;
    BookrCore2WrapperJNI.BookPointerVector_doRemoveRange(cPtr, this, fromIndex, toIndex);
  }

  public Book set(int index, Book x) {
    long cPtr = BookrCore2WrapperJNI.BookPointerVector_doSet(this.cPtr, this, index, Book.getCPtr(x), x);
    return (cPtr == 0) ? null : new Book(cPtr, false);
  }

  @SuppressWarnings("unchecked")
  public int size() {
    return BookrCore2WrapperJNI.BookPointerVector_doSize(cPtr, this);
  }

  @SuppressWarnings("unchecked")
  public Book get(int index) {
    long cPtr = BookrCore2WrapperJNI.BookPointerVector_doGet(this.cPtr, this, index);
    return (cPtr == 0) ? null : new Book(cPtr, false);
  }

  public boolean add(Book x) {
    modCount++;
    BookrCore2WrapperJNI.BookPointerVector_doAdd__SWIG_0(cPtr, this, Book.getCPtr(x), x);
    return true;
  }

}
