/*
 * Map view over a native string-to-string map; every read and write goes through the JNI bridge by
 * pointer. A lookup gets a native iterator from find and compares it with a fresh end iterator: if
 * they differ, the key is present. entrySet walks from begin to end and wraps each position in a
 * StringMapEntry, so entries read and write the native map directly. Every iterator created here
 * owns its native object and releases it on delete or finalization.
 */
package hu.renvilio.bookrcore2;

import java.util.AbstractMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class StringMap extends AbstractMap
{
  protected transient boolean cMemOwn;
  private transient long swigCPtr;

  protected StringMap(long cPtr, boolean memoryOwn) {
    cMemOwn = memoryOwn;
    swigCPtr = cPtr;
  }

  static protected long getCPtr(StringMap obj) {
    return (obj == null) ? 0L : obj.swigCPtr;
  }

  /**
   * Builds a new owning end iterator on each call, so every comparison allocates one.
   */
  private StringMapIterator end() {
    return new StringMapIterator(BookrCore2WrapperJNI.StringMap_end(swigCPtr, this), true);
  }

  public void clear() {
    BookrCore2WrapperJNI.StringMap_clear(swigCPtr, this);
  }

  /**
   * Non-String keys, including null, return false without calling native code.
   */
  public boolean containsKey(Object key) {
    if (!(key instanceof String)) {
      return false;
    }
    return BookrCore2WrapperJNI.StringMap_containsImpl(swigCPtr, this, (String) key);
  }

  public Set<Map.Entry<String, String>> entrySet() {
    // StringMapEntry does not override equals or hashCode, so the HashSet holds entries by
    // identity and each position becomes its own element.
    Set<Map.Entry<String, String>> setToReturn = new HashSet<>();
    StringMapIterator itr = new StringMapIterator(BookrCore2WrapperJNI.StringMap_begin(swigCPtr, this), true);
    StringMapIterator end = end();
    // Each step gets a new iterator from getNextUnchecked, and the previous one is left to
    // finalization. The loop condition stops at end, so an empty map yields an empty set.
    for (; itr.isNot(end); itr = itr.getNextUnchecked()) {
      StringMapEntry entry = new StringMapEntry(this);
      entry.init(itr);
      setToReturn.add(entry);
    }
    return setToReturn;
  }

  protected void finalize() {
    delete();
  }

  /**
   * Returns null both for a non-String key and for an absent key.
   */
  public Object get(Object key) {
    if (!(key instanceof String)) {
      return null;
    }
    StringMapIterator itr = find((String) key);
    if (itr.isNot(end())) {
      return itr.getValue();
    }
    return null;
  }

  public boolean isEmpty() {
    return BookrCore2WrapperJNI.StringMap_isEmpty(swigCPtr, this);
  }

  /**
   * Casts both arguments, so a key or value that is not a String throws ClassCastException, then
   * delegates to the typed put.
   */
  public Object put(Object key, Object value) {
    return put((String) key, (String) value);
  }

  public Object remove(Object key) {
    if (!(key instanceof String)) {
      return null;
    }
    StringMapIterator itr = find((String) key);
    if (itr.isNot(end())) {
      // The old value is read before removal because it becomes the return value.
      String oldValue = itr.getValue();
      BookrCore2WrapperJNI.StringMap_removeUnchecked(swigCPtr, this, StringMapIterator.getCPtr(itr), itr);
      return oldValue;
    }
    return null;
  }

  public int size() {
    return BookrCore2WrapperJNI.StringMap_sizeImpl(swigCPtr, this);
  }

  public synchronized void delete() {
    if (swigCPtr != 0L) {
      if (cMemOwn) {
        cMemOwn = false;
        BookrCore2WrapperJNI.delete_StringMap(swigCPtr);
      }
      swigCPtr = 0L;
    }
  }

  public StringMap() {
    this(BookrCore2WrapperJNI.new_StringMap__SWIG_0(), true);
  }

  /**
   * Returns an owning iterator at the key, or one equal to end when the key is absent.
   */
  private StringMapIterator find(String key) {
    return new StringMapIterator(BookrCore2WrapperJNI.StringMap_find(swigCPtr, this, key), true);
  }

  /**
   * For an existing key, overwrites the value in place through the iterator and returns the
   * previous value. For a new key, inserts with putUnchecked, which is reached only after find
   * showed the key is absent, and returns null.
   */
  public String put(String key, String value) {
    StringMapIterator itr = new StringMapIterator(BookrCore2WrapperJNI.StringMap_find(swigCPtr, this, key), true);
    if (itr.isNot(end())) {
      String oldValue = itr.getValue();
      itr.setValue(value);
      return oldValue;
    }
    BookrCore2WrapperJNI.StringMap_putUnchecked(swigCPtr, this, key, value);
    return null;
  }

  /**
   * Handle for one position in the native map. getKey, getValue and setValue act on the entry at
   * that position. getNextUnchecked returns a new owning handle for the next position and does not
   * advance this one.
   */
  protected static class StringMapIterator
  {
    protected transient boolean cMemOwn;
    transient long swigCPtr;

    protected StringMapIterator(long cPtr, boolean memoryOwn) {
      cMemOwn = memoryOwn;
      swigCPtr = cPtr;
    }

    String getKey() {
      return BookrCore2WrapperJNI.StringMap_Iterator_getKey(swigCPtr, this);
    }

    StringMapIterator getNextUnchecked() {
      return new StringMapIterator(BookrCore2WrapperJNI.StringMap_Iterator_getNextUnchecked(swigCPtr, this), true);
    }

    static protected long getCPtr(StringMapIterator obj) {
      return (obj == null) ? 0L : obj.swigCPtr;
    }

    public synchronized void delete() {
      if (swigCPtr != 0L) {
        if (cMemOwn) {
          cMemOwn = false;
          BookrCore2WrapperJNI.delete_StringMap_Iterator(swigCPtr);
        }
        swigCPtr = 0L;
      }
    }

    protected void finalize() {
      delete();
    }

    /**
     * Compares positions in native code, passing both the pointer and the object of the other
     * iterator.
     */
    boolean isNot(StringMapIterator other) {
      return BookrCore2WrapperJNI.StringMap_Iterator_isNot(swigCPtr, this, getCPtr(other), other);
    }

    String getValue() {
      return BookrCore2WrapperJNI.StringMap_Iterator_getValue(swigCPtr, this);
    }

    void setValue(String value) {
      BookrCore2WrapperJNI.StringMap_Iterator_setValue(swigCPtr, this, value);
    }
  }
}
