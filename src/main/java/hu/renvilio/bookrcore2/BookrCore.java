/*
 * Fronts the native core for accounts, catalogue, downloads, settings, badges and reading
 * statistics. The constructor allocates and owns the native core object. Every method passes cPtr
 * together with this to one JNI call, converting wrapper arguments to pointers through their
 * getCPtr helpers and forwarding strings and primitives unchanged. Settings come in pairs, a
 * setter and an is-getter taking defaultValue, and several operations take an ErrorMessage wrapper
 * by pointer.
 */
package hu.renvilio.bookrcore2;

/**
 * Main entry to the native core. Methods returning a vector or a User wrap the result with
 * ownership, so each call yields a new object the caller should delete(); single items such as
 * Book, Badge, Category or BookCtrl come back non-owning, and null when the native side returns
 * 0.
 */
public class BookrCore implements ReadingTracker {
  /**
   * Native handle of the core; delete() sets it to 0, after which no native object is referenced.
   */
  private transient long cPtr;
  /**
   * True from construction until delete() frees the native core. It is cleared before the free so
   * that a second delete() cannot free again.
   */
  protected transient boolean memOwn;

  /**
   * Unlike the other wrappers, BookrCore has no pointer-taking constructor, so each instance
   * creates and owns its own native core.
   */
  public BookrCore() {
    this.cPtr = BookrCore2WrapperJNI.new_BookrCore();
    this.memOwn = true;
  }

  /**
   * Idempotent: once cPtr is 0, later calls, including the one from finalize(), do nothing.
   */
  public synchronized void delete() {
    if (cPtr != 0) {
      if (memOwn) {
        memOwn = false;
        BookrCore2WrapperJNI.delete_BookrCore(cPtr);
      }
      cPtr = 0;
    }
  }

  @SuppressWarnings("deprecation")
  protected void finalize() {
    delete();
  }

  public CategoryTypeIntPairVector getTagsForTag(CategoryTypeIntPairVector tags, String tag) {
    // The tags wrapper is passed along with its pointer, which keeps it reachable during the
    // native call; the result is a new owning CategoryTypeIntPairVector.
    return new CategoryTypeIntPairVector(BookrCore2WrapperJNI.BookrCore_getTagsForTag(cPtr, this, CategoryTypeIntPairVector.getCPtr(tags), tags, tag), true);
  }

  public void enableDownloadedBookForActiveUser(int bookID) {
    BookrCore2WrapperJNI.BookrCore_enableDownloadedBookForActiveUser(cPtr, this, bookID);
  }

  public Category getAgeRange(int ageRangeID) {
    long cPtr = BookrCore2WrapperJNI.BookrCore_getAgeRange(this.cPtr, this, ageRangeID);
    // Non-owning: deleting the returned Category frees nothing; null when the native call returns
    // 0.
    return (cPtr == 0) ? null : new Category(cPtr, false);
  }

  public Badge getBadge(int badgeID) {
    long cPtr = BookrCore2WrapperJNI.BookrCore_getBadge(this.cPtr, this, badgeID);
    return (cPtr == 0) ? null : new Badge(cPtr, false);
  }

  public Book getBook(int bookID) {
    long cPtr = BookrCore2WrapperJNI.BookrCore_getBook(this.cPtr, this, bookID);
    return (cPtr == 0) ? null : new Book(cPtr, false);
  }

  /**
   * Single-id form of getBookDownloadStatusForUser(SmallBookVector); the two methods reach
   * different native overloads of the same function.
   */
  public boolean isBookDownloadedForUser(int bookID) {
    return BookrCore2WrapperJNI.BookrCore_getBookDownloadStatusForUser__SWIG_1(cPtr, this, bookID);
  }

  public SmallBookVector getBooks(int categoryID) {
    return new SmallBookVector(BookrCore2WrapperJNI.BookrCore_getBooks__SWIG_0(cPtr, this, categoryID), true);
  }

  public SmallBookVector getBooksForAgeRange(int ageRangeID) {
    return new SmallBookVector(BookrCore2WrapperJNI.BookrCore_getBooksForAgeRangeID(cPtr, this, ageRangeID), true);
  }

  public GroupedCategoryVector getGroupedCategories() {
    return new GroupedCategoryVector(BookrCore2WrapperJNI.BookrCore_getGroupedCategories(cPtr, this), true);
  }

  public CategoryVector getHighlightedCategories() {
    return new CategoryVector(BookrCore2WrapperJNI.BookrCore_getHighlitedCategories(cPtr, this), true);
  }

  public boolean isReady() {
    // Reads the native ready field directly instead of calling a native method.
    return BookrCore2WrapperJNI.BookrCore_ready_get(cPtr, this);
  }

  public CategoryVector getSearchCategories() {
    return new CategoryVector(BookrCore2WrapperJNI.BookrCore_getSearchCategories(cPtr, this), true);
  }

  public String getSelectedLanguage() {
    return BookrCore2WrapperJNI.BookrCore_getSelectedLanguage(cPtr, this);
  }

  public String getSerialActivationStatus() {
    return BookrCore2WrapperJNI.BookrCore_getSerialActivationStatus(cPtr, this);
  }

  public int getSynchronizableBookCount() {
    return BookrCore2WrapperJNI.BookrCore_getSynchronizableBookCount(cPtr, this);
  }

  public double getSynchronizationProgress() {
    return BookrCore2WrapperJNI.BookrCore_getSynchronizationProgress(cPtr, this);
  }

  public BookPointerVector getUsedSpace() {
    // The vector owns its native storage, but Books read from it through get() are non-owning
    // wrappers.
    return new BookPointerVector(BookrCore2WrapperJNI.BookrCore_getUsedSpace(cPtr, this), true);
  }

  public int getUserAgeCategory() {
    return BookrCore2WrapperJNI.BookrCore_getUserAgeCategory(cPtr, this);
  }

  public User getUserData() {
    // Returns a new owning User on each call; updateUserData takes a User the other way, by its
    // pointer.
    return new User(BookrCore2WrapperJNI.BookrCore_getUserData(cPtr, this), true);
  }

  public boolean hasActiveSubscription() {
    return BookrCore2WrapperJNI.BookrCore_hasActiveSubscription(cPtr, this);
  }

  public boolean hasRenewableSubscription() {
    return BookrCore2WrapperJNI.BookrCore_hasRenewableSubscription(cPtr, this);
  }

  public boolean hasSubscription() {
    return BookrCore2WrapperJNI.BookrCore_hasSubscription(cPtr, this);
  }

  public boolean isLoggedIn() {
    return BookrCore2WrapperJNI.BookrCore_isLoggedin(cPtr, this);
  }

  public boolean logout() {
    return BookrCore2WrapperJNI.BookrCore_logout(cPtr, this);
  }

  public void stopDatabaseSynchronizationBlocking() {
    BookrCore2WrapperJNI.BookrCore_stopDatabaseSynchronizationBlocking(cPtr, this);
  }

  public BookCtrl openBook(int bookID, ErrorMessage _error_message) {
    // A null _error_message becomes pointer 0 through ErrorMessage.getCPtr; the same holds for
    // downloadBook, login, forgotPassword, signUp and startDatabaseSynchronization.
    long cPtr = BookrCore2WrapperJNI.BookrCore_openBook(this.cPtr, this, bookID, ErrorMessage.getCPtr(_error_message), _error_message);
    return (cPtr == 0) ? null : new BookCtrl(cPtr, false);
  }

  public CategoryVector getAgeRanges() {
    return new CategoryVector(BookrCore2WrapperJNI.BookrCore_getAgeRanges(cPtr, this), true);
  }

  public BadgeVector getBadgesForUser() {
    return new BadgeVector(BookrCore2WrapperJNI.BookrCore_getBadgesForUser(cPtr, this), true);
  }

  public FAQItemPointerVector getFAQ() {
    return new FAQItemPointerVector(BookrCore2WrapperJNI.BookrCore_getFAQ(cPtr, this), true);
  }

  public double getFreeSpace() {
    return BookrCore2WrapperJNI.BookrCore_getFreeSpace(cPtr, this);
  }

  public boolean hasBadge(int badgeID) {
    return BookrCore2WrapperJNI.BookrCore_hasBadge(cPtr, this, badgeID);
  }

  public boolean hasSubscriptionWithOffset(int offset) {
    return BookrCore2WrapperJNI.BookrCore_hasSubscriptionWithOffset(cPtr, this, offset);
  }

  public void setUserAgeCategory(int ageCategoryID) {
    BookrCore2WrapperJNI.BookrCore_setUserAgeCategory(cPtr, this, ageCategoryID);
  }

  public int subscriptionExpirationToDays(int offset) {
    return BookrCore2WrapperJNI.BookrCore_subscriptionExpirationToDays(cPtr, this, offset);
  }

  /**
   * defaultValue is forwarded to native code with the request, and the Java side applies no
   * fallback of its own. isResumeReadingEnabled, isUISoundEnabled, isHardwareAccelerationEnabled
   * and isDownloadAllowedOnlyOnWifi work the same way.
   */
  public boolean isMuted(boolean defaultValue) {
    return BookrCore2WrapperJNI.BookrCore_isMuted(cPtr, this, defaultValue);
  }

  public LanguagePointerVector getAvailableLanguages() {
    return new LanguagePointerVector(BookrCore2WrapperJNI.BookrCore_getAvailableLanguages(cPtr, this), true);
  }

  public int getBadgeCount() {
    return BookrCore2WrapperJNI.BookrCore_getBadgeCount(cPtr, this);
  }

  public int getBadgeCountMax() {
    return BookrCore2WrapperJNI.BookrCore_getBadgeCountMax(cPtr, this);
  }

  public void setHardwareAccelerationEnabled(boolean enabled) {
    BookrCore2WrapperJNI.BookrCore_setHardwareAccelerationEnabled(cPtr, this, enabled);
  }

  public void setMuted(boolean mute) {
    BookrCore2WrapperJNI.BookrCore_setMuted(cPtr, this, mute);
  }

  public void setResumeReadingEnabled(boolean enabled) {
    BookrCore2WrapperJNI.BookrCore_setResumeReadingEnabled(cPtr, this, enabled);
  }

  public void setUISoundEnabled(boolean enabled) {
    BookrCore2WrapperJNI.BookrCore_setUISoundEnabled(cPtr, this, enabled);
  }

  /**
   * categoryIDs is passed by pointer, and a null IntVector becomes 0 through IntVector.getCPtr.
   * The CategoryVector that comes back is separate from the input.
   */
  public CategoryVector getCategoriesById(IntVector categoryIDs) {
    return new CategoryVector(BookrCore2WrapperJNI.BookrCore_getCategoriesById(cPtr, this, IntVector.getCPtr(categoryIDs), categoryIDs), true);
  }

  public boolean isResumeReadingEnabled(boolean defaultValue) {
    return BookrCore2WrapperJNI.BookrCore_isResumeReadingEnabled(cPtr, this, defaultValue);
  }

  public boolean isUISoundEnabled(boolean defaultValue) {
    return BookrCore2WrapperJNI.BookrCore_isUISoundEnabled(cPtr, this, defaultValue);
  }

  public void setDownloadAllowedOnlyOnWifi(boolean downloadAllowedOnlyOnWifi) {
    BookrCore2WrapperJNI.BookrCore_setDownloadAllowedOnlyOnWifi(cPtr, this, downloadAllowedOnlyOnWifi);
  }

  /**
   * The boolean comes straight from the native int-only overload, while deleteAllBooksFromStorage
   * below returns nothing to check.
   */
  public boolean deleteBookFromStorage(int bookID) {
    return BookrCore2WrapperJNI.BookrCore_deleteBookFromStorage__SWIG_1(cPtr, this, bookID);
  }

  public void deleteAllBooksFromStorage() {
    BookrCore2WrapperJNI.BookrCore_deleteAllBooksFromStorage(cPtr, this);
  }

  public void setup(CoreConfig config) {
    BookrCore2WrapperJNI.BookrCore_setup(cPtr, this, CoreConfig.getCPtr(config), config);
  }

  public String getTranslation(String key) {
    return BookrCore2WrapperJNI.BookrCore_getTranslation__SWIG_0(cPtr, this, key);
  }

  public SmallBookVector getBooksForSearch(CategoryTypeIntPairVector tags, String queryString) {
    // tags has the same CategoryTypeIntPairVector type that getTagsForTag returns, and queryString
    // is forwarded as is alongside it.
    return new SmallBookVector(BookrCore2WrapperJNI.BookrCore_getBooksForSearch(cPtr, this, CategoryTypeIntPairVector.getCPtr(tags), tags, queryString), true);
  }

  public boolean isHardwareAccelerationEnabled(boolean defaultValue) {
    return BookrCore2WrapperJNI.BookrCore_isHardwareAccelerationEnabled(cPtr, this, defaultValue);
  }

  public void downloadBook(int bookID, ErrorMessage _error_message) {
    BookrCore2WrapperJNI.BookrCore_downloadBook(cPtr, this, bookID, ErrorMessage.getCPtr(_error_message), _error_message);
  }

  public BoolVector getBookDownloadStatusForUser(SmallBookVector books) {
    // Takes a SmallBookVector such as getBooks returns, passed by pointer, and wraps the native
    // answer as a new owning BoolVector.
    return new BoolVector(BookrCore2WrapperJNI.BookrCore_getBookDownloadStatusForUser__SWIG_0(cPtr, this, SmallBookVector.getCPtr(books), books), true);
  }

  public void favoriteBook(int bookID, boolean state) {
    BookrCore2WrapperJNI.BookrCore_favoriteBook(cPtr, this, bookID, state);
  }

  /**
   * email and password are forwarded as Java strings with no checks here, and the boolean result
   * comes from native code.
   */
  public boolean login(String email, String password, ErrorMessage _error_message) {
    return BookrCore2WrapperJNI.BookrCore_login__SWIG_2(cPtr, this, email, password, ErrorMessage.getCPtr(_error_message), _error_message);
  }

  public boolean forgotPassword(String email, ErrorMessage _error_message) {
    return BookrCore2WrapperJNI.BookrCore_forgotpass__SWIG_0(cPtr, this, email, ErrorMessage.getCPtr(_error_message), _error_message);
  }

  /**
   * map is passed by pointer through StringMap.getCPtr, while silent and the int result go
   * straight to and from native code.
   */
  public int signUp(StringMap map, boolean silent, ErrorMessage _error_message) {
    return BookrCore2WrapperJNI.BookrCore_signup__SWIG_0(cPtr, this, StringMap.getCPtr(map), map, silent, ErrorMessage.getCPtr(_error_message), _error_message);
  }

  /**
   * Mirrors getCategoriesById: ids go in as an IntVector pointer and a new owning BadgeVector
   * comes back, whose Badges are non-owning when read.
   */
  public BadgeVector getBadgesById(IntVector badgeIDs) {
    return new BadgeVector(BookrCore2WrapperJNI.BookrCore_getBadgesById(cPtr, this, IntVector.getCPtr(badgeIDs), badgeIDs), true);
  }

  /**
   * A null user is sent as pointer 0.
   */
  public boolean updateUserData(User user) {
    return BookrCore2WrapperJNI.BookrCore_updateUserData(cPtr, this, User.getCPtr(user), user);
  }

  public int checkForNewBadge(int bookId) {
    return BookrCore2WrapperJNI.BookrCore_checkForNewBadge(cPtr, this, bookId);
  }

  /**
   * All four arguments are ints, passed unchanged and in this order to native code; nothing is
   * validated on the Java side.
   */
  public void savePageReadTimeInSeconds(int bookID, int pageNumber, int readTime, int timestamp) {
    BookrCore2WrapperJNI.BookrCore_savePageReadTimeInSeconds(cPtr, this, bookID, pageNumber, readTime, timestamp);
  }

  public void sendBookReadTimeInSeconds(int bookID, int readTime) {
    BookrCore2WrapperJNI.BookrCore_sendBookReadTimeInSeconds(cPtr, this, bookID, readTime);
  }

  public boolean selectLanguage(String language, boolean clearCache) {
    return BookrCore2WrapperJNI.BookrCore_selectLanguage(cPtr, this, language, clearCache);
  }

  /**
   * The seven arguments go to one native overload in the declared order. email, password and
   * receiptData are all Strings and sit side by side, so a swapped call still compiles.
   */
  public boolean subscribe(int packageId, String email, String password, String receiptData, boolean shouldRetry, String paymentId, boolean shouldRemind) {
    return BookrCore2WrapperJNI.BookrCore_subscribe__SWIG_0(cPtr, this, packageId, email, password, receiptData, shouldRetry, paymentId, shouldRemind);
  }

  public String getRemoteConfigField(String key) {
    return BookrCore2WrapperJNI.BookrCore_getRemoteConfigField(cPtr, this, key);
  }

  public void saveEvent(String category, String action, boolean reserved) {
    BookrCore2WrapperJNI.BookrCore_saveEvent(cPtr, this, category, action, reserved);
  }

  public boolean isDownloadAllowedOnlyOnWifi(boolean defaultValue) {
    return BookrCore2WrapperJNI.BookrCore_isDownloadAllowedOnlyOnWifi(cPtr, this, defaultValue);
  }

  public void startDatabaseSynchronization(ErrorMessage _error_message) {
    BookrCore2WrapperJNI.BookrCore_startDatabaseSynchronization(cPtr, this, ErrorMessage.getCPtr(_error_message), _error_message);
  }

}
