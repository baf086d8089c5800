/*
 * Java handle over a native audio timing record. Its getters read the text id and URL through the
 * JNI bridge by pointer, and delete releases the native object once, and only when this handle
 * owns it.
 */
package hu.renvilio.bookrcore2;

public class AudioTiming
{
  protected transient boolean cMemOwn;
  private transient long swigCPtr;

  protected AudioTiming(long cPtr, boolean memoryOwn) {
    cMemOwn = memoryOwn;
    swigCPtr = cPtr;
  }

  public synchronized void delete() {
    if (swigCPtr != 0L) {
      if (cMemOwn) {
        cMemOwn = false;
        BookrCore2WrapperJNI.delete_audioTiming(swigCPtr);
      }
      swigCPtr = 0L;
    }
  }

  public String getTextId() {
    return BookrCore2WrapperJNI.audioTiming_textid_get(swigCPtr, this);
  }

  public String getUrl() {
    return BookrCore2WrapperJNI.audioTiming_url_get(swigCPtr, this);
  }

  protected void finalize() {
    delete();
  }
}
