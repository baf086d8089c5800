/*
 * Read-only wrapper over a native language record; name, icon URL and language code are each read
 * over JNI on every call. Instances from LanguagePointerVector are non-owning, so delete frees
 * nothing for them.
 */
package hu.renvilio.bookrcore2;

public class Language {
  private transient long cPtr;
  protected transient boolean memOwn;

  protected Language(long cPtr, boolean cMemoryOwn) {
    memOwn = cMemoryOwn;
    this.cPtr = cPtr;
  }

  /**
   * Null maps to a zero pointer.
   */
  protected static long getCPtr(Language obj) {
    return (obj == null) ? 0 : obj.cPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (cPtr != 0) {
      if (memOwn) {
        memOwn = false;
        BookrCore2WrapperJNI.delete_Language(cPtr);
      }
      cPtr = 0;
    }
  }

    public String getName() {
        return BookrCore2WrapperJNI.Language_name_get(cPtr, this);
    }

    public String getIconUrl() {
      return BookrCore2WrapperJNI.Language_icon_url_get(cPtr, this);
    }

    public String getLangCode() {
        return BookrCore2WrapperJNI.Language_lang_code_get(cPtr, this);
    }

}
