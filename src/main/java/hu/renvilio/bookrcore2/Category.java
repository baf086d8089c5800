/*
 * Java handle over a native category object, addressed by a raw pointer. The public constructor
 * creates a new native object and owns it, while the protected one wraps an existing pointer with
 * the given ownership flag. Getters read fields through the JNI bridge, and delete releases an
 * owned object once and zeroes the pointer; finalize calls delete.
 */
package hu.renvilio.bookrcore2;

public class Category {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  protected Category(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  /**
   * Gives 0 for a null handle, otherwise the raw pointer.
   */
  protected static long getCPtr(Category obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        BookrCore2WrapperJNI.delete_Category(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  /*Getters*/
  public String getGroup(){
      return BookrCore2WrapperJNI.Category_group_get(swigCPtr, this);
  }

  public String getIconUrl(){
      return BookrCore2WrapperJNI.Category_icon_url_get(swigCPtr, this);
  }

  public int getId(){
      return BookrCore2WrapperJNI.Category_id_get(swigCPtr, this);
  }

  public String getTitle(){
      return BookrCore2WrapperJNI.Category_title_get(swigCPtr, this);
  }

  public Category() {
    this(BookrCore2WrapperJNI.new_Category(), true);
  }

}
