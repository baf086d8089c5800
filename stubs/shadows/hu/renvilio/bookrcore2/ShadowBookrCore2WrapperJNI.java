package hu.renvilio.bookrcore2;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the native core library behind BookrCore2WrapperJNI (C++, not in this repository
 * and not to be had, so nothing loads it). A Robolectric shadow, listed in robolectric.properties,
 * that implements in plain Java the natives the app and the core reach, over an in-memory model
 * (CoreModel) loaded by the sync from the catalogue in stubs/data (core/catalog.json with the
 * book archives and images). Natives it lacks fail loudly (callNativeMethodsByDefault).
 *
 * Pointers are ids into CoreHandles, 0 is null; an owning proxy's delete frees its id, and ids are
 * never reused. State starts afresh with each new_BookrCore (a new CoreModel, the default
 * catalogue): each test's App.onCreate makes one, so nothing carries over between tests.
 */
@Implements(value = BookrCore2WrapperJNI.class, callNativeMethodsByDefault = true)
public class ShadowBookrCore2WrapperJNI {
    private static volatile CoreModel current;
    private static volatile String catalogResource = CoreCatalog.DEFAULT_RESOURCE;
    private static volatile String remoteConfigResponse;

    /**
     * The class path resource the syncs of the current core read, until the next new_BookrCore
     * restores the default; for a test of an unreadable catalogue.
     */
    public static void setCatalogResource(String resource) {
        catalogResource = resource;
    }

    /**
     * The remote-config response the backend serves at the next syncs of the current core, until
     * the next new_BookrCore; for a test of a forced update.
     */
    public static void setRemoteConfigResponse(String response) {
        remoteConfigResponse = response;
    }

    /** The events saveEvent recorded, each {category, action, reserved}. */
    public static List<String[]> getSavedEvents() {
        return current == null ? new ArrayList<String[]>() : new ArrayList<>(current.events);
    }

    /** The page read times recorded, each {bookId, page, seconds, unixTime}. */
    public static List<int[]> getPageReadTimes() {
        return current == null ? new ArrayList<int[]>() : new ArrayList<>(current.pageReadTimes);
    }

    /** The book read times recorded, each {bookId, seconds}. */
    public static List<int[]> getBookReadTimes() {
        return current == null ? new ArrayList<int[]>() : new ArrayList<>(current.bookReadTimes);
    }

    private static CoreModel core(long p) {
        return CoreHandles.get(p);
    }

    private static String message(long p) {
        return CoreHandles.<CoreModel.Message>get(p).text;
    }

    private static List<CoreModel.Pair> pairs(long p) {
        List<CoreModel.Pair> result = new ArrayList<>();
        for (long item : CoreHandles.<CoreHandles.Vec>get(p).items) {
            result.add(CoreHandles.<CoreModel.Pair>get(item));
        }
        return result;
    }

    private static long item(long vector, int i) {
        return CoreHandles.<CoreHandles.Vec>get(vector).items.get(i);
    }

    private static int size(long vector) {
        return CoreHandles.<CoreHandles.Vec>get(vector).items.size();
    }

    // ---- BookrCore ----

    @Implementation
    protected static long new_BookrCore() {
        if (current != null) {
            current.alive = false;
        }
        current = new CoreModel();
        catalogResource = CoreCatalog.DEFAULT_RESOURCE;
        remoteConfigResponse = null;
        return CoreHandles.put(current);
    }

    @Implementation
    protected static void delete_BookrCore(long j) {
        CoreModel model = CoreHandles.get(j);
        model.alive = false;
        CoreHandles.free(j);
    }

    @Implementation
    protected static void BookrCore_setup(long j, BookrCore bookrCore, long j2, CoreConfig coreConfig) {
        core(j).setup(CoreHandles.<CoreModel.Config>get(j2));
    }

    @Implementation
    protected static void BookrCore_startDatabaseSynchronization(long j, BookrCore bookrCore, long j2, ErrorMessage errorMessage) {
        if (remoteConfigResponse != null) {
            core(j).setRemoteConfig(remoteConfigResponse);
        }
        core(j).startDatabaseSynchronization(CoreHandles.<CoreModel.Message>get(j2), catalogResource);
    }

    @Implementation
    protected static boolean BookrCore_ready_get(long j, BookrCore bookrCore) {
        return core(j).ready;
    }

    @Implementation
    protected static double BookrCore_getSynchronizationProgress(long j, BookrCore bookrCore) {
        return core(j).progress;
    }

    @Implementation
    protected static String BookrCore_getRemoteConfigField(long j, BookrCore bookrCore, String str) {
        return core(j).getRemoteConfigField(str);
    }

    @Implementation
    protected static String BookrCore_getTranslation__SWIG_0(long j, BookrCore bookrCore, String str) {
        return core(j).getTranslation(str);
    }

    @Implementation
    protected static boolean BookrCore_selectLanguage(long j, BookrCore bookrCore, String str, boolean z) {
        return core(j).selectLanguage(str);
    }

    @Implementation
    protected static long BookrCore_getAvailableLanguages(long j, BookrCore bookrCore) {
        return core(j).getAvailableLanguages();
    }

    @Implementation
    protected static long BookrCore_getFAQ(long j, BookrCore bookrCore) {
        return core(j).getFAQ();
    }

    @Implementation
    protected static void BookrCore_saveEvent(long j, BookrCore bookrCore, String str, String str2, boolean z) {
        core(j).saveEvent(str, str2, z);
    }

    /** A licence check: this build activates no serial, so it always refuses. */
    @Implementation
    protected static String BookrCore_getSerialActivationStatus(long j, BookrCore bookrCore) {
        return "false";
    }

    // categories

    @Implementation
    protected static long BookrCore_getAgeRange(long j, BookrCore bookrCore, int i) {
        return core(j).getAgeRange(i);
    }

    @Implementation
    protected static long BookrCore_getAgeRanges(long j, BookrCore bookrCore) {
        return core(j).getAgeRanges();
    }

    @Implementation
    protected static long BookrCore_getGroupedCategories(long j, BookrCore bookrCore) {
        return core(j).getGroupedCategories();
    }

    @Implementation
    protected static long BookrCore_getHighlitedCategories(long j, BookrCore bookrCore) {
        return core(j).getHighlightedCategories();
    }

    @Implementation
    protected static long BookrCore_getSearchCategories(long j, BookrCore bookrCore) {
        return core(j).getSearchCategories();
    }

    @Implementation
    protected static long BookrCore_getCategoriesById(long j, BookrCore bookrCore, long j2, IntVector intVector) {
        return core(j).getCategoriesById(CoreHandles.<List<Integer>>get(j2));
    }

    @Implementation
    protected static long BookrCore_getTagsForTag(long j, BookrCore bookrCore, long j2, CategoryTypeIntPairVector categoryTypeIntPairVector, String str) {
        return core(j).getTagsForTag(pairs(j2), str);
    }

    // books

    @Implementation
    protected static long BookrCore_getBook(long j, BookrCore bookrCore, int i) {
        return core(j).getBook(i);
    }

    @Implementation
    protected static long BookrCore_getBooks__SWIG_0(long j, BookrCore bookrCore, int i) {
        return core(j).getBooks(i);
    }

    @Implementation
    protected static long BookrCore_getBooksForAgeRangeID(long j, BookrCore bookrCore, int i) {
        return core(j).getBooksForAgeRange(i);
    }

    @Implementation
    protected static long BookrCore_getBooksForSearch(long j, BookrCore bookrCore, long j2, CategoryTypeIntPairVector categoryTypeIntPairVector, String str) {
        return core(j).getBooksForSearch(pairs(j2), str);
    }

    @Implementation
    protected static void BookrCore_favoriteBook(long j, BookrCore bookrCore, int i, boolean z) {
        core(j).favoriteBook(i, z);
    }

    // downloads and storage

    @Implementation
    protected static void BookrCore_downloadBook(long j, BookrCore bookrCore, int i, long j2, ErrorMessage errorMessage) {
        core(j).downloadBook(i, CoreHandles.<CoreModel.Message>get(j2));
    }

    @Implementation
    protected static boolean BookrCore_getBookDownloadStatusForUser__SWIG_1(long j, BookrCore bookrCore, int i) {
        return core(j).isDownloadedForUser(i);
    }

    @Implementation
    protected static long BookrCore_getBookDownloadStatusForUser__SWIG_0(long j, BookrCore bookrCore, long j2, SmallBookVector smallBookVector) {
        CoreModel model = core(j);
        List<Boolean> flags = new ArrayList<>();
        for (long book : CoreHandles.<CoreHandles.Vec>get(j2).items) {
            flags.add(model.isDownloadedForUser(CoreHandles.<CoreModel.BookItem>get(book).data.id));
        }
        return CoreHandles.put(flags);
    }

    @Implementation
    protected static void BookrCore_enableDownloadedBookForActiveUser(long j, BookrCore bookrCore, int i) {
        core(j).enableDownloadedBookForActiveUser(i);
    }

    @Implementation
    protected static boolean BookrCore_deleteBookFromStorage__SWIG_1(long j, BookrCore bookrCore, int i) {
        return core(j).deleteBookFromStorage(i);
    }

    @Implementation
    protected static void BookrCore_deleteAllBooksFromStorage(long j, BookrCore bookrCore) {
        core(j).deleteAllBooksFromStorage();
    }

    @Implementation
    protected static long BookrCore_getUsedSpace(long j, BookrCore bookrCore) {
        return core(j).getUsedSpace();
    }

    @Implementation
    protected static double BookrCore_getFreeSpace(long j, BookrCore bookrCore) {
        return core(j).getFreeSpace();
    }

    // reading and badges

    @Implementation
    protected static long BookrCore_openBook(long j, BookrCore bookrCore, int i, long j2, ErrorMessage errorMessage) {
        return core(j).openBook(i, CoreHandles.<CoreModel.Message>get(j2));
    }

    @Implementation
    protected static void BookrCore_savePageReadTimeInSeconds(long j, BookrCore bookrCore, int i, int i2, int i3, int i4) {
        core(j).savePageReadTimeInSeconds(i, i2, i3, i4);
    }

    @Implementation
    protected static void BookrCore_sendBookReadTimeInSeconds(long j, BookrCore bookrCore, int i, int i2) {
        core(j).sendBookReadTimeInSeconds(i, i2);
    }

    @Implementation
    protected static int BookrCore_checkForNewBadge(long j, BookrCore bookrCore, int i) {
        return core(j).checkForNewBadge(i);
    }

    @Implementation
    protected static long BookrCore_getBadge(long j, BookrCore bookrCore, int i) {
        return core(j).getBadge(i);
    }

    @Implementation
    protected static long BookrCore_getBadgesForUser(long j, BookrCore bookrCore) {
        return core(j).getBadgesForUser();
    }

    @Implementation
    protected static long BookrCore_getBadgesById(long j, BookrCore bookrCore, long j2, IntVector intVector) {
        return core(j).getBadgesById(CoreHandles.<List<Integer>>get(j2));
    }

    @Implementation
    protected static boolean BookrCore_hasBadge(long j, BookrCore bookrCore, int i) {
        return core(j).hasBadge(i);
    }

    @Implementation
    protected static int BookrCore_getBadgeCount(long j, BookrCore bookrCore) {
        return core(j).getBadgeCount();
    }

    @Implementation
    protected static int BookrCore_getBadgeCountMax(long j, BookrCore bookrCore) {
        return core(j).getBadgeCountMax();
    }

    // users

    @Implementation
    protected static boolean BookrCore_isLoggedin(long j, BookrCore bookrCore) {
        return core(j).isLoggedIn();
    }

    @Implementation
    protected static boolean BookrCore_login__SWIG_2(long j, BookrCore bookrCore, String str, String str2, long j2, ErrorMessage errorMessage) {
        return core(j).login(str, str2, CoreHandles.<CoreModel.Message>get(j2));
    }

    @Implementation
    protected static boolean BookrCore_logout(long j, BookrCore bookrCore) {
        return core(j).logout();
    }

    @Implementation
    protected static boolean BookrCore_forgotpass__SWIG_0(long j, BookrCore bookrCore, String str, long j2, ErrorMessage errorMessage) {
        return core(j).forgotPassword(str, CoreHandles.<CoreModel.Message>get(j2));
    }

    @Implementation
    protected static int BookrCore_signup__SWIG_0(long j, BookrCore bookrCore, long j2, StringMap stringMap, boolean z, long j3, ErrorMessage errorMessage) {
        return core(j).signUp(CoreHandles.<CoreModel.StrMap>get(j2).map, z, CoreHandles.<CoreModel.Message>get(j3));
    }

    @Implementation
    protected static long BookrCore_getUserData(long j, BookrCore bookrCore) {
        return CoreHandles.put(core(j).getUserData());
    }

    @Implementation
    protected static boolean BookrCore_updateUserData(long j, BookrCore bookrCore, long j2, User user) {
        return core(j).updateUserData(CoreHandles.<CoreModel.UserRec>get(j2));
    }

    // subscription

    @Implementation
    protected static boolean BookrCore_hasSubscription(long j, BookrCore bookrCore) {
        return core(j).hasSubscription();
    }

    @Implementation
    protected static boolean BookrCore_hasActiveSubscription(long j, BookrCore bookrCore) {
        return core(j).hasActiveSubscription();
    }

    @Implementation
    protected static boolean BookrCore_hasRenewableSubscription(long j, BookrCore bookrCore) {
        return core(j).hasRenewableSubscription();
    }

    @Implementation
    protected static boolean BookrCore_hasSubscriptionWithOffset(long j, BookrCore bookrCore, int i) {
        return core(j).hasSubscriptionWithOffset(i);
    }

    @Implementation
    protected static int BookrCore_subscriptionExpirationToDays(long j, BookrCore bookrCore, int i) {
        return core(j).subscriptionExpirationToDays(i);
    }

    /**
     * packageId, email, password, receiptData, shouldRetry, paymentId, shouldRemind. The app sends
     * the purchase's order id where the native API names the email, and the developer payload as
     * receiptData; the order id is what names the purchase.
     */
    @Implementation
    protected static boolean BookrCore_subscribe__SWIG_0(long j, BookrCore bookrCore, int i, String str, String str2, String str3, boolean z, String str4, boolean z2) {
        return core(j).subscribe(i, str);
    }

    // settings

    @Implementation
    protected static boolean BookrCore_isMuted(long j, BookrCore bookrCore, boolean z) {
        return core(j).isMuted(z);
    }

    @Implementation
    protected static void BookrCore_setMuted(long j, BookrCore bookrCore, boolean z) {
        core(j).setMuted(z);
    }

    @Implementation
    protected static boolean BookrCore_isUISoundEnabled(long j, BookrCore bookrCore, boolean z) {
        return core(j).isUISoundEnabled(z);
    }

    @Implementation
    protected static void BookrCore_setUISoundEnabled(long j, BookrCore bookrCore, boolean z) {
        core(j).setUISoundEnabled(z);
    }

    @Implementation
    protected static boolean BookrCore_isResumeReadingEnabled(long j, BookrCore bookrCore, boolean z) {
        return core(j).isResumeReadingEnabled(z);
    }

    @Implementation
    protected static void BookrCore_setResumeReadingEnabled(long j, BookrCore bookrCore, boolean z) {
        core(j).setResumeReadingEnabled(z);
    }

    @Implementation
    protected static boolean BookrCore_isDownloadAllowedOnlyOnWifi(long j, BookrCore bookrCore, boolean z) {
        return core(j).isDownloadAllowedOnlyOnWifi(z);
    }

    @Implementation
    protected static void BookrCore_setDownloadAllowedOnlyOnWifi(long j, BookrCore bookrCore, boolean z) {
        core(j).setDownloadAllowedOnlyOnWifi(z);
    }

    @Implementation
    protected static boolean BookrCore_isHardwareAccelerationEnabled(long j, BookrCore bookrCore, boolean z) {
        return core(j).isHardwareAccelerationEnabled(z);
    }

    @Implementation
    protected static void BookrCore_setHardwareAccelerationEnabled(long j, BookrCore bookrCore, boolean z) {
        core(j).setHardwareAccelerationEnabled(z);
    }

    @Implementation
    protected static int BookrCore_getUserAgeCategory(long j, BookrCore bookrCore) {
        return core(j).getUserAgeCategory();
    }

    @Implementation
    protected static void BookrCore_setUserAgeCategory(long j, BookrCore bookrCore, int i) {
        core(j).setUserAgeCategory(i);
    }

    // ---- CoreConfig ----

    private static CoreModel.Config config(long p) {
        return CoreHandles.get(p);
    }

    @Implementation
    protected static long new_CoreConfig() {
        return CoreHandles.put(new CoreModel.Config());
    }

    @Implementation
    protected static void delete_CoreConfig(long j) {
        CoreHandles.free(j);
    }

    @Implementation
    protected static void CoreConfig_setApiURL(long j, CoreConfig coreConfig, String str) {
        config(j).apiURL = str;
    }

    @Implementation
    protected static void CoreConfig_setDevelopmentAPIURL(long j, CoreConfig coreConfig, String str) {
        config(j).developmentApiURL = str;
    }

    @Implementation
    protected static void CoreConfig_setAppID(long j, CoreConfig coreConfig, String str) {
        config(j).appID = str;
    }

    @Implementation
    protected static void CoreConfig_setAppVersion(long j, CoreConfig coreConfig, String str) {
        config(j).appVersion = str;
    }

    @Implementation
    protected static void CoreConfig_setCachePath(long j, CoreConfig coreConfig, String str) {
        config(j).cachePath = str;
    }

    @Implementation
    protected static void CoreConfig_setCategory(long j, CoreConfig coreConfig, String str) {
        config(j).category = str;
    }

    @Implementation
    protected static void CoreConfig_setDataPath(long j, CoreConfig coreConfig, String str) {
        config(j).dataPath = str;
    }

    @Implementation
    protected static void CoreConfig_setDevelopmentModeEnabled(long j, CoreConfig coreConfig, boolean z) {
        config(j).developmentMode = z;
    }

    @Implementation
    protected static void CoreConfig_setDeviceID(long j, CoreConfig coreConfig, String str) {
        config(j).deviceID = str;
    }

    @Implementation
    protected static void CoreConfig_setEventLogMinimumIntervalInSeconds(long j, CoreConfig coreConfig, int i) {
        config(j).eventLogMinimumIntervalInSeconds = i;
    }

    @Implementation
    protected static void CoreConfig_setExternalPath(long j, CoreConfig coreConfig, String str) {
        config(j).externalPath = str;
    }

    @Implementation
    protected static void CoreConfig_setFallbackLanguageCode(long j, CoreConfig coreConfig, String str) {
        config(j).fallbackLanguageCode = str;
    }

    @Implementation
    protected static void CoreConfig_setFirstRunAvailableLanguageCodes(long j, CoreConfig coreConfig, long j2, StringVector stringVector) {
        config(j).firstRunAvailableLanguageCodes = new ArrayList<>(CoreHandles.<List<String>>get(j2));
    }

    @Implementation
    protected static void CoreConfig_setFreeCategoryIncluded(long j, CoreConfig coreConfig, boolean z) {
        config(j).freeCategoryIncluded = z;
    }

    @Implementation
    protected static void CoreConfig_setGuestLoginAllowed(long j, CoreConfig coreConfig, boolean z) {
        config(j).guestLoginAllowed = z;
    }

    @Implementation
    protected static void CoreConfig_setLanguageGroupVisibleInSearch(long j, CoreConfig coreConfig, boolean z) {
        config(j).languageGroupVisibleInSearch = z;
    }

    @Implementation
    protected static void CoreConfig_setOldDeviceID(long j, CoreConfig coreConfig, String str) {
        config(j).oldDeviceID = str;
    }

    @Implementation
    protected static void CoreConfig_setOs(long j, CoreConfig coreConfig, String str) {
        config(j).os = str;
    }

    @Implementation
    protected static void CoreConfig_setOsVersion(long j, CoreConfig coreConfig, String str) {
        config(j).osVersion = str;
    }

    @Implementation
    protected static void CoreConfig_setQueryResultFilteredByAgeRange(long j, CoreConfig coreConfig, boolean z) {
        config(j).queryResultFilteredByAgeRange = z;
    }

    @Implementation
    protected static void CoreConfig_setRecommendedCategoryIncluded(long j, CoreConfig coreConfig, boolean z) {
        config(j).recommendedCategoryIncluded = z;
    }

    @Implementation
    protected static void CoreConfig_setRemoteConfigDefaultResponse(long j, CoreConfig coreConfig, String str) {
        config(j).remoteConfigDefaultResponse = str;
    }

    @Implementation
    protected static void CoreConfig_setResumeReadingEnabledByDefault(long j, CoreConfig coreConfig, boolean z) {
        config(j).resumeReadingEnabledByDefault = z;
    }

    @Implementation
    protected static void CoreConfig_setSerial(long j, CoreConfig coreConfig, String str) {
        config(j).serial = str;
    }

    // ---- Book, SmallBook (one record; the upcast keeps the pointer) ----

    private static CoreModel.BookItem book(long p) {
        return CoreHandles.get(p);
    }

    @Implementation
    protected static long Book_SWIGUpcast(long j) {
        return j;
    }

    @Implementation
    protected static int SmallBook_id_get(long j, SmallBook smallBook) {
        return book(j).data.id;
    }

    @Implementation
    protected static String SmallBook_thumburl_get(long j, SmallBook smallBook) {
        return book(j).thumbUrl;
    }

    @Implementation
    protected static long Book_badges_get(long j, Book book) {
        return book(j).badgesHandle;
    }

    @Implementation
    protected static long Book_categories_get(long j, Book book) {
        return book(j).categoriesHandle;
    }

    @Implementation
    protected static String Book_title_get(long j, Book book) {
        return book(j).data.title;
    }

    @Implementation
    protected static String Book_writer_get(long j, Book book) {
        return book(j).data.writer;
    }

    @Implementation
    protected static String Book_illustrator_get(long j, Book book) {
        return book(j).data.illustrator;
    }

    @Implementation
    protected static String Book_narrator_get(long j, Book book) {
        return book(j).data.narrator;
    }

    @Implementation
    protected static String Book_description_get(long j, Book book) {
        return book(j).data.description;
    }

    @Implementation
    protected static String Book_downloadurl_get(long j, Book book) {
        return book(j).downloadUrl;
    }

    @Implementation
    protected static int Book_pagecount_get(long j, Book book) {
        return book(j).data.pages.size();
    }

    @Implementation
    protected static int Book_uncompressed_size_get(long j, Book book) {
        return book(j).data.size;
    }

    @Implementation
    protected static boolean Book_isFree(long j, Book book) {
        return book(j).data.free;
    }

    /** The book's files are on the device (for any user). */
    @Implementation
    protected static boolean Book_isDownloaded(long j, Book book) {
        return book(j).filesPresent();
    }

    @Implementation
    protected static boolean Book_isFavorite(long j, Book book) {
        CoreModel.BookItem item = book(j);
        return item.model().isFavorite(item);
    }

    // ---- BookCtrl, AudioTiming ----

    private static CoreModel.Ctrl ctrl(long p) {
        return CoreHandles.get(p);
    }

    @Implementation
    protected static int BookCtrl_book_id_get(long j, BookCtrl bookCtrl) {
        return ctrl(j).bookId;
    }

    @Implementation
    protected static boolean BookCtrl_isOpened(long j, BookCtrl bookCtrl) {
        return ctrl(j).opened;
    }

    @Implementation
    protected static void BookCtrl_close(long j, BookCtrl bookCtrl) {
        ctrl(j).opened = false;
    }

    @Implementation
    protected static boolean BookCtrl_isReadTrackingEnabled(long j, BookCtrl bookCtrl) {
        return ctrl(j).opened;
    }

    @Implementation
    protected static int BookCtrl_getNumPages(long j, BookCtrl bookCtrl) {
        CoreModel.Ctrl c = ctrl(j);
        return c.model().getNumPages(c);
    }

    @Implementation
    protected static String BookCtrl_getPageURL(long j, BookCtrl bookCtrl, int i) {
        CoreModel.Ctrl c = ctrl(j);
        return c.model().getPageURL(c, i);
    }

    @Implementation
    protected static int BookCtrl_lastpage_get(long j, BookCtrl bookCtrl) {
        return ctrl(j).lastPage;
    }

    @Implementation
    protected static void BookCtrl_lastpage_set(long j, BookCtrl bookCtrl, int i) {
        CoreModel.Ctrl c = ctrl(j);
        c.model().setLastPage(c, i);
    }

    @Implementation
    protected static boolean BookCtrl_mute_get(long j, BookCtrl bookCtrl) {
        return ctrl(j).mute;
    }

    @Implementation
    protected static void BookCtrl_mute_set(long j, BookCtrl bookCtrl, boolean z) {
        ctrl(j).mute = z;
    }

    @Implementation
    protected static long BookCtrl_timingForPage(long j, BookCtrl bookCtrl, int i, double d) {
        CoreModel.Ctrl c = ctrl(j);
        return c.model().timingForPage(c, i, d);
    }

    @Implementation
    protected static String audioTiming_textid_get(long j, AudioTiming audioTiming) {
        return CoreHandles.<CoreModel.Timing>get(j).textId;
    }

    @Implementation
    protected static String audioTiming_url_get(long j, AudioTiming audioTiming) {
        return CoreHandles.<CoreModel.Timing>get(j).url;
    }

    @Implementation
    protected static void delete_audioTiming(long j) {
        CoreHandles.free(j);
    }

    // ---- Badge, Category, Language, FAQItem ----

    @Implementation
    protected static int Badge_id_get(long j, Badge badge) {
        return CoreHandles.<CoreModel.BadgeItem>get(j).data.id;
    }

    @Implementation
    protected static String Badge_title_get(long j, Badge badge) {
        CoreModel.BadgeItem b = CoreHandles.get(j);
        return b.model().badgeTitle(b);
    }

    @Implementation
    protected static String Badge_description_get(long j, Badge badge) {
        CoreModel.BadgeItem b = CoreHandles.get(j);
        return b.model().badgeDescription(b);
    }

    @Implementation
    protected static String Badge_image_get(long j, Badge badge) {
        return CoreHandles.<CoreModel.BadgeItem>get(j).imageUrl;
    }

    @Implementation
    protected static int Category_id_get(long j, Category category) {
        return CoreHandles.<CoreModel.Cat>get(j).id;
    }

    @Implementation
    protected static String Category_title_get(long j, Category category) {
        return CoreHandles.<CoreModel.Cat>get(j).title();
    }

    @Implementation
    protected static String Category_group_get(long j, Category category) {
        return CoreHandles.<CoreModel.Cat>get(j).group;
    }

    @Implementation
    protected static String Category_icon_url_get(long j, Category category) {
        return CoreHandles.<CoreModel.Cat>get(j).iconUrl;
    }

    @Implementation
    protected static String Language_name_get(long j, Language language) {
        return CoreHandles.<CoreModel.LangItem>get(j).name;
    }

    @Implementation
    protected static String Language_lang_code_get(long j, Language language) {
        return CoreHandles.<CoreModel.LangItem>get(j).code;
    }

    @Implementation
    protected static String Language_icon_url_get(long j, Language language) {
        return CoreHandles.<CoreModel.LangItem>get(j).iconUrl;
    }

    @Implementation
    protected static String FAQItem_getTitle(long j, FAQItem faqItem) {
        return CoreHandles.<CoreModel.FaqItem>get(j).title;
    }

    @Implementation
    protected static String FAQItem_getContent(long j, FAQItem faqItem) {
        return CoreHandles.<CoreModel.FaqItem>get(j).content;
    }

    // ---- vectors of records (elements belong to the core) ----

    @Implementation
    protected static long BadgePointerVector_doGet(long j, BadgeVector badgeVector, int i) {
        return item(j, i);
    }

    @Implementation
    protected static int BadgePointerVector_doSize(long j, BadgeVector badgeVector) {
        return size(j);
    }

    @Implementation
    protected static void delete_BadgePointerVector(long j) {
        CoreHandles.free(j);
    }

    @Implementation
    protected static long new_BookPointerVector__SWIG_0() {
        return CoreHandles.put(new CoreHandles.Vec(false));
    }

    @Implementation
    protected static long BookPointerVector_doGet(long j, BookPointerVector bookPointerVector, int i) {
        return item(j, i);
    }

    @Implementation
    protected static int BookPointerVector_doSize(long j, BookPointerVector bookPointerVector) {
        return size(j);
    }

    @Implementation
    protected static void delete_BookPointerVector(long j) {
        CoreHandles.free(j);
    }

    @Implementation
    protected static long SmallBookPointerVector_doGet(long j, SmallBookVector smallBookVector, int i) {
        return item(j, i);
    }

    @Implementation
    protected static int SmallBookPointerVector_doSize(long j, SmallBookVector smallBookVector) {
        return size(j);
    }

    @Implementation
    protected static void delete_SmallBookPointerVector(long j) {
        CoreHandles.free(j);
    }

    @Implementation
    protected static long new_Categories__SWIG_0() {
        return CoreHandles.put(new CoreHandles.Vec(false));
    }

    @Implementation
    protected static void Categories_doAdd__SWIG_0(long j, CategoryVector categoryVector, long j2, Category category) {
        CoreHandles.<CoreHandles.Vec>get(j).items.add(j2);
    }

    @Implementation
    protected static long Categories_doGet(long j, CategoryVector categoryVector, int i) {
        return item(j, i);
    }

    @Implementation
    protected static int Categories_doSize(long j, CategoryVector categoryVector) {
        return size(j);
    }

    @Implementation
    protected static void delete_Categories(long j) {
        CoreHandles.free(j);
    }

    @Implementation
    protected static long GroupedCategoryVector_doGet(long j, GroupedCategoryVector groupedCategoryVector, int i) {
        return item(j, i);
    }

    @Implementation
    protected static int GroupedCategoryVector_doSize(long j, GroupedCategoryVector groupedCategoryVector) {
        return size(j);
    }

    @Implementation
    protected static void delete_GroupedCategoryVector(long j) {
        CoreHandles.free(j);
    }

    @Implementation
    protected static long LanguagePointerVector_doGet(long j, LanguagePointerVector languagePointerVector, int i) {
        return item(j, i);
    }

    @Implementation
    protected static int LanguagePointerVector_doSize(long j, LanguagePointerVector languagePointerVector) {
        return size(j);
    }

    @Implementation
    protected static void delete_LanguagePointerVector(long j) {
        CoreHandles.free(j);
    }

    @Implementation
    protected static long FAQItemPointerVector_doGet(long j, FAQItemPointerVector faqItemPointerVector, int i) {
        return item(j, i);
    }

    @Implementation
    protected static int FAQItemPointerVector_doSize(long j, FAQItemPointerVector faqItemPointerVector) {
        return size(j);
    }

    @Implementation
    protected static void delete_FAQItemPointerVector(long j) {
        CoreHandles.free(j);
    }

    @Implementation
    protected static boolean BoolVector_doGet(long j, BoolVector boolVector, int i) {
        return CoreHandles.<List<Boolean>>get(j).get(i);
    }

    @Implementation
    protected static void delete_BoolVector(long j) {
        CoreHandles.free(j);
    }

    // ---- CategoryTypeIntPair and its vector (held by value) ----

    @Implementation
    protected static long new_CategoryTypeIntPair__SWIG_1(int i, int i2) {
        return CoreHandles.put(new CoreModel.Pair(i, i2));
    }

    @Implementation
    protected static int CategoryTypeIntPair_first_get(long j, CategoryTypeIntPair categoryTypeIntPair) {
        return CoreHandles.<CoreModel.Pair>get(j).first;
    }

    @Implementation
    protected static int CategoryTypeIntPair_second_get(long j, CategoryTypeIntPair categoryTypeIntPair) {
        return CoreHandles.<CoreModel.Pair>get(j).second;
    }

    @Implementation
    protected static void delete_CategoryTypeIntPair(long j) {
        CoreHandles.free(j);
    }

    @Implementation
    protected static long new_CategoryTypeIntPairVector__SWIG_0() {
        return CoreHandles.put(new CoreHandles.Vec(true));
    }

    @Implementation
    protected static void CategoryTypeIntPairVector_doAdd__SWIG_0(long j, CategoryTypeIntPairVector categoryTypeIntPairVector, long j2, CategoryTypeIntPair categoryTypeIntPair) {
        CoreModel.Pair p = CoreHandles.get(j2);
        CoreHandles.<CoreHandles.Vec>get(j).items.add(CoreHandles.put(new CoreModel.Pair(p.first, p.second)));
    }

    @Implementation
    protected static long CategoryTypeIntPairVector_doGet(long j, CategoryTypeIntPairVector categoryTypeIntPairVector, int i) {
        return item(j, i);
    }

    @Implementation
    protected static int CategoryTypeIntPairVector_doSize(long j, CategoryTypeIntPairVector categoryTypeIntPairVector) {
        return size(j);
    }

    @Implementation
    protected static void CategoryTypeIntPairVector_clear(long j, CategoryTypeIntPairVector categoryTypeIntPairVector) {
        List<Long> items = CoreHandles.<CoreHandles.Vec>get(j).items;
        for (long item : items) {
            CoreHandles.free(item);
        }
        items.clear();
    }

    @Implementation
    protected static void delete_CategoryTypeIntPairVector(long j) {
        CoreHandles.free(j);
    }

    // ---- User ----

    private static CoreModel.UserRec user(long p) {
        return CoreHandles.get(p);
    }

    @Implementation
    protected static long new_User() {
        return CoreHandles.put(new CoreModel.UserRec());
    }

    @Implementation
    protected static void delete_User(long j) {
        CoreHandles.free(j);
    }

    @Implementation
    protected static int User_id_get(long j, User user) {
        return user(j).id;
    }

    @Implementation
    protected static String User_email_get(long j, User user) {
        return user(j).email;
    }

    @Implementation
    protected static String User_token_get(long j, User user) {
        return user(j).token;
    }

    @Implementation
    protected static boolean User_is_anon_get(long j, User user) {
        return user(j).anon;
    }

    @Implementation
    protected static int User_subscription_ends_get(long j, User user) {
        return user(j).subscriptionEnds;
    }

    @Implementation
    protected static boolean User_subscription_renew_get(long j, User user) {
        return user(j).renew;
    }

    @Implementation
    protected static String User_name_get(long j, User user) {
        return user(j).name;
    }

    @Implementation
    protected static void User_name_set(long j, User user, String str) {
        user(j).name = str;
    }

    @Implementation
    protected static String User_child_name_get(long j, User user) {
        return user(j).childName;
    }

    @Implementation
    protected static void User_child_name_set(long j, User user, String str) {
        user(j).childName = str;
    }

    @Implementation
    protected static String User_child_age_get(long j, User user) {
        return user(j).childAge;
    }

    @Implementation
    protected static void User_child_age_set(long j, User user, String str) {
        user(j).childAge = str;
    }

    @Implementation
    protected static String User_gender_get(long j, User user) {
        return user(j).gender;
    }

    @Implementation
    protected static void User_gender_set(long j, User user, String str) {
        user(j).gender = str;
    }

    @Implementation
    protected static String User_zipcode_get(long j, User user) {
        return user(j).zipcode;
    }

    @Implementation
    protected static void User_zipcode_set(long j, User user, String str) {
        user(j).zipcode = str;
    }

    @Implementation
    protected static String User_city_get(long j, User user) {
        return user(j).city;
    }

    @Implementation
    protected static void User_city_set(long j, User user, String str) {
        user(j).city = str;
    }

    @Implementation
    protected static String User_address_get(long j, User user) {
        return user(j).address;
    }

    @Implementation
    protected static void User_address_set(long j, User user, String str) {
        user(j).address = str;
    }

    @Implementation
    protected static boolean User_newsletter_get(long j, User user) {
        return user(j).newsletter;
    }

    @Implementation
    protected static void User_newsletter_set(long j, User user, boolean z) {
        user(j).newsletter = z;
    }

    // ---- ErrorMessage ----

    @Implementation
    protected static long new_ErrorMessage() {
        return CoreHandles.put(new CoreModel.Message());
    }

    @Implementation
    protected static void delete_ErrorMessage(long j) {
        CoreHandles.free(j);
    }

    @Implementation
    protected static String ErrorMessage_message_get(long j, ErrorMessage errorMessage) {
        return message(j);
    }

    @Implementation
    protected static void ErrorMessage_message_set(long j, ErrorMessage errorMessage, String str) {
        CoreHandles.<CoreModel.Message>get(j).text = str;
    }

    // ---- StringVector, StringMap ----

    @Implementation
    protected static long new_StringVector__SWIG_0() {
        return CoreHandles.put(new ArrayList<String>());
    }

    @Implementation
    protected static void StringVector_doAdd__SWIG_0(long j, StringVector stringVector, String str) {
        CoreHandles.<List<String>>get(j).add(str);
    }

    @Implementation
    protected static void delete_StringVector(long j) {
        CoreHandles.free(j);
    }

    @Implementation
    protected static long new_StringMap__SWIG_0() {
        return CoreHandles.put(new CoreModel.StrMap());
    }

    @Implementation
    protected static void delete_StringMap(long j) {
        CoreHandles.free(j);
    }

    @Implementation
    protected static long StringMap_find(long j, StringMap stringMap, String str) {
        CoreModel.StrMap m = CoreHandles.get(j);
        return CoreHandles.put(new CoreModel.StrMapIter(m, m.map.containsKey(str) ? str : null));
    }

    @Implementation
    protected static long StringMap_end(long j, StringMap stringMap) {
        return CoreHandles.put(new CoreModel.StrMapIter(CoreHandles.<CoreModel.StrMap>get(j), null));
    }

    @Implementation
    protected static void StringMap_putUnchecked(long j, StringMap stringMap, String str, String str2) {
        CoreHandles.<CoreModel.StrMap>get(j).map.put(str, str2);
    }

    @Implementation
    protected static boolean StringMap_Iterator_isNot(long j, StringMap.StringMapIterator stringMapIterator, long j2, StringMap.StringMapIterator stringMapIterator2) {
        CoreModel.StrMapIter a = CoreHandles.get(j);
        CoreModel.StrMapIter b = CoreHandles.get(j2);
        return a.owner != b.owner || (a.key == null ? b.key != null : !a.key.equals(b.key));
    }

    @Implementation
    protected static String StringMap_Iterator_getValue(long j, StringMap.StringMapIterator stringMapIterator) {
        CoreModel.StrMapIter it = CoreHandles.get(j);
        return it.owner.map.get(it.key);
    }

    @Implementation
    protected static void StringMap_Iterator_setValue(long j, StringMap.StringMapIterator stringMapIterator, String str) {
        CoreModel.StrMapIter it = CoreHandles.get(j);
        it.owner.map.put(it.key, str);
    }

    @Implementation
    protected static void delete_StringMap_Iterator(long j) {
        CoreHandles.free(j);
    }

    // ---- enum constants ----

    @Implementation
    protected static int CATEGORY_ID_RECOMMENDED_get() {
        return CoreModel.CATEGORY_ID_RECOMMENDED;
    }

    @Implementation
    protected static int CATEGORY_ID_FREE_get() {
        return CoreModel.CATEGORY_ID_FREE;
    }

    @Implementation
    protected static int CATEGORY_ID_NEW_RELEASE_get() {
        return CoreModel.CATEGORY_ID_NEW_RELEASE;
    }

    @Implementation
    protected static int CATEGORY_ID_BADGE_get() {
        return CoreModel.CATEGORY_ID_BADGE;
    }

    @Implementation
    protected static int CATEGORY_ID_DOWNLOADED_get() {
        return CoreModel.CATEGORY_ID_DOWNLOADED;
    }

    @Implementation
    protected static int CATEGORY_ID_FAVOURITED_get() {
        return CoreModel.CATEGORY_ID_FAVOURITED;
    }

    @Implementation
    protected static int CATEGORY_ID_SEARCH_get() {
        return CoreModel.CATEGORY_ID_SEARCH;
    }

    @Implementation
    protected static int CATEGORY_TYPE_AGE_get() {
        return CoreModel.CATEGORY_TYPE_AGE;
    }

    @Implementation
    protected static int CATEGORY_TYPE_CATEGORY_get() {
        return CoreModel.CATEGORY_TYPE_CATEGORY;
    }

    @Implementation
    protected static int CATEGORY_TYPE_LANGUAGE_get() {
        return CoreModel.CATEGORY_TYPE_LANGUAGE;
    }
}
