/*
 * Declares the Java half of a JNI bridge to a native book-reading core: every method is a static
 * native entry point that the proxy classes in this package call, with native objects passed as
 * long addresses. Names follow one scheme: new_X builds a native object and returns its address,
 * delete_X releases it, X_field_get and X_field_set read and write a member, X_method forwards a
 * member call, and __SWIG_n suffixes separate overloads. A proxy object placed after its long
 * keeps that Java object reachable, and so not finalized, while native code runs. Objects must be
 * built before use and released once, after which their address is stale.
 */
package hu.renvilio.bookrcore2;

/**
 * The class holds no state and all members are static, so it serves only as the place the JVM
 * resolves native implementations, by package, class and method name. Unless the functions are
 * bound with RegisterNatives, new_AudioTimingMap__SWIG_0 binds to the C symbol
 * Java_hu_renvilio_bookrcore2_BookrCore2WrapperJNI_new_1AudioTimingMap_1_1SWIG_10, each underscore
 * becoming _1. Renaming or moving the class or any method therefore breaks that binding. Calling
 * any method before the native library is loaded throws UnsatisfiedLinkError.
 */
public class BookrCore2WrapperJNI {
    /**
     * Builds an empty native map from double keys to AudioTiming values and returns its address.
     * The caller owns that address and must pass it to delete_AudioTimingMap once; a 0 return
     * would stand for a native null pointer.
     */
    public static final native long new_AudioTimingMap__SWIG_0();

    /**
     * Second constructor overload: takes an existing map by address plus its proxy and returns the
     * address of a new native map built from it. The proxy argument keeps the source's Java
     * wrapper alive for the call, so its finalizer cannot free the native map midway.
     */
    public static final native long new_AudioTimingMap__SWIG_1(long j, AudioTimingMap audioTimingMap);

    /**
     * Releases the native map at the given address. Iterators taken from this map must not be used
     * afterwards, and the address must not be passed here a second time.
     */
    public static final native void delete_AudioTimingMap(long j);

    /**
     * Returns the entry count as a Java int. On an empty map this gives 0 and
     * AudioTimingMap_isEmpty gives true, so either can serve as the emptiness test.
     */
    public static final native int AudioTimingMap_sizeImpl(long j, AudioTimingMap audioTimingMap);

    public static final native boolean AudioTimingMap_isEmpty(long j, AudioTimingMap audioTimingMap);

    public static final native void AudioTimingMap_clear(long j, AudioTimingMap audioTimingMap);

    /**
     * begin and end each return the address of a native iterator object, and each such object
     * needs its own delete_AudioTimingMap_Iterator call. A walk starts at begin, tests
     * AudioTimingMap_Iterator_isNot against end before each step, reads key and value, then
     * advances with getNextUnchecked. On an empty map begin and end compare equal, so isNot is
     * false at once and the loop body never runs.
     */
    public static final native long AudioTimingMap_begin(long j, AudioTimingMap audioTimingMap);

    public static final native long AudioTimingMap_end(long j, AudioTimingMap audioTimingMap);

    /**
     * Looks up one key and returns an iterator address; a key not present yields an iterator equal
     * to end, which must be detected with isNot before reading from it. Keys match only on exact
     * double equality: 0.1 + 0.2 evaluates to 0.30000000000000004, so find with that sum does not
     * locate an entry stored under 0.3.
     */
    public static final native long AudioTimingMap_find(long j, AudioTimingMap audioTimingMap, double d);

    /**
     * Stores an AudioTiming under a double key; the value is passed as an address with its proxy,
     * which must still be live at the time of the call. Because keys compare exactly, 2.5 and
     * 2.5000000000000004 end up as two separate entries rather than one.
     */
    public static final native void AudioTimingMap_putUnchecked(long j, AudioTimingMap audioTimingMap, double d, long j2, AudioTiming audioTiming);

    /**
     * Answers whether a key is present under the same exact-equality rule as find, but returns a
     * plain boolean, so no iterator object is created that would later need deleting.
     */
    public static final native boolean AudioTimingMap_containsImpl(long j, AudioTimingMap audioTimingMap, double d);

    /**
     * Erases the entry an iterator points at. The iterator is passed as an
     * AudioTimingMap.AudioTimingMapEntry proxy; it must come from this same map and must not equal
     * end, and after the erase it refers to no live entry and should only be deleted.
     */
    public static final native void AudioTimingMap_removeUnchecked(long j, AudioTimingMap audioTimingMap, long j2, AudioTimingMap.AudioTimingMapEntry audioTimingMapEntry);

    /**
     * Frees one native iterator object. Addresses from begin, end, find and getNextUnchecked are
     * all separate objects, so a walk over n entries leaves n + 2 iterators to release, counting
     * begin and end.
     */
    public static final native void delete_AudioTimingMap_Iterator(long j);

    /**
     * Returns true when two iterators point at different positions; this is the loop test against
     * end. Both iterators have to come from the same map for the comparison to mean anything, and
     * both proxies ride along so neither is finalized during the call.
     */
    public static final native boolean AudioTimingMap_Iterator_isNot(long j, AudioTimingMap.AudioTimingMapEntry audioTimingMapEntry, long j2, AudioTimingMap.AudioTimingMapEntry audioTimingMapEntry2);

    /**
     * Returns the address of the AudioTiming held at the iterator's position, or 0 for a native
     * null. The iterator must not equal end when this is called.
     */
    public static final native long AudioTimingMap_Iterator_getValue(long j, AudioTimingMap.AudioTimingMapEntry audioTimingMapEntry);

    /**
     * Returns the key at the iterator's position exactly as it was stored, so it can be passed
     * back to find or containsImpl and will match.
     */
    public static final native double AudioTimingMap_Iterator_getKey(long j, AudioTimingMap.AudioTimingMapEntry audioTimingMapEntry);

    /**
     * Returns the position after this one as a new iterator address, leaving the argument where it
     * was. Calling it on an iterator equal to end is not allowed, so test with isNot first.
     * Example: in a map with keys 0.0 and 1.5, begin reads 0.0, one step reads 1.5, and a second
     * step returns an iterator equal to end.
     */
    public static final native long AudioTimingMap_Iterator_getNextUnchecked(long j, AudioTimingMap.AudioTimingMapEntry audioTimingMapEntry);

    /**
     * Replaces the value at the iterator's position in place, keeping the key; the new AudioTiming
     * is passed by address together with its proxy, and the iterator must not equal end.
     */
    public static final native void AudioTimingMap_Iterator_setValue(long j, AudioTimingMap.AudioTimingMapEntry audioTimingMapEntry, long j2, AudioTiming audioTiming);

    /**
     * No leading address: this reads a native global, so the string is shared by the whole process
     * and is fetched again from native code on every call; callers reading it often can keep the
     * result in a Java field.
     */
    public static final native String APPRENDER_AUTH_HEADER_get();

    /**
     * Builds an empty native Badge and returns its address for the Badge proxy; the fields below
     * stay at whatever the native constructor leaves until set.
     */
    public static final native long new_Badge();

    /**
     * getThumbpath is a native method call, not a field accessor, so it has no matching setter and
     * its string is produced on the native side each time.
     */
    public static final native String Badge_getThumbpath(long j, Badge badge);

    public static final native void delete_Badge(long j);

    /**
     * Each _set writes one native member and each _get reads it back through the object's address.
     * String setters convert the Java String to native form on every call, and string getters
     * build a new Java String each time, so compare results with equals, never with ==.
     */
    public static final native void Badge_id_set(long j, Badge badge, int i);

    public static final native int Badge_id_get(long j, Badge badge);

    public static final native void Badge_title_set(long j, Badge badge, String str);

    public static final native String Badge_title_get(long j, Badge badge);

    public static final native void Badge_description_set(long j, Badge badge, String str);

    public static final native String Badge_description_get(long j, Badge badge);

    public static final native void Badge_image_set(long j, Badge badge, String str);

    public static final native String Badge_image_get(long j, Badge badge);

    /**
     * Native vector of Badge elements whose Java proxy class is BadgeVector, so search by both
     * names when tracing a call. __SWIG_0 makes an empty vector, __SWIG_1 builds one from an
     * existing vector, and __SWIG_2 takes a count and one element to fill it with.
     */
    public static final native long new_BadgePointerVector__SWIG_0();

    public static final native long new_BadgePointerVector__SWIG_1(long j, BadgeVector badgeVector);

    public static final native long new_BadgePointerVector__SWIG_2(int i, long j, Badge badge);

    /**
     * Capacity and the reserve argument travel as long because the native size type is unsigned
     * and does not fit a Java int. reserve raises capacity ahead of many doAdd calls and leaves
     * the element count, as reported by doSize, unchanged.
     */
    public static final native long BadgePointerVector_capacity(long j, BadgeVector badgeVector);

    public static final native void delete_BadgePointerVector(long j);

    public static final native void BadgePointerVector_reserve(long j, BadgeVector badgeVector, long j2);

    public static final native boolean BadgePointerVector_isEmpty(long j, BadgeVector badgeVector);

    public static final native void BadgePointerVector_clear(long j, BadgeVector badgeVector);

    /**
     * __SWIG_0 appends at the end; __SWIG_1 inserts before the given index, shifting later
     * elements up by one, and accepts an index equal to the size as an append. Example: inserting
     * z at index 1 into [x, y] gives [x, z, y].
     */
    public static final native void BadgePointerVector_doAdd__SWIG_0(long j, BadgeVector badgeVector, long j2, Badge badge);

    public static final native void BadgePointerVector_doAdd__SWIG_1(long j, BadgeVector badgeVector, int i, long j2, Badge badge);

    /**
     * Removes the element at the index and returns its address; the vector shrinks by one and
     * every later element moves down one index. On [x, y, z], removing index 0 returns x and
     * leaves [y, z].
     */
    public static final native long BadgePointerVector_doRemove(long j, BadgeVector badgeVector, int i);

    /**
     * Returns the element at the index as an address, 0 for a native null. An index below 0, or at
     * or beyond doSize, is rejected on the native side as out of range rather than read.
     */
    public static final native long BadgePointerVector_doGet(long j, BadgeVector badgeVector, int i);

    /**
     * Replaces the element at the index and returns the element that was there before, in line
     * with java.util.List.set; the vector size does not change.
     */
    public static final native long BadgePointerVector_doSet(long j, BadgeVector badgeVector, int i, long j2, Badge badge);

    public static final native int BadgePointerVector_doSize(long j, BadgeVector badgeVector);

    /**
     * Removes a half-open range, from the first index up to but not including the second, in line
     * with AbstractList.removeRange. On [a, b, c, d, e], a range of 1 to 3 removes b and c and
     * leaves [a, d, e]; equal indexes remove nothing.
     */
    public static final native void BadgePointerVector_doRemoveRange(long j, BadgeVector badgeVector, int i, int i2);

    /**
     * Builds a controller from a Database address, an int, a Notification and an ErrorMessage,
     * each address paired with its proxy so none can be finalized mid-call. The function returns
     * only the new address, so any text the native side reports here can reach the caller only
     * through the ErrorMessage, read afterwards with ErrorMessage_message_get.
     */
    public static final native long new_BookCtrl(long j, Database database, int i, long j2, Notification notification, long j3, ErrorMessage errorMessage);

    public static final native void delete_BookCtrl(long j);

    /**
     * close, isOpened and openBook all act on the same native controller. openBook returns void,
     * so the only results visible from here are the ErrorMessage passed to it and what isOpened
     * answers afterwards.
     */
    public static final native void BookCtrl_close(long j, BookCtrl bookCtrl);

    public static final native boolean BookCtrl_isReadTrackingEnabled(long j, BookCtrl bookCtrl);

    /**
     * Takes a page index and a time as a double and returns an address; a return of 0 stands for a
     * native null pointer, and the caller must treat it as no result before wrapping it.
     */
    public static final native long BookCtrl_timingForPage(long j, BookCtrl bookCtrl, int i, double d);

    /**
     * Returns the page count as an int; valid page indexes for getPageURL and timingForPage would
     * then run from 0 to that count minus one if pages are numbered from zero.
     */
    public static final native int BookCtrl_getNumPages(long j, BookCtrl bookCtrl);

    public static final native boolean BookCtrl_isOpened(long j, BookCtrl bookCtrl);

    public static final native String BookCtrl_getRootDirectoryPath(long j, BookCtrl bookCtrl);

    public static final native String BookCtrl_getBaseURL(long j, BookCtrl bookCtrl);

    public static final native String BookCtrl_getOEPBSDirectoryPath(long j, BookCtrl bookCtrl);

    /**
     * Returns the address string for one page index; the string is rebuilt as a new Java object on
     * every call.
     */
    public static final native String BookCtrl_getPageURL(long j, BookCtrl bookCtrl, int i);

    /**
     * book_id, mute and lastpage are plain native members of the controller, read and written
     * directly with no side effects beyond the assignment visible here.
     */
    public static final native void BookCtrl_book_id_set(long j, BookCtrl bookCtrl, int i);

    public static final native int BookCtrl_book_id_get(long j, BookCtrl bookCtrl);

    public static final native void BookCtrl_openBook(long j, BookCtrl bookCtrl, long j2, ErrorMessage errorMessage);

    public static final native void BookCtrl_mute_set(long j, BookCtrl bookCtrl, boolean z);

    public static final native boolean BookCtrl_mute_get(long j, BookCtrl bookCtrl);

    public static final native void BookCtrl_lastpage_set(long j, BookCtrl bookCtrl, int i);

    public static final native int BookCtrl_lastpage_get(long j, BookCtrl bookCtrl);

    /**
     * Second native vector holding Book elements, with its own proxy class BookPointerVector. Its
     * addresses are not interchangeable with BookVector's below, whose proxy is BookList, even
     * though both carry Book elements.
     */
    public static final native long new_BookPointerVector__SWIG_0();

    public static final native long new_BookPointerVector__SWIG_1(long j, BookPointerVector bookPointerVector);

    /**
     * Fills the new vector with the given count of the one Book element passed; a count of 0 gives
     * an empty vector.
     */
    public static final native long new_BookPointerVector__SWIG_2(int i, long j, Book book);

    public static final native long BookPointerVector_capacity(long j, BookPointerVector bookPointerVector);

    public static final native void delete_BookPointerVector(long j);

    public static final native void BookPointerVector_reserve(long j, BookPointerVector bookPointerVector, long j2);

    public static final native boolean BookPointerVector_isEmpty(long j, BookPointerVector bookPointerVector);

    public static final native void BookPointerVector_clear(long j, BookPointerVector bookPointerVector);

    public static final native void BookPointerVector_doAdd__SWIG_0(long j, BookPointerVector bookPointerVector, long j2, Book book);

    public static final native void BookPointerVector_doAdd__SWIG_1(long j, BookPointerVector bookPointerVector, int i, long j2, Book book);

    public static final native long BookPointerVector_doRemove(long j, BookPointerVector bookPointerVector, int i);

    public static final native long BookPointerVector_doGet(long j, BookPointerVector bookPointerVector, int i);

    public static final native long BookPointerVector_doSet(long j, BookPointerVector bookPointerVector, int i, long j2, Book book);

    public static final native int BookPointerVector_doSize(long j, BookPointerVector bookPointerVector);

    public static final native void BookPointerVector_doRemoveRange(long j, BookPointerVector bookPointerVector, int i, int i2);

    /**
     * Native vector of Book elements whose proxy class is BookList. BookrCore_saveBooks and
     * Database_saveBooks both take this type, so a list meant for saving has to be built here
     * rather than as a BookPointerVector.
     */
    public static final native long new_BookVector__SWIG_0();

    public static final native long new_BookVector__SWIG_1(long j, BookList bookList);

    public static final native long new_BookVector__SWIG_2(int i, long j, Book book);

    public static final native long BookVector_capacity(long j, BookList bookList);

    public static final native void delete_BookVector(long j);

    public static final native void BookVector_reserve(long j, BookList bookList, long j2);

    public static final native boolean BookVector_isEmpty(long j, BookList bookList);

    public static final native void BookVector_clear(long j, BookList bookList);

    public static final native void BookVector_doAdd__SWIG_0(long j, BookList bookList, long j2, Book book);

    public static final native void BookVector_doAdd__SWIG_1(long j, BookList bookList, int i, long j2, Book book);

    public static final native long BookVector_doRemove(long j, BookList bookList, int i);

    public static final native long BookVector_doGet(long j, BookList bookList, int i);

    public static final native long BookVector_doSet(long j, BookList bookList, int i, long j2, Book book);

    public static final native int BookVector_doSize(long j, BookList bookList);

    public static final native void BookVector_doRemoveRange(long j, BookList bookList, int i, int i2);

    /**
     * Builds an empty native Book and returns its address for the Book proxy. Book has a native
     * base class; Book_SWIGUpcast below converts its address when a base-typed argument is needed.
     */
    public static final native long new_Book();

    /**
     * getAvailableVersions, isFree, isDownloaded and isFavorite are native method calls; isFree is
     * a separate entry point from the free_get accessor further down.
     */
    public static final native String Book_getAvailableVersions(long j, Book book);

    public static final native boolean Book_isFree(long j, Book book);

    public static final native boolean Book_isDownloaded(long j, Book book);

    public static final native boolean Book_isFavorite(long j, Book book);

    /**
     * Releases a native Book. Addresses taken from it with Book_categories_get,
     * Book_download_list_get or Book_badges_get point at native data and must not be used after
     * this call.
     */
    public static final native void delete_Book(long j);

    public static final native void Book_catalog_id_set(long j, Book book, String str);

    public static final native String Book_catalog_id_get(long j, Book book);

    public static final native void Book_lang_id_set(long j, Book book, int i);

    public static final native int Book_lang_id_get(long j, Book book);

    public static final native void Book_age_range_id_set(long j, Book book, int i);

    public static final native int Book_age_range_id_get(long j, Book book);

    public static final native void Book_title_set(long j, Book book, String str);

    public static final native String Book_title_get(long j, Book book);

    public static final native void Book_description_set(long j, Book book, String str);

    public static final native String Book_description_get(long j, Book book);

    public static final native void Book_shortdescription_set(long j, Book book, String str);

    public static final native String Book_shortdescription_get(long j, Book book);

    public static final native void Book_writer_set(long j, Book book, String str);

    public static final native String Book_writer_get(long j, Book book);

    public static final native void Book_illustrator_set(long j, Book book, String str);

    public static final native String Book_illustrator_get(long j, Book book);

    public static final native void Book_narrator_set(long j, Book book, String str);

    public static final native String Book_narrator_get(long j, Book book);

    public static final native void Book_downloadurl_set(long j, Book book, String str);

    public static final native String Book_downloadurl_get(long j, Book book);

    public static final native void Book_pagecount_set(long j, Book book, int i);

    public static final native int Book_pagecount_get(long j, Book book);

    public static final native void Book_zip_set(long j, Book book, boolean z);

    public static final native boolean Book_zip_get(long j, Book book);

    public static final native void Book_version_set(long j, Book book, String str);

    public static final native String Book_version_get(long j, Book book);

    /**
     * last_modify_date, publishdate and epubfilemtime cross the boundary as Java int, so they are
     * limited to the range -2147483648 to 2147483647.
     */
    public static final native void Book_last_modify_date_set(long j, Book book, int i);

    public static final native int Book_last_modify_date_get(long j, Book book);

    public static final native void Book_free_set(long j, Book book, boolean z);

    public static final native boolean Book_free_get(long j, Book book);

    public static final native void Book_recommendation_set(long j, Book book, boolean z);

    public static final native boolean Book_recommendation_get(long j, Book book);

    public static final native void Book_read_tracking_set(long j, Book book, boolean z);

    public static final native boolean Book_read_tracking_get(long j, Book book);

    public static final native void Book_syllabication_tracking_set(long j, Book book, boolean z);

    public static final native boolean Book_syllabication_tracking_get(long j, Book book);

    public static final native void Book_publishdate_set(long j, Book book, int i);

    public static final native int Book_publishdate_get(long j, Book book);

    public static final native void Book_difficulty_set(long j, Book book, int i);

    public static final native int Book_difficulty_get(long j, Book book);

    /**
     * epubfilesize and uncompressed_size are Java ints, so any size above 2147483647, in whatever
     * unit the native side stores, cannot be represented here.
     */
    public static final native void Book_epubfilesize_set(long j, Book book, int i);

    public static final native int Book_epubfilesize_get(long j, Book book);

    public static final native void Book_epubfilemtime_set(long j, Book book, int i);

    public static final native int Book_epubfilemtime_get(long j, Book book);

    /**
     * categories_set takes an IntVector by address plus its proxy, while categories_get returns a
     * bare address rather than a Java copy; edits made through a proxy wrapped around that address
     * act on native data directly.
     */
    public static final native void Book_categories_set(long j, Book book, long j2, IntVector intVector);

    public static final native long Book_categories_get(long j, Book book);

    /**
     * Same pattern as categories, with a StringVector: the getter returns an address into native
     * data, not a Java list.
     */
    public static final native void Book_download_list_set(long j, Book book, long j2, StringVector stringVector);

    public static final native long Book_download_list_get(long j, Book book);

    public static final native void Book_uncompressed_size_set(long j, Book book, int i);

    public static final native int Book_uncompressed_size_get(long j, Book book);

    public static final native void Book_badge_time_set(long j, Book book, int i);

    public static final native int Book_badge_time_get(long j, Book book);

    /**
     * Same pattern again for badges, an IntVector; the vector returned by badges_get can be passed
     * straight to BookrCore_getBadgesById, which takes that type.
     */
    public static final native void Book_badges_set(long j, Book book, long j2, IntVector intVector);

    public static final native long Book_badges_get(long j, Book book);

    public static final native void Book_read_speed_set(long j, Book book, String str);

    public static final native String Book_read_speed_get(long j, Book book);

    /**
     * Converts a Book address into the address of its native base-class part. Under multiple
     * inheritance the two can differ by an offset, so passing a Book address unconverted where the
     * base type is expected could point at the wrong bytes.
     */
    public static final native long Book_SWIGUpcast(long j);

    /**
     * TAG is a static member: set and get take no object address, and a value set here is seen by
     * every Book in the process.
     */
    public static final native void Book_TAG_set(String str);

    public static final native String Book_TAG_get();

    /**
     * Native vector of booleans. Elements pass directly as Java boolean, so no element addresses
     * or proxies are involved and elements need no deleting.
     */
    public static final native long new_BoolVector__SWIG_0();

    public static final native long new_BoolVector__SWIG_1(long j, BoolVector boolVector);

    /**
     * Builds a vector holding count copies of one value; (3, true) gives [true, true, true].
     */
    public static final native long new_BoolVector__SWIG_2(int i, boolean z);

    public static final native long BoolVector_capacity(long j, BoolVector boolVector);

    public static final native void delete_BoolVector(long j);

    public static final native void BoolVector_reserve(long j, BoolVector boolVector, long j2);

    public static final native boolean BoolVector_isEmpty(long j, BoolVector boolVector);

    public static final native void BoolVector_clear(long j, BoolVector boolVector);

    public static final native void BoolVector_doAdd__SWIG_0(long j, BoolVector boolVector, boolean z);

    public static final native void BoolVector_doAdd__SWIG_1(long j, BoolVector boolVector, int i, boolean z);

    /**
     * Unlike the object vectors, removal here returns the boolean value itself; the vector shrinks
     * by one and later elements move down.
     */
    public static final native boolean BoolVector_doRemove(long j, BoolVector boolVector, int i);

    public static final native boolean BoolVector_doGet(long j, BoolVector boolVector, int i);

    /**
     * Returns the previous value at the index; setting index 1 of [true, false] to true returns
     * false and leaves [true, true].
     */
    public static final native boolean BoolVector_doSet(long j, BoolVector boolVector, int i, boolean z);

    public static final native int BoolVector_doSize(long j, BoolVector boolVector);

    public static final native void BoolVector_doRemoveRange(long j, BoolVector boolVector, int i, int i2);

    /**
     * These getters read native constants on every call. The CATEGORY_TYPE_ values and the
     * CATEGORY_ID_ values are separate sets of ints, and the numbers themselves live only on the
     * native side.
     */
    public static final native int CATEGORY_TYPE_CATEGORY_get();

    public static final native int CATEGORY_TYPE_LANGUAGE_get();

    public static final native int CATEGORY_TYPE_AGE_get();

    public static final native int CATEGORY_ID_RECOMMENDED_get();

    public static final native int CATEGORY_ID_NEW_RELEASE_get();

    public static final native int CATEGORY_ID_DOWNLOADED_get();

    public static final native int CATEGORY_ID_BADGE_get();

    public static final native int CATEGORY_ID_FREE_get();

    public static final native int CATEGORY_ID_SEARCH_get();

    public static final native int CATEGORY_ID_FAVOURITED_get();

    /**
     * Builds the central native core object; the many BookrCore_ entry points below all take this
     * address as their first argument together with the BookrCore proxy.
     */
    public static final native long new_BookrCore();

    public static final native boolean BookrCore_isLoggedin(long j, BookrCore bookrCore);

    /**
     * The is* getters here take a boolean in addition to the object, while their set* partners
     * take the new value; the two booleans are distinct parameters and must not be confused when
     * wiring a proxy method.
     */
    public static final native boolean BookrCore_isResumeReadingEnabled(long j, BookrCore bookrCore, boolean z);

    public static final native void BookrCore_setResumeReadingEnabled(long j, BookrCore bookrCore, boolean z);

    public static final native boolean BookrCore_isDownloadAllowedOnlyOnWifi(long j, BookrCore bookrCore, boolean z);

    public static final native void BookrCore_setDownloadAllowedOnlyOnWifi(long j, BookrCore bookrCore, boolean z);

    public static final native boolean BookrCore_isHardwareAccelerationEnabled(long j, BookrCore bookrCore, boolean z);

    public static final native void BookrCore_setHardwareAccelerationEnabled(long j, BookrCore bookrCore, boolean z);

    public static final native boolean BookrCore_isUISoundEnabled(long j, BookrCore bookrCore, boolean z);

    public static final native void BookrCore_setUISoundEnabled(long j, BookrCore bookrCore, boolean z);

    public static final native boolean BookrCore_isMuted(long j, BookrCore bookrCore, boolean z);

    public static final native void BookrCore_setMuted(long j, BookrCore bookrCore, boolean z);

    /**
     * Returns the address of an opened object, 0 for a native null pointer, with an ErrorMessage
     * passed alongside for any report; check for 0 before wrapping the result.
     */
    public static final native long BookrCore_openBook(long j, BookrCore bookrCore, int i, long j2, ErrorMessage errorMessage);

    public static final native long BookrCore_getUsedSpace(long j, BookrCore bookrCore);

    /**
     * Free space comes back as a double; getUsedSpace returns the address of a book list, not a
     * size.
     */
    public static final native double BookrCore_getFreeSpace(long j, BookrCore bookrCore);

    /**
     * Releases the native core. Any later call passing this address to another BookrCore_ entry
     * point would read freed memory.
     */
    public static final native void delete_BookrCore(long j);

    /**
     * getNet returns a bare address; the value is a native pointer, so it remains meaningful only
     * while the core that returned it exists.
     */
    public static final native long BookrCore_getNet(long j, BookrCore bookrCore);

    public static final native String BookrCore_getAPIURL(long j, BookrCore bookrCore);

    public static final native String BookrCore_getSerialActivationStatus(long j, BookrCore bookrCore);

    /**
     * Takes a response as a string and returns a string computed natively from it; each result is
     * a new Java String.
     */
    public static final native String BookrCore_checkResponseError(long j, BookrCore bookrCore, String str);

    /**
     * Returns a Book by id as an address, 0 for a native null pointer.
     */
    public static final native long BookrCore_getBook(long j, BookrCore bookrCore, int i);

    public static final native long BookrCore_getAvailableLanguages(long j, BookrCore bookrCore);

    public static final native void BookrCore_saveBooks(long j, BookrCore bookrCore, long j2, BookList bookList);

    /**
     * __SWIG_0 and __SWIG_1 are two overloads of getBooks, one taking an int and one taking
     * nothing, each a separate native entry point.
     */
    public static final native long BookrCore_getBooks__SWIG_0(long j, BookrCore bookrCore, int i);

    public static final native long BookrCore_getBooks__SWIG_1(long j, BookrCore bookrCore);

    /**
     * Takes the tags as an IntVector address with its proxy and returns the address of a result
     * collection, whose type is fixed by the proxy method that wraps it.
     */
    public static final native long BookrCore_getBooksByTag(long j, BookrCore bookrCore, long j2, IntVector intVector);

    public static final native long BookrCore_getAgeRanges(long j, BookrCore bookrCore);

    public static final native long BookrCore_getAgeRange(long j, BookrCore bookrCore, int i);

    public static final native long BookrCore_getBooksForAgeRangeID(long j, BookrCore bookrCore, int i);

    public static final native long BookrCore_getBookIDsWithAgeRangeID(long j, BookrCore bookrCore, int i);

    public static final native long BookrCore_getBookIds(long j, BookrCore bookrCore, int i);

    public static final native long BookrCore_getMenuCategories(long j, BookrCore bookrCore);

    public static final native long BookrCore_getSearchCategories(long j, BookrCore bookrCore);

    public static final native long BookrCore_getGroupedCategories(long j, BookrCore bookrCore);

    public static final native long BookrCore_getHighlitedCategories(long j, BookrCore bookrCore);

    public static final native long BookrCore_getCategoriesById(long j, BookrCore bookrCore, long j2, IntVector intVector);

    public static final native long BookrCore_getCategory(long j, BookrCore bookrCore, int i);

    /**
     * Takes a CategoryTypeIntPairVector plus a search string; getBooksForSearch below takes the
     * same pair, so one filter vector can serve both calls.
     */
    public static final native long BookrCore_getTagsForTag(long j, BookrCore bookrCore, long j2, CategoryTypeIntPairVector categoryTypeIntPairVector, String str);

    public static final native long BookrCore_getBooksForSearch(long j, BookrCore bookrCore, long j2, CategoryTypeIntPairVector categoryTypeIntPairVector, String str);

    public static final native long BookrCore_getFAQ(long j, BookrCore bookrCore);

    public static final native long BookrCore_getBadgesById(long j, BookrCore bookrCore, long j2, IntVector intVector);

    public static final native long BookrCore_getBadgesForUser(long j, BookrCore bookrCore);

    /**
     * hasBadge, getBadge, getBadgeCount and getBadgeCountMax each take only the core address and
     * an id where needed; counts come back as Java int.
     */
    public static final native boolean BookrCore_hasBadge(long j, BookrCore bookrCore, int i);

    public static final native long BookrCore_getBadge(long j, BookrCore bookrCore, int i);

    public static final native int BookrCore_getBadgeCount(long j, BookrCore bookrCore);

    public static final native int BookrCore_getBadgeCountMax(long j, BookrCore bookrCore);

    /**
     * Two overloads of getTranslation: __SWIG_0 takes one string and __SWIG_1 takes two, so each
     * form has its own native symbol.
     */
    public static final native String BookrCore_getTranslation__SWIG_0(long j, BookrCore bookrCore, String str);

    public static final native String BookrCore_getTranslation__SWIG_1(long j, BookrCore bookrCore, String str, String str2);

    public static final native long BookrCore_getTranslationHelper(long j, BookrCore bookrCore);

    public static final native long BookrCore_getCoreConfig(long j, BookrCore bookrCore);

    public static final native long BookrCore_getSettingsHelper(long j, BookrCore bookrCore);

    public static final native String BookrCore_getActiveLanguage(long j, BookrCore bookrCore);

    public static final native String BookrCore_getSelectedLanguage(long j, BookrCore bookrCore);

    /**
     * Takes a language code and a boolean and reports a boolean result; getActiveLanguage and
     * getSelectedLanguage above read separate values.
     */
    public static final native boolean BookrCore_selectLanguage(long j, BookrCore bookrCore, String str, boolean z);

    /**
     * Both start calls return void and take an ErrorMessage; any failure text has to be read from
     * that object after the call returns.
     */
    public static final native void BookrCore_startDatabaseSynchronization(long j, BookrCore bookrCore, long j2, ErrorMessage errorMessage);

    public static final native void BookrCore_startBookSynchronization(long j, BookrCore bookrCore, long j2, ErrorMessage errorMessage);

    public static final native void BookrCore_stopDatabaseSynchronizationBlocking(long j, BookrCore bookrCore);

    public static final native void BookrCore_stopBookSyncronizationBlocking(long j, BookrCore bookrCore);

    public static final native void BookrCore_enableDownloadedBookForActiveUser(long j, BookrCore bookrCore, int i);

    /**
     * __SWIG_0 takes a trailing boolean and __SWIG_1 omits it; the shorter form is the native
     * default-argument version, with the native side filling in the omitted value.
     */
    public static final native boolean BookrCore_deleteBookFromStorage__SWIG_0(long j, BookrCore bookrCore, int i, boolean z);

    public static final native boolean BookrCore_deleteBookFromStorage__SWIG_1(long j, BookrCore bookrCore, int i);

    public static final native void BookrCore_deleteAllBooksFromStorage(long j, BookrCore bookrCore);

    /**
     * saveEvent takes two strings and a boolean; all three are positional, so swapping the two
     * strings would not be caught by the compiler.
     */
    public static final native void BookrCore_saveEvent(long j, BookrCore bookrCore, String str, String str2, boolean z);

    /**
     * Progress comes back as a double; onSynchronizationStateChanged below takes a boolean and a
     * double of the same kind, pushing a state change from Java into the core.
     */
    public static final native double BookrCore_getSynchronizationProgress(long j, BookrCore bookrCore);

    public static final native long BookrCore_getSchoolClasses(long j, BookrCore bookrCore, int i);

    /**
     * Two positional ints, an id and a time in seconds by the name, follow the object; both are
     * Java int, so the value is capped at 2147483647 seconds.
     */
    public static final native void BookrCore_sendBookReadTimeInSeconds(long j, BookrCore bookrCore, int i, int i2);

    public static final native void BookrCore_checkStalledDownload(long j, BookrCore bookrCore, int i);

    public static final native void BookrCore_onSynchronizationStateChanged(long j, BookrCore bookrCore, boolean z, double d);

    public static final native int BookrCore_getSynchronizableBookCount(long j, BookrCore bookrCore);

    public static final native long BookrCore_getSynchronizableBookIdentifiers(long j, BookrCore bookrCore);

    public static final native long BookrCore_getEventLog(long j, BookrCore bookrCore);

    /**
     * saveRemoteConfigData, saveFAQ, saveSearchFilters and saveStoreData each take a string
     * payload; all except saveRemoteConfigData also take an ErrorMessage for failure text.
     */
    public static final native void BookrCore_saveRemoteConfigData(long j, BookrCore bookrCore, String str, boolean z);

    public static final native void BookrCore_saveFAQ(long j, BookrCore bookrCore, String str, long j2, ErrorMessage errorMessage);

    public static final native void BookrCore_saveSearchFilters(long j, BookrCore bookrCore, String str, long j2, ErrorMessage errorMessage);

    /**
     * __SWIG_0 takes an ErrorMessage and __SWIG_1 does not; with the short form the caller gets
     * only the boolean and no message text.
     */
    public static final native boolean BookrCore_forgotpass__SWIG_0(long j, BookrCore bookrCore, String str, long j2, ErrorMessage errorMessage);

    public static final native boolean BookrCore_forgotpass__SWIG_1(long j, BookrCore bookrCore, String str);

    /**
     * Four login overloads shrink from the right: __SWIG_0 takes the ErrorMessage, a third string
     * and an int; __SWIG_1 drops the int; __SWIG_2 drops the third string; __SWIG_3 takes only the
     * two strings, with native defaults filling the rest.
     */
    public static final native boolean BookrCore_login__SWIG_0(long j, BookrCore bookrCore, String str, String str2, long j2, ErrorMessage errorMessage, String str3, int i);

    public static final native boolean BookrCore_login__SWIG_1(long j, BookrCore bookrCore, String str, String str2, long j2, ErrorMessage errorMessage, String str3);

    public static final native boolean BookrCore_login__SWIG_2(long j, BookrCore bookrCore, String str, String str2, long j2, ErrorMessage errorMessage);

    public static final native boolean BookrCore_login__SWIG_3(long j, BookrCore bookrCore, String str, String str2);

    /**
     * Takes two strings and an ErrorMessage and returns a boolean; it is a separate entry point
     * from the login overloads above.
     */
    public static final native boolean BookrCore_loginWithApprenderSync(long j, BookrCore bookrCore, String str, String str2, long j2, ErrorMessage errorMessage);

    public static final native boolean BookrCore_activateRegistration(long j, BookrCore bookrCore, String str, String str2, long j2, ErrorMessage errorMessage);

    /**
     * signup takes a StringMap of fields and a boolean; it returns an int rather than a boolean,
     * so callers compare against codes rather than testing true.
     */
    public static final native int BookrCore_signup__SWIG_0(long j, BookrCore bookrCore, long j2, StringMap stringMap, boolean z, long j3, ErrorMessage errorMessage);

    public static final native int BookrCore_signup__SWIG_1(long j, BookrCore bookrCore, long j2, StringMap stringMap, boolean z);

    public static final native int BookrCore_subscriptionExpirationToDays(long j, BookrCore bookrCore, int i);

    /**
     * updateUserData takes a User by address plus its proxy; the core receives the object address,
     * not a Java copy.
     */
    public static final native boolean BookrCore_updateUserData(long j, BookrCore bookrCore, long j2, User user);

    public static final native boolean BookrCore_logout(long j, BookrCore bookrCore);

    public static final native long BookrCore_getUserData(long j, BookrCore bookrCore);

    /**
     * The last long has no proxy after it, so its type has no proxy class here and nothing keeps a
     * Java holder for it reachable during the call; the caller must keep that native object alive
     * itself.
     */
    public static final native void BookrCore_saveStoreData(long j, BookrCore bookrCore, String str, long j2, ErrorMessage errorMessage, long j3);

    public static final native long BookrCore_getResponsePaymentList(long j, BookrCore bookrCore);

    /**
     * The two subscribe overloads differ only in the trailing boolean, which __SWIG_1 leaves to
     * the native default; all other arguments are positional strings and booleans that must keep
     * their order.
     */
    public static final native boolean BookrCore_subscribe__SWIG_0(long j, BookrCore bookrCore, int i, String str, String str2, String str3, boolean z, String str4, boolean z2);

    public static final native boolean BookrCore_subscribe__SWIG_1(long j, BookrCore bookrCore, int i, String str, String str2, String str3, boolean z, String str4);

    /**
     * hasActiveSubscription, hasRenewableSubscription, hasSubscription and
     * hasSubscriptionWithOffset each answer with a boolean; the offset variant takes one int in
     * addition to the core.
     */
    public static final native boolean BookrCore_hasActiveSubscription(long j, BookrCore bookrCore);

    public static final native boolean BookrCore_hasRenewableSubscription(long j, BookrCore bookrCore);

    public static final native boolean BookrCore_hasSubscription(long j, BookrCore bookrCore);

    public static final native boolean BookrCore_hasSubscriptionWithOffset(long j, BookrCore bookrCore, int i);

    public static final native int BookrCore_downloadResult(long j, BookrCore bookrCore, int i);

    /**
     * Each token handler comes in two overloads; __SWIG_1 omits the boolean and relies on the
     * native default for it.
     */
    public static final native void BookrCore_onInvalidTokenError__SWIG_0(long j, BookrCore bookrCore, boolean z);

    public static final native void BookrCore_onInvalidTokenError__SWIG_1(long j, BookrCore bookrCore);

    public static final native void BookrCore_onExpiredTokenError__SWIG_0(long j, BookrCore bookrCore, boolean z);

    public static final native void BookrCore_onExpiredTokenError__SWIG_1(long j, BookrCore bookrCore);

    public static final native int BookrCore_getUserAgeCategory(long j, BookrCore bookrCore);

    public static final native void BookrCore_setUserAgeCategory(long j, BookrCore bookrCore, int i);

    public static final native void BookrCore_cancelAllDownload(long j, BookrCore bookrCore);

    public static final native void BookrCore_cancelDownload(long j, BookrCore bookrCore, int i);

    public static final native int BookrCore_checkForNewBadge(long j, BookrCore bookrCore, int i);

    /**
     * Four positional ints follow the object; Database_savePageReadTime below takes five, so the
     * two entry points are not drop-in replacements for each other.
     */
    public static final native void BookrCore_savePageReadTimeInSeconds(long j, BookrCore bookrCore, int i, int i2, int i3, int i4);

    /**
     * Returns void and takes a book id plus an ErrorMessage; the outcome is visible only through
     * that object and through later calls such as downloadResult.
     */
    public static final native void BookrCore_downloadBookThreaded(long j, BookrCore bookrCore, int i, long j2, ErrorMessage errorMessage);

    /**
     * These two overloads are different calls, not default-argument forms: __SWIG_0 takes a
     * SmallBookVector and returns an address, while __SWIG_1 takes an int id and returns a
     * boolean.
     */
    public static final native long BookrCore_getBookDownloadStatusForUser__SWIG_0(long j, BookrCore bookrCore, long j2, SmallBookVector smallBookVector);

    public static final native boolean BookrCore_getBookDownloadStatusForUser__SWIG_1(long j, BookrCore bookrCore, int i);

    /**
     * Passes a CoreConfig by address plus its proxy; the proxy keeps the config's Java wrapper
     * reachable only for the duration of this call.
     */
    public static final native void BookrCore_setup(long j, BookrCore bookrCore, long j2, CoreConfig coreConfig);

    public static final native String BookrCore_getRemoteConfigField(long j, BookrCore bookrCore, String str);

    public static final native void BookrCore_favoriteBook(long j, BookrCore bookrCore, int i, boolean z);

    /**
     * downloadFile takes three strings and returns an int status; downloadBook and extractBook
     * instead return void and report through an ErrorMessage.
     */
    public static final native int BookrCore_downloadFile(long j, BookrCore bookrCore, String str, String str2, String str3);

    public static final native void BookrCore_downloadBook(long j, BookrCore bookrCore, int i, long j2, ErrorMessage errorMessage);

    public static final native void BookrCore_extractBook(long j, BookrCore bookrCore, String str, int i, long j2, ErrorMessage errorMessage);

    /**
     * statusCode_success is a static member: get and set take no object address, and a value set
     * here changes what every caller reads.
     */
    public static final native String BookrCore_statusCode_success_get();

    public static final native void BookrCore_statusCode_success_set(String str);

    /**
     * Turns an int event code into a string on the native side; each call returns a new Java
     * String.
     */
    public static final native String BookrCore_trackEventToString(long j, BookrCore bookrCore, int i);

    /**
     * main_thread_id travels as a bare long with no proxy object, unlike the pointer fields such
     * as db, which pair an address with a proxy.
     */
    public static final native void BookrCore_main_thread_id_set(long j, BookrCore bookrCore, long j2);

    public static final native long BookrCore_main_thread_id_get(long j, BookrCore bookrCore);

    public static final native void BookrCore_ready_set(long j, BookrCore bookrCore, boolean z);

    public static final native boolean BookrCore_ready_get(long j, BookrCore bookrCore);

    /**
     * db_set stores a Database address into the core; db_get returns the stored address. The proxy
     * passed to db_set only guards that one call, so the Database must stay alive on its own while
     * the core holds its address.
     */
    public static final native void BookrCore_db_set(long j, BookrCore bookrCore, long j2, Database database);

    public static final native long BookrCore_db_get(long j, BookrCore bookrCore);

    /**
     * activeUser here is read and written with a Quota proxy, the same type UserCtrl_ calls take,
     * whereas UserCtrl_activeUser_set takes a User; the two activeUser members hold different
     * types.
     */
    public static final native long BookrCore_activeUser_get(long j, BookrCore bookrCore);

    public static final native void BookrCore_activeUser_set(long j, BookrCore bookrCore, long j2, Quota quota);

    /**
     * CoreConfig uses method-style accessors such as setApiURL and getApiURL rather than field
     * _set and _get pairs; each is a native call on the config object.
     */
    public static final native void CoreConfig_setApiURL(long j, CoreConfig coreConfig, String str);

    public static final native String CoreConfig_getApiURL(long j, CoreConfig coreConfig);

    public static final native void CoreConfig_setDevelopmentAPIURL(long j, CoreConfig coreConfig, String str);

    public static final native String CoreConfig_getDevelopmentAPIURL(long j, CoreConfig coreConfig);

    public static final native void CoreConfig_setFallbackLanguageCode(long j, CoreConfig coreConfig, String str);

    public static final native String CoreConfig_getFallbackLanguageCode(long j, CoreConfig coreConfig);

    public static final native void CoreConfig_setRemoteConfigDefaultResponse(long j, CoreConfig coreConfig, String str);

    public static final native String CoreConfig_getRemoteConfigDefaultResponse(long j, CoreConfig coreConfig);

    public static final native void CoreConfig_setDataPath(long j, CoreConfig coreConfig, String str);

    public static final native String CoreConfig_getDataPath(long j, CoreConfig coreConfig);

    public static final native void CoreConfig_setAppID(long j, CoreConfig coreConfig, String str);

    public static final native String CoreConfig_getAppID(long j, CoreConfig coreConfig);

    public static final native void CoreConfig_setCategory(long j, CoreConfig coreConfig, String str);

    public static final native String CoreConfig_getCategory(long j, CoreConfig coreConfig);

    public static final native void CoreConfig_setAppVersion(long j, CoreConfig coreConfig, String str);

    public static final native String CoreConfig_getAppVersion(long j, CoreConfig coreConfig);

    public static final native void CoreConfig_setDeviceID(long j, CoreConfig coreConfig, String str);

    public static final native String CoreConfig_getDeviceID(long j, CoreConfig coreConfig);

    public static final native void CoreConfig_setOldDeviceID(long j, CoreConfig coreConfig, String str);

    public static final native String CoreConfig_getOldDeviceID(long j, CoreConfig coreConfig);

    public static final native void CoreConfig_setSerial(long j, CoreConfig coreConfig, String str);

    public static final native String CoreConfig_getSerial(long j, CoreConfig coreConfig);

    public static final native void CoreConfig_setOs(long j, CoreConfig coreConfig, String str);

    public static final native String CoreConfig_getOs(long j, CoreConfig coreConfig);

    public static final native void CoreConfig_setOsVersion(long j, CoreConfig coreConfig, String str);

    public static final native String CoreConfig_getOsVersion(long j, CoreConfig coreConfig);

    public static final native void CoreConfig_setExternalPath(long j, CoreConfig coreConfig, String str);

    public static final native String CoreConfig_getExternalPath(long j, CoreConfig coreConfig);

    public static final native void CoreConfig_setCachePath(long j, CoreConfig coreConfig, String str);

    public static final native String CoreConfig_getCachePath(long j, CoreConfig coreConfig);

    /**
     * The boolean flags each have a set and an is method; getters return the current native value
     * on every call.
     */
    public static final native void CoreConfig_setGuestLoginAllowed(long j, CoreConfig coreConfig, boolean z);

    public static final native boolean CoreConfig_isGuestLoginAllowed(long j, CoreConfig coreConfig);

    public static final native void CoreConfig_setQueryResultFilteredByAgeRange(long j, CoreConfig coreConfig, boolean z);

    public static final native boolean CoreConfig_isQueryResultFilteredByAgeRange(long j, CoreConfig coreConfig);

    public static final native void CoreConfig_setResumeReadingEnabledByDefault(long j, CoreConfig coreConfig, boolean z);

    public static final native boolean CoreConfig_isResumeReadingEnabledByDefault(long j, CoreConfig coreConfig);

    public static final native void CoreConfig_setFreeCategoryIncluded(long j, CoreConfig coreConfig, boolean z);

    public static final native boolean CoreConfig_isFreeCategoryIncluded(long j, CoreConfig coreConfig);

    public static final native void CoreConfig_setRecommendedCategoryIncluded(long j, CoreConfig coreConfig, boolean z);

    public static final native boolean CoreConfig_isRecommendedCategoryIncluded(long j, CoreConfig coreConfig);

    public static final native void CoreConfig_setDevelopmentModeEnabled(long j, CoreConfig coreConfig, boolean z);

    public static final native boolean CoreConfig_isDevelopmentModeEnabled(long j, CoreConfig coreConfig);

    /**
     * Takes a StringVector by address plus its proxy, and the getter returns a bare address; edits
     * through a proxy wrapped around that address act on native data.
     */
    public static final native void CoreConfig_setFirstRunAvailableLanguageCodes(long j, CoreConfig coreConfig, long j2, StringVector stringVector);

    public static final native long CoreConfig_getFirstRunAvailableLanguageCodes(long j, CoreConfig coreConfig);

    public static final native void CoreConfig_setLanguageGroupVisibleInSearch(long j, CoreConfig coreConfig, boolean z);

    public static final native boolean CoreConfig_isLanguageGroupVisibleInSearch(long j, CoreConfig coreConfig);

    /**
     * The interval is a Java int in seconds, so the largest value it can carry is 2147483647.
     */
    public static final native void CoreConfig_setEventLogMinimumIntervalInSeconds(long j, CoreConfig coreConfig, int i);

    public static final native int CoreConfig_getEventLogMinimumIntervalInSeconds(long j, CoreConfig coreConfig);

    /**
     * Builds an empty CoreConfig; the constructor appears after the accessors, but order of
     * declaration has no effect on JNI binding.
     */
    public static final native long new_CoreConfig();

    public static final native void delete_CoreConfig(long j);

    /**
     * Native vector whose proxy class is CategoryVector though its native prefix is Categories;
     * Database_saveAgeRanges, saveCategory and saveLanguageCategories all take this type.
     */
    public static final native long new_Categories__SWIG_0();

    public static final native long new_Categories__SWIG_1(long j, CategoryVector categoryVector);

    public static final native long new_Categories__SWIG_2(int i, long j, Category category);

    public static final native long Categories_capacity(long j, CategoryVector categoryVector);

    public static final native void delete_Categories(long j);

    public static final native void Categories_reserve(long j, CategoryVector categoryVector, long j2);

    public static final native boolean Categories_isEmpty(long j, CategoryVector categoryVector);

    public static final native void Categories_clear(long j, CategoryVector categoryVector);

    public static final native void Categories_doAdd__SWIG_0(long j, CategoryVector categoryVector, long j2, Category category);

    public static final native void Categories_doAdd__SWIG_1(long j, CategoryVector categoryVector, int i, long j2, Category category);

    public static final native long Categories_doRemove(long j, CategoryVector categoryVector, int i);

    public static final native long Categories_doGet(long j, CategoryVector categoryVector, int i);

    public static final native long Categories_doSet(long j, CategoryVector categoryVector, int i, long j2, Category category);

    public static final native int Categories_doSize(long j, CategoryVector categoryVector);

    public static final native void Categories_doRemoveRange(long j, CategoryVector categoryVector, int i, int i2);

    /**
     * Category fields come as _set and _get pairs; string getters return a new Java String on each
     * call.
     */
    public static final native void Category_title_set(long j, Category category, String str);

    public static final native String Category_title_get(long j, Category category);

    public static final native void Category_lang_code_set(long j, Category category, String str);

    public static final native String Category_lang_code_get(long j, Category category);

    public static final native void Category_group_set(long j, Category category, String str);

    public static final native String Category_group_get(long j, Category category);

    public static final native void Category_icon_url_set(long j, Category category, String str);

    public static final native String Category_icon_url_get(long j, Category category);

    public static final native void Category_img_url_set(long j, Category category, String str);

    public static final native String Category_img_url_get(long j, Category category);

    public static final native void Category_lang_set(long j, Category category, String str);

    public static final native String Category_lang_get(long j, Category category);

    public static final native void Category_shelf_set(long j, Category category, String str);

    public static final native String Category_shelf_get(long j, Category category);

    /**
     * navigation, order and id are Java ints on the Category object; media_navigation is a string.
     */
    public static final native void Category_navigation_set(long j, Category category, int i);

    public static final native int Category_navigation_get(long j, Category category);

    public static final native void Category_order_set(long j, Category category, int i);

    public static final native int Category_order_get(long j, Category category);

    public static final native void Category_id_set(long j, Category category, int i);

    public static final native int Category_id_get(long j, Category category);

    public static final native void Category_media_navigation_set(long j, Category category, String str);

    public static final native String Category_media_navigation_get(long j, Category category);

    /**
     * getThumbpath, getImgPath and getMediaNavigationPath are native method calls without setters;
     * each result is a new Java String.
     */
    public static final native String Category_getThumbpath(long j, Category category);

    public static final native String Category_getImgPath(long j, Category category);

    public static final native String Category_getMediaNavigationPath(long j, Category category);

    public static final native long new_Category();

    public static final native void delete_Category(long j);

    /**
     * Native vector of CategoryTypeIntPair elements, passed by address with their proxies; it is
     * the filter type taken by getTagsForTag and getBooksForSearch.
     */
    public static final native long new_CategoryTypeIntPairVector__SWIG_0();

    public static final native long new_CategoryTypeIntPairVector__SWIG_1(long j, CategoryTypeIntPairVector categoryTypeIntPairVector);

    public static final native long new_CategoryTypeIntPairVector__SWIG_2(int i, long j, CategoryTypeIntPair categoryTypeIntPair);

    public static final native long CategoryTypeIntPairVector_capacity(long j, CategoryTypeIntPairVector categoryTypeIntPairVector);

    public static final native void delete_CategoryTypeIntPairVector(long j);

    public static final native void CategoryTypeIntPairVector_reserve(long j, CategoryTypeIntPairVector categoryTypeIntPairVector, long j2);

    public static final native boolean CategoryTypeIntPairVector_isEmpty(long j, CategoryTypeIntPairVector categoryTypeIntPairVector);

    public static final native void CategoryTypeIntPairVector_clear(long j, CategoryTypeIntPairVector categoryTypeIntPairVector);

    public static final native void CategoryTypeIntPairVector_doAdd__SWIG_0(long j, CategoryTypeIntPairVector categoryTypeIntPairVector, long j2, CategoryTypeIntPair categoryTypeIntPair);

    public static final native void CategoryTypeIntPairVector_doAdd__SWIG_1(long j, CategoryTypeIntPairVector categoryTypeIntPairVector, int i, long j2, CategoryTypeIntPair categoryTypeIntPair);

    public static final native long CategoryTypeIntPairVector_doRemove(long j, CategoryTypeIntPairVector categoryTypeIntPairVector, int i);

    public static final native long CategoryTypeIntPairVector_doGet(long j, CategoryTypeIntPairVector categoryTypeIntPairVector, int i);

    public static final native long CategoryTypeIntPairVector_doSet(long j, CategoryTypeIntPairVector categoryTypeIntPairVector, int i, long j2, CategoryTypeIntPair categoryTypeIntPair);

    public static final native int CategoryTypeIntPairVector_doSize(long j, CategoryTypeIntPairVector categoryTypeIntPairVector);

    public static final native void CategoryTypeIntPairVector_doRemoveRange(long j, CategoryTypeIntPairVector categoryTypeIntPairVector, int i, int i2);

    /**
     * first and second are the two ints of the pair, each with its own get and set call on the
     * pair's address.
     */
    public static final native void CategoryTypeIntPair_first_set(long j, CategoryTypeIntPair categoryTypeIntPair, int i);

    public static final native int CategoryTypeIntPair_first_get(long j, CategoryTypeIntPair categoryTypeIntPair);

    public static final native void CategoryTypeIntPair_second_set(long j, CategoryTypeIntPair categoryTypeIntPair, int i);

    public static final native int CategoryTypeIntPair_second_get(long j, CategoryTypeIntPair categoryTypeIntPair);

    /**
     * Three constructors: __SWIG_0 gives a pair with native default values, __SWIG_1 takes first
     * and second in that order, and __SWIG_2 builds one from an existing pair.
     * new_CategoryTypeIntPair__SWIG_1(2, 7) gives first 2, second 7.
     */
    public static final native long new_CategoryTypeIntPair__SWIG_0();

    public static final native long new_CategoryTypeIntPair__SWIG_1(int i, int i2);

    public static final native long new_CategoryTypeIntPair__SWIG_2(long j, CategoryTypeIntPair categoryTypeIntPair);

    public static final native void delete_CategoryTypeIntPair(long j);

    /**
     * isSettingDefined, fetchSetting and saveSetting all take a string and a trailing int;
     * saveSetting's value string sits between them, so its argument order differs from the other
     * two.
     */
    public static final native boolean Database_isSettingDefined(long j, Database database, String str, int i);

    public static final native String Database_fetchSetting(long j, Database database, String str, int i);

    public static final native void Database_saveSetting(long j, Database database, String str, String str2, int i);

    public static final native long Database_fetchCategoryTitles(long j, Database database);

    public static final native long Database_fetchLanguageTitles(long j, Database database);

    public static final native long Database_fetchAgeRangeTitles(long j, Database database);

    public static final native void Database_removeCategories(long j, Database database);

    public static final native long Database_fetchLanguageCategories(long j, Database database);

    public static final native long Database_fetchCategoriesByID(long j, Database database, long j2, IntVector intVector);

    public static final native long Database_fetchCategory(long j, Database database, int i);

    /**
     * Three booleans follow the int, all positional; swapping any two would still compile, so
     * match each to the native parameter order when changing a caller.
     */
    public static final native long Database_fetchCategories(long j, Database database, int i, boolean z, boolean z2, boolean z3);

    public static final native void Database_saveLanguageCategories(long j, Database database, long j2, CategoryVector categoryVector);

    /**
     * Takes three StringVectors; each is passed as its own address with its own proxy, so each
     * stays reachable for the duration of the call.
     */
    public static final native void Database_saveTranslations(long j, Database database, long j2, StringVector stringVector, long j3, StringVector stringVector2, long j4, StringVector stringVector3);

    public static final native void Database_saveBookAgeRangeOrdering(long j, Database database, int i);

    public static final native void Database_setActiveLanguageCode(long j, Database database, String str);

    public static final native String Database_getActiveLanguageCode(long j, Database database);

    public static final native void Database_updateBookLanguageOrdering(long j, Database database, String str);

    public static final native long Database_fetchEvents(long j, Database database);

    /**
     * Five positional ints; fetchReadTimeInSecondsForPage below takes three of them back as its
     * lookup.
     */
    public static final native void Database_savePageReadTime(long j, Database database, int i, int i2, int i3, int i4, int i5);

    public static final native int Database_fetchLastReadPageIndex(long j, Database database, int i, int i2);

    public static final native boolean Database_isDownloadPresented(long j, Database database, int i);

    public static final native void Database_removeDownload(long j, Database database, int i);

    public static final native void Database_removeDownloads(long j, Database database);

    public static final native void Database_removeBooks(long j, Database database);

    public static final native void Database_removeCategoryAgeRanges(long j, Database database);

    public static final native void Database_removeCategoryAgeRange(long j, Database database, int i);

    public static final native void Database_removeBookCategoryPivot(long j, Database database);

    public static final native void Database_removeLanguageCategories(long j, Database database);

    public static final native void Database_removeTeachers(long j, Database database);

    public static final native void Database_removeSchoolClass(long j, Database database, int i);

    public static final native long Database_fetchSchoolClasses(long j, Database database, int i);

    public static final native int Database_fetchSynchronizableBookCount(long j, Database database, String str);

    public static final native long Database_fetchSynchronizableBookIdentifiers(long j, Database database, String str);

    public static final native void Database_removeEvents(long j, Database database, String str);

    /**
     * Takes two ints and returns a boolean; the method name is kept exactly as it is because the
     * native symbol is derived from it.
     */
    public static final native boolean Database_isCategoryInAgeRage(long j, Database database, int i, int i2);

    public static final native void Database_saveSelectedLanguage(long j, Database database, String str);

    public static final native String Database_fetchSelectedLanguageCode(long j, Database database);

    public static final native long Database_fetchTranslations(long j, Database database);

    public static final native String Database_fetchTranslation(long j, Database database, String str, String str2);

    public static final native long Database_fetchAvailableLanguages(long j, Database database);

    public static final native long Database_fetchAgeRanges(long j, Database database);

    public static final native void Database_clearAgeRanges(long j, Database database);

    public static final native void Database_saveCategoryAgeRange(long j, Database database, int i, int i2);

    public static final native long Database_fetchAgeRange(long j, Database database, int i);

    public static final native long Database_fetchTagsForTag(long j, Database database, long j2, CategoryTypeIntPairVector categoryTypeIntPairVector, String str);

    public static final native void Database_saveBooks(long j, Database database, long j2, BookList bookList);

    public static final native void Database_saveAgeRanges(long j, Database database, long j2, CategoryVector categoryVector);

    public static final native void Database_saveCategory(long j, Database database, long j2, CategoryVector categoryVector);

    public static final native void Database_removeBookCategory(long j, Database database, int i, int i2);

    public static final native void Database_removeBookAndData(long j, Database database, int i);

    public static final native long Database_fetchMenuCategories(long j, Database database, boolean z);

    /**
     * __SWIG_0 takes two ints and a boolean, and __SWIG_1 takes nothing; each is a separate native
     * symbol.
     */
    public static final native long Database_fetchBooks__SWIG_0(long j, Database database, int i, int i2, boolean z);

    public static final native long Database_fetchBooks__SWIG_1(long j, Database database);

    public static final native long Database_fetchBooksForSearch(long j, Database database, long j2, CategoryTypeIntPairVector categoryTypeIntPairVector, String str, boolean z);

    public static final native String Database_createTermFromSearchString(long j, Database database, String str);

    public static final native int Database_fetchReadTimeInSecondsForPage(long j, Database database, int i, int i2, int i3);

    public static final native int Database_fetchReadTimeInSecondsForBook(long j, Database database, int i, int i2);

    /**
     * fetchSchool takes an Edition by address and returns a boolean; any data written by the
     * native side lands in that caller's Edition object, not in a new one.
     */
    public static final native boolean Database_fetchSchool(long j, Database database, int i, long j2, Edition edition);

    /**
     * fetchTeacher follows the same shape with a Message object, and fetchUser below does the same
     * with a User.
     */
    public static final native boolean Database_fetchTeacher(long j, Database database, int i, long j2, Message message);

    public static final native boolean Database_isBadgeOwnedByUser(long j, Database database, int i, int i2);

    public static final native long Database_fetchBadge(long j, Database database, int i);

    public static final native long Database_getBadgesForUser(long j, Database database, int i);

    /**
     * Takes an IntVector of ids plus a separate int; the core's own getBadgesById takes only the
     * vector.
     */
    public static final native long Database_getBadgesById(long j, Database database, long j2, IntVector intVector, int i);

    public static final native int Database_fetchBadgeCount__SWIG_0(long j, Database database, int i);

    public static final native int Database_fetchBadgeCount__SWIG_1(long j, Database database);

    public static final native boolean Database_fetchUser(long j, Database database, int i, long j2, User user);

    public static final native void Database_saveUser(long j, Database database, long j2, User user);

    public static final native void Database_saveSchool(long j, Database database, long j2, Edition edition);

    public static final native void Database_saveTeacher(long j, Database database, long j2, Message message);

    public static final native void Database_saveSchoolClass(long j, Database database, long j2, Feature feature);

    public static final native void Database_saveBookCategory(long j, Database database, int i, int i2);

    /**
     * As with the core's version, the two overloads differ in arguments and return type: __SWIG_0
     * takes a SmallBookVector and returns an address, __SWIG_1 takes two ints and returns a
     * boolean.
     */
    public static final native long Database_fetchBookDownloadStatusForUser__SWIG_0(long j, Database database, int i, long j2, SmallBookVector smallBookVector);

    public static final native boolean Database_fetchBookDownloadStatusForUser__SWIG_1(long j, Database database, int i, int i2);

    public static final native long Database_fetchBook(long j, Database database, int i);

    public static final native String Database_fetchRemoteConfigField(long j, Database database, String str);

    public static final native void Database_saveRemoteConfigField(long j, Database database, String str, String str2, boolean z);

    public static final native void Database_saveDownload(long j, Database database, int i);

    /**
     * saveBadges takes a bare long with no proxy, so its type has no proxy class here and the
     * caller must keep that native object alive itself.
     */
    public static final native void Database_saveBadges(long j, Database database, long j2);

    public static final native void Database_giveBadge(long j, Database database, int i, int i2);

    /**
     * Returns an int rather than a boolean, so the caller receives an id it can look up with
     * fetchBadge.
     */
    public static final native int Database_giveBadgeIfEarnedAndGetID(long j, Database database, int i, int i2);

    /**
     * Takes a FAQItemPointerVector by address with its proxy; fetchFAQ returns a bare address for
     * the stored list.
     */
    public static final native void Database_saveFAQ(long j, Database database, long j2, FAQItemPointerVector faqItemPointerVector);

    public static final native long Database_fetchFAQ(long j, Database database);

    /**
     * Size is a Java int, so values above 2147483647 cannot be stored or read back through this
     * pair.
     */
    public static final native void Database_saveBookUncompressedSize(long j, Database database, int i, int i2);

    public static final native int Database_fetchUncompressedBookSize(long j, Database database, int i);

    public static final native void Database_saveUserAgeCategory(long j, Database database, int i, int i2);

    public static final native int Database_fetchUserAgeCategory(long j, Database database, int i);

    public static final native int Database_fetchIDForLanguageCode(long j, Database database, String str);

    public static final native long Database_fetchBooksByCategory(long j, Database database, long j2, IntVector intVector);

    public static final native long Database_fetchBooksForAgeRangeID(long j, Database database, int i);

    public static final native long Database_fetchBookIDSForAgeRange(long j, Database database, int i);

    public static final native void Database_saveEvent(long j, Database database, long j2, BookEntry bookEntry);

    public static final native long Database_fetchBookIDS(long j, Database database, int i, int i2);

    /**
     * Builds a Database from a string and a BookrCore address; the core proxy is passed alongside
     * so it stays reachable while the constructor runs.
     */
    public static final native long new_Database(String str, long j, BookrCore bookrCore);

    public static final native void delete_Database(long j);

    /**
     * Device fields are strings with _set and _get pairs; toString below renders the object
     * natively and returns a new Java String.
     */
    public static final native void Device_appversion_set(long j, Device device, String str);

    public static final native String Device_appversion_get(long j, Device device);

    public static final native void Device_deviceid_set(long j, Device device, String str);

    public static final native String Device_deviceid_get(long j, Device device);

    public static final native void Device_olddeviceid_set(long j, Device device, String str);

    public static final native String Device_olddeviceid_get(long j, Device device);

    public static final native void Device_dev_serial_set(long j, Device device, String str);

    public static final native String Device_dev_serial_get(long j, Device device);

    public static final native void Device_os_set(long j, Device device, String str);

    public static final native String Device_os_get(long j, Device device);

    public static final native void Device_os_version_set(long j, Device device, String str);

    public static final native String Device_os_version_get(long j, Device device);

    public static final native void Device_category_set(long j, Device device, String str);

    public static final native String Device_category_get(long j, Device device);

    public static final native long new_Device();

    public static final native String Device_toString(long j, Device device);

    public static final native void delete_Device(long j);

    /**
     * TempFileHelper's methods take a Notification proxy, the same type new_BookCtrl accepts, so a
     * controller is built with an object of this native type.
     */
    public static final native long new_TempFileHelper(String str);

    /**
     * Adds one path string to the helper's records; removeFilesAndRecords below acts on everything
     * added this way.
     */
    public static final native void TempFileHelper_addFilePathToRecords(long j, Notification notification, String str);

    public static final native void TempFileHelper_removeFilesAndRecords(long j, Notification notification);

    public static final native void delete_TempFileHelper(long j);

    /**
     * ErrorMessage is the failure channel used across this API: create one with new_ErrorMessage,
     * pass it into a call, then read message_get. A message field keeps its value until something
     * sets it, so reuse across calls can show an older message unless it is reset with
     * message_set.
     */
    public static final native void ErrorMessage_message_set(long j, ErrorMessage errorMessage, String str);

    public static final native String ErrorMessage_message_get(long j, ErrorMessage errorMessage);

    public static final native long new_ErrorMessage();

    public static final native void delete_ErrorMessage(long j);

    /**
     * Builds an FAQItem from two strings; only getters follow, so its title and content cannot be
     * changed after construction through these calls.
     */
    public static final native long new_FAQItem(String str, String str2);

    public static final native String FAQItem_getTitle(long j, FAQItem faqItem);

    public static final native String FAQItem_getContent(long j, FAQItem faqItem);

    public static final native void delete_FAQItem(long j);

    /**
     * Native vector of FAQItem elements with proxy class FAQItemPointerVector; Database_saveFAQ
     * takes this type.
     */
    public static final native long new_FAQItemPointerVector__SWIG_0();

    public static final native long new_FAQItemPointerVector__SWIG_1(long j, FAQItemPointerVector faqItemPointerVector);

    public static final native long new_FAQItemPointerVector__SWIG_2(int i, long j, FAQItem faqItem);

    public static final native long FAQItemPointerVector_capacity(long j, FAQItemPointerVector faqItemPointerVector);

    public static final native void delete_FAQItemPointerVector(long j);

    public static final native void FAQItemPointerVector_reserve(long j, FAQItemPointerVector faqItemPointerVector, long j2);

    public static final native boolean FAQItemPointerVector_isEmpty(long j, FAQItemPointerVector faqItemPointerVector);

    public static final native void FAQItemPointerVector_clear(long j, FAQItemPointerVector faqItemPointerVector);

    public static final native void FAQItemPointerVector_doAdd__SWIG_0(long j, FAQItemPointerVector faqItemPointerVector, long j2, FAQItem faqItem);

    public static final native void FAQItemPointerVector_doAdd__SWIG_1(long j, FAQItemPointerVector faqItemPointerVector, int i, long j2, FAQItem faqItem);

    public static final native long FAQItemPointerVector_doRemove(long j, FAQItemPointerVector faqItemPointerVector, int i);

    public static final native long FAQItemPointerVector_doGet(long j, FAQItemPointerVector faqItemPointerVector, int i);

    public static final native long FAQItemPointerVector_doSet(long j, FAQItemPointerVector faqItemPointerVector, int i, long j2, FAQItem faqItem);

    public static final native int FAQItemPointerVector_doSize(long j, FAQItemPointerVector faqItemPointerVector);

    public static final native void FAQItemPointerVector_doRemoveRange(long j, FAQItemPointerVector faqItemPointerVector, int i, int i2);

    /**
     * url, fileName, destinationDirectoryPath and bookID are plain native members, each read and
     * written directly.
     */
    public static final native void FILE_DOWNLOAD_DATA_url_set(long j, FILE_DOWNLOAD_DATA file_download_data, String str);

    public static final native String FILE_DOWNLOAD_DATA_url_get(long j, FILE_DOWNLOAD_DATA file_download_data);

    public static final native void FILE_DOWNLOAD_DATA_fileName_set(long j, FILE_DOWNLOAD_DATA file_download_data, String str);

    public static final native String FILE_DOWNLOAD_DATA_fileName_get(long j, FILE_DOWNLOAD_DATA file_download_data);

    public static final native void FILE_DOWNLOAD_DATA_destinationDirectoryPath_set(long j, FILE_DOWNLOAD_DATA file_download_data, String str);

    public static final native String FILE_DOWNLOAD_DATA_destinationDirectoryPath_get(long j, FILE_DOWNLOAD_DATA file_download_data);

    public static final native void FILE_DOWNLOAD_DATA_bookID_set(long j, FILE_DOWNLOAD_DATA file_download_data, int i);

    public static final native int FILE_DOWNLOAD_DATA_bookID_get(long j, FILE_DOWNLOAD_DATA file_download_data);

    public static final native long new_FILE_DOWNLOAD_DATA();

    public static final native void delete_FILE_DOWNLOAD_DATA(long j);

    /**
     * Native vector whose elements are themselves CategoryVector objects; doGet returns the
     * address of an inner vector, which can then be used with the Categories_ calls.
     */
    public static final native long new_GroupedCategoryVector__SWIG_0();

    public static final native long new_GroupedCategoryVector__SWIG_1(long j, GroupedCategoryVector groupedCategoryVector);

    public static final native long new_GroupedCategoryVector__SWIG_2(int i, long j, CategoryVector categoryVector);

    public static final native long GroupedCategoryVector_capacity(long j, GroupedCategoryVector groupedCategoryVector);

    public static final native void delete_GroupedCategoryVector(long j);

    public static final native void GroupedCategoryVector_reserve(long j, GroupedCategoryVector groupedCategoryVector, long j2);

    public static final native boolean GroupedCategoryVector_isEmpty(long j, GroupedCategoryVector groupedCategoryVector);

    public static final native void GroupedCategoryVector_clear(long j, GroupedCategoryVector groupedCategoryVector);

    public static final native void GroupedCategoryVector_doAdd__SWIG_0(long j, GroupedCategoryVector groupedCategoryVector, long j2, CategoryVector categoryVector);

    public static final native void GroupedCategoryVector_doAdd__SWIG_1(long j, GroupedCategoryVector groupedCategoryVector, int i, long j2, CategoryVector categoryVector);

    public static final native long GroupedCategoryVector_doRemove(long j, GroupedCategoryVector groupedCategoryVector, int i);

    public static final native long GroupedCategoryVector_doGet(long j, GroupedCategoryVector groupedCategoryVector, int i);

    public static final native long GroupedCategoryVector_doSet(long j, GroupedCategoryVector groupedCategoryVector, int i, long j2, CategoryVector categoryVector);

    public static final native int GroupedCategoryVector_doSize(long j, GroupedCategoryVector groupedCategoryVector);

    public static final native void GroupedCategoryVector_doRemoveRange(long j, GroupedCategoryVector groupedCategoryVector, int i, int i2);

    /**
     * Native vector of ints. Elements pass directly as Java int, so no element addresses or
     * proxies are involved.
     */
    public static final native long new_IntVector__SWIG_0();

    public static final native long new_IntVector__SWIG_1(long j, IntVector intVector);

    /**
     * Builds a vector of count copies of one value; (3, 7) gives [7, 7, 7].
     */
    public static final native long new_IntVector__SWIG_2(int i, int i2);

    public static final native long IntVector_capacity(long j, IntVector intVector);

    public static final native void delete_IntVector(long j);

    public static final native void IntVector_reserve(long j, IntVector intVector, long j2);

    public static final native boolean IntVector_isEmpty(long j, IntVector intVector);

    public static final native void IntVector_clear(long j, IntVector intVector);

    public static final native void IntVector_doAdd__SWIG_0(long j, IntVector intVector, int i);

    public static final native void IntVector_doAdd__SWIG_1(long j, IntVector intVector, int i, int i2);

    /**
     * Returns the removed int; on [4, 5, 6], removing index 0 returns 4 and leaves [5, 6].
     */
    public static final native int IntVector_doRemove(long j, IntVector intVector, int i);

    public static final native int IntVector_doGet(long j, IntVector intVector, int i);

    /**
     * Returns the previous int at the index; on [4, 5, 6], setting index 1 to 9 returns 5 and
     * leaves [4, 9, 6].
     */
    public static final native int IntVector_doSet(long j, IntVector intVector, int i, int i2);

    public static final native int IntVector_doSize(long j, IntVector intVector);

    public static final native void IntVector_doRemoveRange(long j, IntVector intVector, int i, int i2);

    /**
     * Language fields are strings with _set and _get pairs; getThumbpath is a native call without
     * a setter.
     */
    public static final native void Language_name_set(long j, Language language, String str);

    public static final native String Language_name_get(long j, Language language);

    public static final native void Language_lang_code_set(long j, Language language, String str);

    public static final native String Language_lang_code_get(long j, Language language);

    public static final native void Language_icon_url_set(long j, Language language, String str);

    public static final native String Language_icon_url_get(long j, Language language);

    public static final native String Language_getThumbpath(long j, Language language);

    /**
     * Builds a Language from three strings, taken in the native parameter order; they are
     * positional, so swapping them would still compile.
     */
    public static final native long new_Language(String str, String str2, String str3);

    public static final native void delete_Language(long j);

    /**
     * Native vector of Language elements with proxy class LanguagePointerVector; addresses and
     * proxies travel together as in the other object vectors.
     */
    public static final native long new_LanguagePointerVector__SWIG_0();

    public static final native long new_LanguagePointerVector__SWIG_1(long j, LanguagePointerVector languagePointerVector);

    public static final native long new_LanguagePointerVector__SWIG_2(int i, long j, Language language);

    public static final native long LanguagePointerVector_capacity(long j, LanguagePointerVector languagePointerVector);

    public static final native void delete_LanguagePointerVector(long j);

    public static final native void LanguagePointerVector_reserve(long j, LanguagePointerVector languagePointerVector, long j2);

    public static final native boolean LanguagePointerVector_isEmpty(long j, LanguagePointerVector languagePointerVector);

    public static final native void LanguagePointerVector_clear(long j, LanguagePointerVector languagePointerVector);

    public static final native void LanguagePointerVector_doAdd__SWIG_0(long j, LanguagePointerVector languagePointerVector, long j2, Language language);

    public static final native void LanguagePointerVector_doAdd__SWIG_1(long j, LanguagePointerVector languagePointerVector, int i, long j2, Language language);

    public static final native long LanguagePointerVector_doRemove(long j, LanguagePointerVector languagePointerVector, int i);

    public static final native long LanguagePointerVector_doGet(long j, LanguagePointerVector languagePointerVector, int i);

    public static final native long LanguagePointerVector_doSet(long j, LanguagePointerVector languagePointerVector, int i, long j2, Language language);

    public static final native int LanguagePointerVector_doSize(long j, LanguagePointerVector languagePointerVector);

    public static final native void LanguagePointerVector_doRemoveRange(long j, LanguagePointerVector languagePointerVector, int i, int i2);

    /**
     * Native vector of LogEvent elements whose proxy class is BookEntryList, while each element
     * uses the BookEntry proxy; Network_createSendEventsHandler takes this type.
     */
    public static final native long new_LogEventPointerVector__SWIG_0();

    public static final native long new_LogEventPointerVector__SWIG_1(long j, BookEntryList bookEntryList);

    public static final native long new_LogEventPointerVector__SWIG_2(int i, long j, BookEntry bookEntry);

    public static final native long LogEventPointerVector_capacity(long j, BookEntryList bookEntryList);

    public static final native void delete_LogEventPointerVector(long j);

    public static final native void LogEventPointerVector_reserve(long j, BookEntryList bookEntryList, long j2);

    public static final native boolean LogEventPointerVector_isEmpty(long j, BookEntryList bookEntryList);

    public static final native void LogEventPointerVector_clear(long j, BookEntryList bookEntryList);

    public static final native void LogEventPointerVector_doAdd__SWIG_0(long j, BookEntryList bookEntryList, long j2, BookEntry bookEntry);

    public static final native void LogEventPointerVector_doAdd__SWIG_1(long j, BookEntryList bookEntryList, int i, long j2, BookEntry bookEntry);

    public static final native long LogEventPointerVector_doRemove(long j, BookEntryList bookEntryList, int i);

    public static final native long LogEventPointerVector_doGet(long j, BookEntryList bookEntryList, int i);

    public static final native long LogEventPointerVector_doSet(long j, BookEntryList bookEntryList, int i, long j2, BookEntry bookEntry);

    public static final native int LogEventPointerVector_doSize(long j, BookEntryList bookEntryList);

    public static final native void LogEventPointerVector_doRemoveRange(long j, BookEntryList bookEntryList, int i, int i2);

    /**
     * LogEvent fields use the BookEntry proxy; id and timestamp are Java ints and the rest are
     * strings.
     */
    public static final native void LogEvent_id_set(long j, BookEntry bookEntry, int i);

    public static final native int LogEvent_id_get(long j, BookEntry bookEntry);

    public static final native void LogEvent_timestamp_set(long j, BookEntry bookEntry, int i);

    public static final native int LogEvent_timestamp_get(long j, BookEntry bookEntry);

    public static final native void LogEvent_title_set(long j, BookEntry bookEntry, String str);

    public static final native String LogEvent_title_get(long j, BookEntry bookEntry);

    public static final native void LogEvent_value_set(long j, BookEntry bookEntry, String str);

    public static final native String LogEvent_value_get(long j, BookEntry bookEntry);

    public static final native void LogEvent_device_set(long j, BookEntry bookEntry, String str);

    public static final native String LogEvent_device_get(long j, BookEntry bookEntry);

    public static final native void LogEvent_token_set(long j, BookEntry bookEntry, String str);

    public static final native String LogEvent_token_get(long j, BookEntry bookEntry);

    public static final native long new_LogEvent();

    public static final native void delete_LogEvent(long j);

    /**
     * Builds a Network from two strings and a Device address with its proxy; the Device proxy is
     * guarded only during this call.
     */
    public static final native long new_Network(String str, String str2, long j, Device device);

    public static final native void delete_Network(long j);

    /**
     * Static: no Network address is passed. It takes a string, a bare long with no proxy, and an
     * ErrorMessage for failure text.
     */
    public static final native void Network_performSingleRequestBlocking(String str, long j, long j2, ErrorMessage errorMessage);

    public static final native long Network_performMultiRequest(long j, Network network, long j2, long j3);

    /**
     * Each create...Handler call returns a bare address, and most take a trailing bare long with
     * no proxy after it; the objects behind both are native-only types.
     */
    public static final native long Network_createLoginHandler(long j, Network network, String str, String str2, String str3, int i, long j2);

    public static final native long Network_loginToApprenderSync(long j, Network network, String str, long j2, ErrorMessage errorMessage);

    public static final native long Network_createApprenderLoginHandler(long j, Network network, String str, long j2);

    public static final native long Network_createSignUpHandler(long j, Network network, long j2, StringMap stringMap, boolean z, long j3);

    public static final native long Network_createForgotPasswordHandler(long j, Network network, String str, long j2);

    public static final native boolean Network_logoutApprenderSync(long j, Network network, String str);

    public static final native long Network_createSendEventsHandler(long j, Network network, long j2, BookEntryList bookEntryList, String str, long j3);

    public static final native long Network_createGetUserHandler(long j, Network network, long j2);

    public static final native long Network_createGetTranslationsHandler(long j, Network network, long j2);

    public static final native long Network_createGetSearchFiltersHandler(long j, Network network, long j2);

    public static final native long Network_createGetFAQHandler(long j, Network network, long j2);

    /**
     * setToken stores a string on the Network object; getToken reads it back as a new Java String
     * on each call.
     */
    public static final native void Network_setToken(long j, Network network, String str);

    public static final native String Network_getToken(long j, Network network);

    public static final native void Network_updateLanguageCode(long j, Network network, String str);

    public static final native long Network_createUpdateUserProfileHandler(long j, Network network, long j2, StringMap stringMap, long j3);

    public static final native long Network_createSubscribeAppleHandler(long j, Network network, String str, String str2, String str3, String str4, long j2, boolean z, boolean z2);

    public static final native long Network_createSubscribeGoogleHandler(long j, Network network, String str, String str2, String str3, boolean z, long j2);

    public static final native long Network_createGetStoreHandler(long j, Network network, long j2);

    public static final native long Network_createGetRemoteConfigHandler(long j, Network network, long j2);

    public static final native long Network_createActivateRegistrationHandler(long j, Network network, String str, String str2, long j2);

    /**
     * School accessors use the Edition proxy type; new_School here and delete_School further down
     * form the pair that creates and releases it.
     */
    public static final native long new_School();

    public static final native void School_id_set(long j, Edition edition, int i);

    public static final native int School_id_get(long j, Edition edition);

    public static final native void School_title_set(long j, Edition edition, String str);

    public static final native String School_title_get(long j, Edition edition);

    public static final native void School_clear(long j, Edition edition);

    /**
     * SchoolClass accessors use the Feature proxy type; School_clear and SchoolClass_clear are
     * native calls on the existing object rather than reconstructions.
     */
    public static final native long new_SchoolClass();

    public static final native void SchoolClass_title_set(long j, Feature feature, String str);

    public static final native String SchoolClass_title_get(long j, Feature feature);

    public static final native void SchoolClass_user_id_set(long j, Feature feature, int i);

    public static final native int SchoolClass_user_id_get(long j, Feature feature);

    public static final native void SchoolClass_clear(long j, Feature feature);

    /**
     * SchoolClassVector calls use the FeatureList proxy type; its constructors appear below at
     * new_SchoolClassVector__SWIG_0 through __SWIG_2.
     */
    public static final native long SchoolClassVector_capacity(long j, FeatureList featureList);

    public static final native void delete_SchoolClassVector(long j);

    public static final native void SchoolClassVector_reserve(long j, FeatureList featureList, long j2);

    public static final native boolean SchoolClassVector_isEmpty(long j, FeatureList featureList);

    public static final native void SchoolClassVector_clear(long j, FeatureList featureList);

    public static final native void SchoolClassVector_doAdd__SWIG_0(long j, FeatureList featureList, long j2, Feature feature);

    public static final native void SchoolClassVector_doAdd__SWIG_1(long j, FeatureList featureList, int i, long j2, Feature feature);

    public static final native long SchoolClassVector_doRemove(long j, FeatureList featureList, int i);

    public static final native long SchoolClassVector_doGet(long j, FeatureList featureList, int i);

    public static final native long SchoolClassVector_doSet(long j, FeatureList featureList, int i, long j2, Feature feature);

    public static final native int SchoolClassVector_doSize(long j, FeatureList featureList);

    public static final native void SchoolClassVector_doRemoveRange(long j, FeatureList featureList, int i, int i2);

    public static final native void delete_School(long j);

    public static final native void delete_SchoolClass(long j);

    public static final native long new_SchoolClassVector__SWIG_0();

    public static final native long new_SchoolClassVector__SWIG_1(long j, FeatureList featureList);

    public static final native long new_SchoolClassVector__SWIG_2(int i, long j, Feature feature);

    /**
     * SmallBook holds an id and a thumbnail url; getThumbpath is a native call without a setter.
     */
    public static final native long new_SmallBook();

    public static final native String SmallBook_getThumbpath(long j, SmallBook smallBook);

    public static final native void SmallBook_id_set(long j, SmallBook smallBook, int i);

    public static final native int SmallBook_id_get(long j, SmallBook smallBook);

    public static final native void SmallBook_thumburl_set(long j, SmallBook smallBook, String str);

    public static final native String SmallBook_thumburl_get(long j, SmallBook smallBook);

    /**
     * SmallBookPointerVector calls use the SmallBookVector proxy type, the same type
     * getBookDownloadStatusForUser takes.
     */
    public static final native long SmallBookPointerVector_capacity(long j, SmallBookVector smallBookVector);

    public static final native void delete_SmallBookPointerVector(long j);

    public static final native void SmallBookPointerVector_reserve(long j, SmallBookVector smallBookVector, long j2);

    public static final native boolean SmallBookPointerVector_isEmpty(long j, SmallBookVector smallBookVector);

    public static final native void SmallBookPointerVector_clear(long j, SmallBookVector smallBookVector);

    public static final native void SmallBookPointerVector_doAdd__SWIG_0(long j, SmallBookVector smallBookVector, long j2, SmallBook smallBook);

    public static final native void SmallBookPointerVector_doAdd__SWIG_1(long j, SmallBookVector smallBookVector, int i, long j2, SmallBook smallBook);

    public static final native long SmallBookPointerVector_doRemove(long j, SmallBookVector smallBookVector, int i);

    public static final native long SmallBookPointerVector_doGet(long j, SmallBookVector smallBookVector, int i);

    public static final native long SmallBookPointerVector_doSet(long j, SmallBookVector smallBookVector, int i, long j2, SmallBook smallBook);

    public static final native int SmallBookPointerVector_doSize(long j, SmallBookVector smallBookVector);

    public static final native void SmallBookPointerVector_doRemoveRange(long j, SmallBookVector smallBookVector, int i, int i2);

    public static final native void delete_SmallBook(long j);

    public static final native long new_SmallBookPointerVector__SWIG_0();

    public static final native long new_SmallBookPointerVector__SWIG_1(long j, SmallBookVector smallBookVector);

    public static final native long new_SmallBookPointerVector__SWIG_2(int i, long j, SmallBook smallBook);

    /**
     * These getters read native constants on every call; callers using them often can keep the
     * results in Java fields.
     */
    public static final native String JAVASCRIPT_REPLACEMENT_TARGET_get();

    public static final native String JAVASCRIPT_REPLACEMENT_VALUE_get();

    public static final native int USER_VERSION_get();

    public static final native String CORE2_VERSION_STRING_get();

    /**
     * The timeout and delay getters return whole seconds as int; a value of 5 becomes 5000 when
     * passed to an API that takes milliseconds.
     */
    public static final native int TIMEOUT_SHORT_SECONDS_get();

    public static final native int TIMEOUT_LONG_SECONDS_get();

    public static final native int REQUEST_RETRY_LIMIT_get();

    public static final native int REQUEST_RETRY_DELAY_SECONDS_get();

    /**
     * SpaceUser accessors use the Job proxy type; size is a Java int, capping it at 2147483647.
     */
    public static final native void SpaceUser_bookid_set(long j, Job job, int i);

    public static final native int SpaceUser_bookid_get(long j, Job job);

    public static final native void SpaceUser_path_set(long j, Job job, String str);

    public static final native String SpaceUser_path_get(long j, Job job);

    public static final native void SpaceUser_title_set(long j, Job job, String str);

    public static final native String SpaceUser_title_get(long j, Job job);

    public static final native void SpaceUser_size_set(long j, Job job, int i);

    public static final native int SpaceUser_size_get(long j, Job job);

    public static final native long new_SpaceUser();

    public static final native void delete_SpaceUser(long j);

    /**
     * Storage calls are all static except its constructor and destructor, so the state they touch
     * is shared by the whole process.
     */
    public static final native long Storage_paths_get();

    public static final native void Storage_paths_set(long j);

    /**
     * __SWIG_0 takes an int before the path and __SWIG_1 takes only the path; setPath and
     * getAbsoultePath also take an int first, so those ints pair a path setting with later
     * lookups.
     */
    public static final native boolean Storage_fileExists__SWIG_0(int i, String str);

    public static final native boolean Storage_fileExists__SWIG_1(String str);

    public static final native String Storage_readContents(String str, boolean z);

    public static final native boolean Storage_deleteDirectory(String str);

    /**
     * Returns a file size as int, so sizes above 2147483647 cannot be reported through this call.
     */
    public static final native int Storage_fileSize(String str);

    public static final native double Storage_getFreeSpace();

    public static final native long Storage_directoryContents__SWIG_0(String str, boolean z, boolean z2, int i);

    public static final native long Storage_directoryContents__SWIG_1(String str, boolean z, boolean z2);

    public static final native boolean Storage_isDirectory(String str);

    public static final native void Storage_setPath(int i, String str);

    public static final native String Storage_getAbsoultePath(int i, String str);

    public static final native void Storage_touchFile(String str);

    public static final native void delete_Storage(long j);

    public static final native long new_Storage();

    /**
     * Native map from string keys to string values; keys and values pass directly as Java Strings,
     * so only the map and its iterators need deleting.
     */
    public static final native long new_StringMap__SWIG_0();

    public static final native long new_StringMap__SWIG_1(long j, StringMap stringMap);

    public static final native void delete_StringMap(long j);

    public static final native int StringMap_sizeImpl(long j, StringMap stringMap);

    public static final native boolean StringMap_isEmpty(long j, StringMap stringMap);

    public static final native void StringMap_clear(long j, StringMap stringMap);

    public static final native long StringMap_begin(long j, StringMap stringMap);

    public static final native long StringMap_end(long j, StringMap stringMap);

    /**
     * Looks up a key by exact string comparison and returns an iterator address equal to end when
     * it is absent; the map is case-sensitive in that "Name" and "name" are different keys.
     */
    public static final native long StringMap_find(long j, StringMap stringMap, String str);

    /**
     * Stores a string value under a string key; both are converted from Java to native form on
     * each call.
     */
    public static final native void StringMap_putUnchecked(long j, StringMap stringMap, String str, String str2);

    public static final native boolean StringMap_containsImpl(long j, StringMap stringMap, String str);

    /**
     * Erases the entry an iterator points at; the iterator must come from this map and must not
     * equal end.
     */
    public static final native void StringMap_removeUnchecked(long j, StringMap stringMap, long j2, StringMap.StringMapIterator stringMapIterator);

    /**
     * Frees one StringMap iterator; as with AudioTimingMap, begin, end, find and getNextUnchecked
     * each return a separate object to release.
     */
    public static final native void delete_StringMap_Iterator(long j);

    public static final native boolean StringMap_Iterator_isNot(long j, StringMap.StringMapIterator stringMapIterator, long j2, StringMap.StringMapIterator stringMapIterator2);

    public static final native String StringMap_Iterator_getValue(long j, StringMap.StringMapIterator stringMapIterator);

    public static final native String StringMap_Iterator_getKey(long j, StringMap.StringMapIterator stringMapIterator);

    /**
     * Returns the next position as a new iterator address; test the current one against end with
     * isNot before calling it.
     */
    public static final native long StringMap_Iterator_getNextUnchecked(long j, StringMap.StringMapIterator stringMapIterator);

    public static final native void StringMap_Iterator_setValue(long j, StringMap.StringMapIterator stringMapIterator, String str);

    /**
     * Native vector of strings. doRemove, doGet and doSet return the strings themselves as new
     * Java Strings, with no element addresses involved.
     */
    public static final native long new_StringVector__SWIG_0();

    public static final native long new_StringVector__SWIG_1(long j, StringVector stringVector);

    /**
     * Builds a vector of count copies of one string; (2, "a") gives ["a", "a"].
     */
    public static final native long new_StringVector__SWIG_2(int i, String str);

    public static final native long StringVector_capacity(long j, StringVector stringVector);

    public static final native void delete_StringVector(long j);

    public static final native void StringVector_reserve(long j, StringVector stringVector, long j2);

    public static final native boolean StringVector_isEmpty(long j, StringVector stringVector);

    public static final native void StringVector_clear(long j, StringVector stringVector);

    public static final native void StringVector_doAdd__SWIG_0(long j, StringVector stringVector, String str);

    public static final native void StringVector_doAdd__SWIG_1(long j, StringVector stringVector, int i, String str);

    public static final native String StringVector_doRemove(long j, StringVector stringVector, int i);

    public static final native String StringVector_doGet(long j, StringVector stringVector, int i);

    public static final native String StringVector_doSet(long j, StringVector stringVector, int i, String str);

    public static final native int StringVector_doSize(long j, StringVector stringVector);

    public static final native void StringVector_doRemoveRange(long j, StringVector stringVector, int i, int i2);

    /**
     * Teacher accessors use the Message proxy type; Teacher_clear is a native call on the existing
     * object.
     */
    public static final native void Teacher_id_set(long j, Message message, int i);

    public static final native int Teacher_id_get(long j, Message message);

    public static final native void Teacher_name_set(long j, Message message, String str);

    public static final native String Teacher_name_get(long j, Message message);

    public static final native void Teacher_clear(long j, Message message);

    public static final native long new_Teacher();

    public static final native void delete_Teacher(long j);

    /**
     * Builds a TranslationHelper from a string, a Database and a StringVector, each object passed
     * with its proxy; its methods then use the Option proxy type.
     */
    public static final native long new_TranslationHelper(String str, long j, Database database, long j2, StringVector stringVector);

    public static final native void delete_TranslationHelper(long j);

    public static final native String TranslationHelper_getActiveLanguage(long j, Option option);

    public static final native String TranslationHelper_getSelectedLanguage(long j, Option option);

    /**
     * Two overloads of get: __SWIG_0 takes one string, __SWIG_1 two; each result is a new Java
     * String.
     */
    public static final native String TranslationHelper_get__SWIG_0(long j, Option option, String str);

    public static final native String TranslationHelper_get__SWIG_1(long j, Option option, String str, String str2);

    public static final native long TranslationHelper_getAvailableLanguages(long j, Option option);

    public static final native void TranslationHelper_updateAvailableLanguages(long j, Option option);

    public static final native boolean TranslationHelper_selectLanguage(long j, Option option, String str, boolean z);

    /**
     * Takes a response string and an ErrorMessage; failure text is read from that object after the
     * call returns.
     */
    public static final native void TranslationHelper_saveTranslationsFromResponse(long j, Option option, String str, long j2, ErrorMessage errorMessage);

    /**
     * User fields mostly come as string _set and _get pairs; id, school_id, teacher_id and
     * subscription_ends are Java ints.
     */
    public static final native void User_id_set(long j, User user, int i);

    public static final native int User_id_get(long j, User user);

    public static final native void User_name_set(long j, User user, String str);

    public static final native String User_name_get(long j, User user);

    public static final native void User_email_set(long j, User user, String str);

    public static final native String User_email_get(long j, User user);

    public static final native void User_token_set(long j, User user, String str);

    public static final native String User_token_get(long j, User user);

    public static final native void User_serial_activation_set(long j, User user, String str);

    public static final native String User_serial_activation_get(long j, User user);

    public static final native void User_gender_set(long j, User user, String str);

    public static final native String User_gender_get(long j, User user);

    public static final native void User_child_age_set(long j, User user, String str);

    public static final native String User_child_age_get(long j, User user);

    public static final native void User_child_name_set(long j, User user, String str);

    public static final native String User_child_name_get(long j, User user);

    public static final native void User_city_set(long j, User user, String str);

    public static final native String User_city_get(long j, User user);

    public static final native void User_state_set(long j, User user, String str);

    public static final native String User_state_get(long j, User user);

    public static final native void User_address_set(long j, User user, String str);

    public static final native String User_address_get(long j, User user);

    public static final native void User_zipcode_set(long j, User user, String str);

    public static final native String User_zipcode_get(long j, User user);

    public static final native void User_newsletter_set(long j, User user, boolean z);

    public static final native boolean User_newsletter_get(long j, User user);

    /**
     * school uses the Edition proxy and teacher the Message proxy; both getters return bare
     * addresses rather than Java copies.
     */
    public static final native void User_school_set(long j, User user, long j2, Edition edition);

    public static final native long User_school_get(long j, User user);

    public static final native void User_school_id_set(long j, User user, int i);

    public static final native int User_school_id_get(long j, User user);

    public static final native void User_teacher_set(long j, User user, long j2, Message message);

    public static final native long User_teacher_get(long j, User user);

    public static final native void User_teacher_id_set(long j, User user, int i);

    public static final native int User_teacher_id_get(long j, User user);

    public static final native void User_is_anon_set(long j, User user, boolean z);

    public static final native boolean User_is_anon_get(long j, User user);

    public static final native void User_subscription_active_set(long j, User user, boolean z);

    public static final native boolean User_subscription_active_get(long j, User user);

    /**
     * subscription_ends is an int; BookrCore_subscriptionExpirationToDays and
     * UserCtrl_subscriptionExpirationToDays take an int of the same kind.
     */
    public static final native void User_subscription_ends_set(long j, User user, int i);

    public static final native int User_subscription_ends_get(long j, User user);

    public static final native void User_subscription_renew_set(long j, User user, boolean z);

    public static final native boolean User_subscription_renew_get(long j, User user);

    public static final native long new_User();

    public static final native void User_clear(long j, User user);

    public static final native void delete_User(long j);

    /**
     * UserCtrl calls use the Quota proxy type and take the Network and Database they act on as
     * explicit address-and-proxy arguments on each call.
     */
    public static final native boolean UserCtrl_activateRegistration(long j, Quota quota, long j2, Network network, long j3, Database database, String str, String str2, long j4, ErrorMessage errorMessage);

    public static final native boolean UserCtrl_updateSubscription(long j, Quota quota, String str, long j2, Database database);

    public static final native String UserCtrl_getLocalLoggedinUser(long j, Quota quota, long j2, Database database);

    public static final native int UserCtrl_subscriptionExpirationToDays(long j, Quota quota, int i);

    public static final native void UserCtrl_getUser__SWIG_0(long j, Quota quota, long j2, Network network, long j3, Database database, long j4, ErrorMessage errorMessage);

    public static final native void UserCtrl_getUser__SWIG_1(long j, Quota quota, long j2, Network network, long j3, Database database);

    public static final native void UserCtrl_saveUser(long j, Quota quota, long j2, Database database, String str, long j3, ErrorMessage errorMessage);

    /**
     * login __SWIG_0 and __SWIG_1 differ only in the trailing ErrorMessage, which the short form
     * omits.
     */
    public static final native boolean UserCtrl_login__SWIG_0(long j, Quota quota, long j2, Network network, long j3, Database database, String str, String str2, String str3, int i, long j4, ErrorMessage errorMessage);

    public static final native boolean UserCtrl_login__SWIG_1(long j, Quota quota, long j2, Network network, long j3, Database database, String str, String str2, String str3, int i);

    public static final native boolean UserCtrl_loginWithApprender__SWIG_0(long j, Quota quota, long j2, Network network, long j3, Database database, String str, long j4, ErrorMessage errorMessage);

    public static final native boolean UserCtrl_loginWithApprender__SWIG_1(long j, Quota quota, long j2, Network network, long j3, Database database, String str);

    public static final native void UserCtrl_saveLogin(long j, Quota quota, long j2, Network network, long j3, Database database, String str, long j4, ErrorMessage errorMessage);

    public static final native int UserCtrl_signup__SWIG_0(long j, Quota quota, long j2, Network network, long j3, Database database, long j4, StringMap stringMap, boolean z, long j5, ErrorMessage errorMessage);

    public static final native int UserCtrl_signup__SWIG_1(long j, Quota quota, long j2, Network network, long j3, Database database, long j4, StringMap stringMap, boolean z);

    public static final native boolean UserCtrl_logout(long j, Quota quota, long j2, Network network, long j3, Database database);

    public static final native boolean UserCtrl_hasSubscription(long j, Quota quota);

    public static final native boolean UserCtrl_hasSubscriptionWithOffset(long j, Quota quota, int i);

    /**
     * core, database, activeUser, activeDevice and settingsHelper are pointer members: each getter
     * returns a bare address, and settingsHelper's setter takes a bare long with no proxy.
     */
    public static final native void UserCtrl_core_set(long j, Quota quota, long j2, BookrCore bookrCore);

    public static final native long UserCtrl_core_get(long j, Quota quota);

    public static final native void UserCtrl_database_set(long j, Quota quota, long j2, Database database);

    public static final native long UserCtrl_database_get(long j, Quota quota);

    public static final native void UserCtrl_activeUser_set(long j, Quota quota, long j2, User user);

    public static final native long UserCtrl_activeUser_get(long j, Quota quota);

    public static final native void UserCtrl_activeDevice_set(long j, Quota quota, long j2, Device device);

    public static final native long UserCtrl_activeDevice_get(long j, Quota quota);

    public static final native void UserCtrl_settingsHelper_set(long j, Quota quota, long j2);

    public static final native long UserCtrl_settingsHelper_get(long j, Quota quota);

    /**
     * Builds a UserCtrl from a Device, a BookrCore, a Database and a bare long with no proxy; the
     * three proxies are guarded only during this call.
     */
    public static final native long new_UserCtrl(long j, Device device, long j2, BookrCore bookrCore, long j3, Database database, long j4);

    public static final native void delete_UserCtrl(long j);

    /**
     * Utils calls are static apart from its constructor and destructor. filenameForCache,
     * filename, fileext and replace take a bare long with no proxy as their first argument.
     */
    public static final native String Utils_filenameForCache(long j);

    public static final native String Utils_filename(long j);

    public static final native String Utils_itoa(int i);

    public static final native String Utils_dtoa(double d);

    /**
     * Returns a double parsed natively from a string; splitString below returns a bare address
     * instead of a Java array.
     */
    public static final native double Utils_parseTime(String str);

    public static final native long Utils_splitString(String str, String str2);

    public static final native String Utils_fileext(long j);

    public static final native String Utils_md5(String str);

    public static final native boolean Utils_replace(long j, String str, String str2);

    public static final native String Utils_urlEncodeString(String str);

    public static final native String Utils_getPathName(String str);

    public static final native boolean Utils_hasSuffix(String str, String str2);

    public static final native long new_Utils();

    public static final native void delete_Utils(long j);

    /**
     * audioTiming accessors use the AudioTiming proxy type; clipEnd is a double and url and textid
     * are strings.
     */
    public static final native void audioTiming_url_set(long j, AudioTiming audioTiming, String str);

    public static final native String audioTiming_url_get(long j, AudioTiming audioTiming);

    public static final native void audioTiming_textid_set(long j, AudioTiming audioTiming, String str);

    public static final native String audioTiming_textid_get(long j, AudioTiming audioTiming);

    public static final native void audioTiming_clipEnd_set(long j, AudioTiming audioTiming, double d);

    public static final native double audioTiming_clipEnd_get(long j, AudioTiming audioTiming);

    public static final native long new_audioTiming();

    public static final native void delete_audioTiming(long j);

    /**
     * pageInfo accessors use the Update proxy type; audio_set takes an AudioTimingMap and
     * audio_get returns a bare address that an AudioTimingMap proxy can wrap.
     */
    public static final native void pageInfo_smilparsed_set(long j, Update update, boolean z);

    public static final native boolean pageInfo_smilparsed_get(long j, Update update);

    public static final native void pageInfo_smilurl_set(long j, Update update, String str);

    public static final native String pageInfo_smilurl_get(long j, Update update);

    public static final native void pageInfo_url_set(long j, Update update, String str);

    public static final native String pageInfo_url_get(long j, Update update);

    public static final native void pageInfo_audio_set(long j, Update update, long j2, AudioTimingMap audioTimingMap);

    public static final native long pageInfo_audio_get(long j, Update update);

    public static final native long new_pageInfo();

    /**
     * Releases a native pageInfo; an address taken earlier from pageInfo_audio_get should not be
     * used after this.
     */
    public static final native void delete_pageInfo(long j);
}
