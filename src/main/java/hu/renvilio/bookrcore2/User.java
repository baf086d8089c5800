/*
 * Java handle over a native user record. Each getter and setter reads or writes one native field
 * through the JNI bridge using the stored pointer; the fields cover profile, child details,
 * newsletter and subscription data. The public constructor creates and owns a new native user,
 * while the protected one wraps an existing pointer with the given ownership flag. After delete,
 * accessors pass pointer 0 to the bridge.
 */
package hu.renvilio.bookrcore2;

public class User
{
  protected transient boolean cMemOwn;
  private transient long swigCPtr;

  protected User(long cPtr, boolean memoryOwn) {
    cMemOwn = memoryOwn;
    swigCPtr = cPtr;
  }

  /**
   * Gives 0 for a null handle, otherwise the raw pointer, so a user can be handed to native calls.
   */
  static protected long getCPtr(User obj) {
    return (obj == null) ? 0L : obj.swigCPtr;
  }

  public void setChildAge(String value) {
    BookrCore2WrapperJNI.User_child_age_set(swigCPtr, this, value);
  }

  public void setChildName(String value) {
    BookrCore2WrapperJNI.User_child_name_set(swigCPtr, this, value);
  }

  public String getChildName() {
    return BookrCore2WrapperJNI.User_child_name_get(swigCPtr, this);
  }

  public void setGender(String value) {
    BookrCore2WrapperJNI.User_gender_set(swigCPtr, this, value);
  }

  public String getEmail() {
    return BookrCore2WrapperJNI.User_email_get(swigCPtr, this);
  }

  protected void finalize() {
    delete();
  }

  public String getGender() {
    return BookrCore2WrapperJNI.User_gender_get(swigCPtr, this);
  }

  public int getId() {
    return BookrCore2WrapperJNI.User_id_get(swigCPtr, this);
  }

  public boolean isAnon() {
    return BookrCore2WrapperJNI.User_is_anon_get(swigCPtr, this);
  }

  public String getName() {
    return BookrCore2WrapperJNI.User_name_get(swigCPtr, this);
  }

  public boolean isNewsletter() {
    return BookrCore2WrapperJNI.User_newsletter_get(swigCPtr, this);
  }

  /**
   * Returns the int exactly as the native field holds it; no conversion happens here.
   */
  public int getSubscriptionEnds() {
    return BookrCore2WrapperJNI.User_subscription_ends_get(swigCPtr, this);
  }

  public boolean isSubscriptionRenew() {
    return BookrCore2WrapperJNI.User_subscription_renew_get(swigCPtr, this);
  }

  public String getToken() {
    return BookrCore2WrapperJNI.User_token_get(swigCPtr, this);
  }

  public String getZipcode() {
    return BookrCore2WrapperJNI.User_zipcode_get(swigCPtr, this);
  }

  /**
   * Clearing cMemOwn before the native call and zeroing the pointer afterwards make every later
   * call do nothing, including the one from finalize.
   */
  public synchronized void delete() {
    if (swigCPtr != 0L) {
      if (cMemOwn) {
        cMemOwn = false;
        BookrCore2WrapperJNI.delete_User(swigCPtr);
      }
      swigCPtr = 0L;
    }
  }

  public String getAddress() {
    return BookrCore2WrapperJNI.User_address_get(swigCPtr, this);
  }

  public String getChildAge() {
    return BookrCore2WrapperJNI.User_child_age_get(swigCPtr, this);
  }

  public void setCity(String value) {
    BookrCore2WrapperJNI.User_city_set(swigCPtr, this, value);
  }

  public String getCity() {
    return BookrCore2WrapperJNI.User_city_get(swigCPtr, this);
  }

  public void setName(String value) {
    BookrCore2WrapperJNI.User_name_set(swigCPtr, this, value);
  }

  public void setZipcode(String value) {
    BookrCore2WrapperJNI.User_zipcode_set(swigCPtr, this, value);
  }

  public User() {
    this(BookrCore2WrapperJNI.new_User(), true);
  }

  public void setAddress(String value) {
    BookrCore2WrapperJNI.User_address_set(swigCPtr, this, value);
  }

  public void setNewsletter(boolean value) {
    BookrCore2WrapperJNI.User_newsletter_set(swigCPtr, this, value);
  }
}
