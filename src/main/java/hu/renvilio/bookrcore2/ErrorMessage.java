/*
 * Wraps a native error-message object that the public constructor creates and owns; the text is
 * read and written through JNI, and delete frees the native object once.
 */
package hu.renvilio.bookrcore2;

public class ErrorMessage {
    private transient long cPtr;
    protected transient boolean memOwn;

    protected static long getCPtr(ErrorMessage obj) {
        return (obj == null) ? 0 : obj.cPtr;
    }

    protected void finalize() {
        delete();
    }

    public synchronized void delete() {
        if (cPtr != 0) {
            if (memOwn) {
                memOwn = false;
                BookrCore2WrapperJNI.delete_ErrorMessage(cPtr);
            }
            cPtr = 0;
        }
    }


    /**
     * Reads the current text from native memory on each call; nothing is cached in Java.
     */
    public String getMessage(){
        return BookrCore2WrapperJNI.ErrorMessage_message_get(cPtr, this);
    }

    public void setMessage(String message) {
        BookrCore2WrapperJNI.ErrorMessage_message_set(cPtr, this, message);
    }

    public ErrorMessage() {
        long newPtr = BookrCore2WrapperJNI.new_ErrorMessage();
        memOwn = true;
        cPtr = newPtr;
    }

}
