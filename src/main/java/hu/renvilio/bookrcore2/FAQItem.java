/*
 * Read-only wrapper over a native FAQ entry; title and content are fetched over JNI on each call.
 * FAQItemPointerVector builds these as non-owning, so delete then only zeroes the pointer.
 */
package hu.renvilio.bookrcore2;

public class FAQItem {
  private transient long cPtr;
  protected transient boolean memOwn;

  protected FAQItem(long cPtr, boolean cMemoryOwn) {
    memOwn = cMemoryOwn;
    this.cPtr = cPtr;
  }

  protected static long getCPtr(FAQItem obj) {
    return (obj == null) ? 0 : obj.cPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (cPtr != 0) {
      if (memOwn) {
        memOwn = false;
        BookrCore2WrapperJNI.delete_FAQItem(cPtr);
      }
      cPtr = 0;
    }
  }

  public String getContent() {
    return BookrCore2WrapperJNI.FAQItem_getContent(cPtr, this);
  }

  public String getTitle() {
    return BookrCore2WrapperJNI.FAQItem_getTitle(cPtr, this);
  }

}
