/*
 * Keeps one simulated core's state in memory and answers the wrapper's calls from it, handing out
 * records as CoreHandles ids and lists as Vec handles. A sync thread loads a CoreCatalog resource
 * and builds the category, book, badge, language and FAQ records aside. It swaps them in under the
 * object lock and reports progress through CoreUpcalls. Per-user data sits in the UserState that
 * state() picks: the signed-in account's, or the guest's. Downloads ask the app to fetch an
 * archive through upcalls, poll for the result and unpack it under the config's data path.
 */
package hu.renvilio.bookrcore2;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.Normalizer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * The state of one native core (one BookrCore), kept by the core stand-in (see
 * ShadowBookrCore2WrapperJNI): config, catalogue, accounts and the signed-in user, per-user
 * favourites, downloads, reading and badges, settings and the recorded events. A new BookrCore
 * starts with a fresh one.
 */
final class CoreModel {
    static final int CATEGORY_TYPE_AGE = 0;
    static final int CATEGORY_TYPE_CATEGORY = 1;
    static final int CATEGORY_TYPE_LANGUAGE = 2;

    static final int CATEGORY_ID_RECOMMENDED = -1;
    static final int CATEGORY_ID_FREE = -2;
    static final int CATEGORY_ID_NEW_RELEASE = -3;
    static final int CATEGORY_ID_BADGE = -4;
    static final int CATEGORY_ID_DOWNLOADED = -5;
    static final int CATEGORY_ID_FAVOURITED = -6;
    static final int CATEGORY_ID_SEARCH = -7;

    private static final String LANGUAGE_GROUP = "1";
    private static final int DAY = 24 * 60 * 60;

    // ---- native records handed out by handle ----

    static final class Config {
        String apiURL = "", developmentApiURL = "", appID = "", appVersion = "", cachePath = "", dataPath = "", externalPath = "";
        String category = "", deviceID = "", oldDeviceID = "", os = "", osVersion = "", serial = "";
        String fallbackLanguageCode = "en", remoteConfigDefaultResponse = "";
        List<String> firstRunAvailableLanguageCodes = new ArrayList<>();
        boolean developmentMode, guestLoginAllowed, freeCategoryIncluded, recommendedCategoryIncluded;
        boolean languageGroupVisibleInSearch, queryResultFilteredByAgeRange, resumeReadingEnabledByDefault;
        int eventLogMinimumIntervalInSeconds;

        Config copy() {
            Config c = new Config();
            c.apiURL = apiURL; c.developmentApiURL = developmentApiURL; c.appID = appID; c.appVersion = appVersion; c.cachePath = cachePath;
            c.dataPath = dataPath; c.externalPath = externalPath; c.category = category; c.deviceID = deviceID;
            c.oldDeviceID = oldDeviceID; c.os = os; c.osVersion = osVersion; c.serial = serial;
            c.fallbackLanguageCode = fallbackLanguageCode; c.remoteConfigDefaultResponse = remoteConfigDefaultResponse;
            c.firstRunAvailableLanguageCodes = new ArrayList<>(firstRunAvailableLanguageCodes);
            c.developmentMode = developmentMode; c.guestLoginAllowed = guestLoginAllowed;
            c.freeCategoryIncluded = freeCategoryIncluded; c.recommendedCategoryIncluded = recommendedCategoryIncluded;
            c.languageGroupVisibleInSearch = languageGroupVisibleInSearch;
            c.queryResultFilteredByAgeRange = queryResultFilteredByAgeRange;
            c.resumeReadingEnabledByDefault = resumeReadingEnabledByDefault;
            c.eventLogMinimumIntervalInSeconds = eventLogMinimumIntervalInSeconds;
            return c;
        }
    }

    static final class Message {
        volatile String text = "";
    }

    static final class UserRec {
        int id;
        String email = "", name = "", childName = "", childAge = "", gender = "", zipcode = "", city = "", address = "", token = "";
        boolean newsletter, anon = true, renew;
        int subscriptionEnds;
    }

    static final class Pair {
        final int first, second;

        Pair(int first, int second) {
            this.first = first;
            this.second = second;
        }

        @Override
        public boolean equals(Object o) {
            return o instanceof Pair && ((Pair) o).first == first && ((Pair) o).second == second;
        }

        @Override
        public int hashCode() {
            return first * 31 + second;
        }
    }

    static final class Timing {
        final String textId, url;

        Timing(String textId, String url) {
            this.textId = textId;
            this.url = url;
        }
    }

    /** std::map<std::string,std::string> and its iterators (key null = end()). */
    static final class StrMap {
        final java.util.TreeMap<String, String> map = new java.util.TreeMap<>();
    }

    static final class StrMapIter {
        final StrMap owner;
        final String key;

        StrMapIter(StrMap owner, String key) {
            this.owner = owner;
            this.key = key;
        }
    }

    final class Cat {
        final int id;
        final String group, iconUrl;
        final Map<String, String> titles;

        Cat(int id, String group, Map<String, String> titles, String iconUrl) {
            this.id = id;
            this.group = group;
            this.titles = titles;
            this.iconUrl = iconUrl;
        }

        String title() {
            return localized(titles);
        }
    }

    final class BookItem {
        CoreModel model() {
            return CoreModel.this;
        }

        final CoreCatalog.Book data;
        final long categoriesHandle, badgesHandle;
        final String thumbUrl, downloadUrl;

        BookItem(CoreCatalog.Book data) {
            this.data = data;
            this.categoriesHandle = CoreHandles.put(new ArrayList<>(data.categories));
            this.badgesHandle = CoreHandles.put(new ArrayList<>(data.badges));
            this.thumbUrl = CoreCatalog.url(data.cover);
            this.downloadUrl = CoreCatalog.url(data.archive);
        }

        File folder() {
            return new File(config.dataPath, "books/" + data.id);
        }

        boolean filesPresent() {
            return data.id > 0 && folder().isDirectory();
        }
    }

    final class BadgeItem {
        CoreModel model() {
            return CoreModel.this;
        }

        final CoreCatalog.Badge data;
        final String imageUrl;

        BadgeItem(CoreCatalog.Badge data) {
            this.data = data;
            this.imageUrl = CoreCatalog.url(data.image);
        }
    }

    static final class LangItem {
        final String name, code, iconUrl;

        LangItem(String name, String code, String iconUrl) {
            this.name = name;
            this.code = code;
            this.iconUrl = iconUrl;
        }
    }

    static final class FaqItem {
        final String title, content;

        FaqItem(String title, String content) {
            this.title = title;
            this.content = content;
        }
    }

    final class Ctrl {
        CoreModel model() {
            return CoreModel.this;
        }

        final int bookId;
        volatile boolean opened;
        volatile int lastPage;
        volatile boolean mute;

        Ctrl(int bookId) {
            this.bookId = bookId;
        }
    }

    /** What the backend keeps per account (and the device per guest). */
    static final class UserState {
        final Set<Integer> favourites = new LinkedHashSet<>();
        final Set<Integer> downloaded = new LinkedHashSet<>();
        final Set<Integer> badges = new LinkedHashSet<>();
        final Map<Integer, Integer> lastPages = new HashMap<>();
        final Map<Integer, Integer> lastPageRead = new HashMap<>();
    }

    static final class Account {
        CoreCatalog.Account data;
        final UserState state = new UserState();
        int subscriptionEnds;
        boolean renew;
        String token = "";
    }

    // ---- state ----

    volatile boolean alive = true;
    Config config = new Config();
    private JsonObject remoteConfig = new JsonObject();
    private String language = "en";

    volatile boolean ready;
    volatile double progress;
    private CoreCatalog catalog;
    private Map<String, Map<String, String>> translations;
    private Map<Integer, Long> categoryHandles = new LinkedHashMap<>();
    private Map<Integer, Long> bookHandles = new LinkedHashMap<>();
    private Map<Integer, Long> badgeHandles = new LinkedHashMap<>();
    private Map<Integer, Cat> cats = new HashMap<>();
    private Map<Integer, BookItem> books = new LinkedHashMap<>();
    private Map<Integer, BadgeItem> badges = new LinkedHashMap<>();
    private List<Long> languageHandles = new ArrayList<>();
    private Map<String, List<Long>> faqHandles = new HashMap<>();
    private long unknownBookHandle;

    private final Map<String, Account> accounts = new LinkedHashMap<>();
    private Account current;
    private final UserState guest = new UserState();
    private int nextAccountId = 5001;
    private final Map<String, Integer> receipts = new HashMap<>();
    private final Set<Integer> downloading = Collections.synchronizedSet(new LinkedHashSet<>());

    private Boolean muted, uiSound, resumeReading, wifiOnly, hwAcceleration;
    private int ageCategory = 1;

    /** Recorded for the record's sake, as the backend would get them. */
    final List<String[]> events = Collections.synchronizedList(new ArrayList<>());
    final List<int[]> pageReadTimes = Collections.synchronizedList(new ArrayList<>());
    final List<int[]> bookReadTimes = Collections.synchronizedList(new ArrayList<>());
    final List<String> passwordResets = Collections.synchronizedList(new ArrayList<>());

    // ---- setup, sync, remote config ----

    /** Also reads the texts the core comes with, from the default catalogue, before any sync. */
    synchronized void setup(Config c) {
        config = c.copy();
        try {
            translations = CoreCatalog.load(CoreCatalog.DEFAULT_RESOURCE).translations;
        } catch (IOException e) {
            translations = null;
        }
        resumeReading = config.resumeReadingEnabledByDefault;
        remoteConfig = new JsonObject();
        setRemoteConfig(config.remoteConfigDefaultResponse);
        String deviceLanguage = Locale.getDefault().getLanguage();
        language = config.firstRunAvailableLanguageCodes.contains(deviceLanguage) ? deviceLanguage : config.fallbackLanguageCode;
    }

    /** Takes the "result" of a remote-config response; an unreadable one leaves the config as it is. */
    synchronized void setRemoteConfig(String responseText) {
        try {
            JsonElement response = JsonParser.parseString(responseText);
            if (response.isJsonObject() && response.getAsJsonObject().has("result")) {
                remoteConfig = response.getAsJsonObject().getAsJsonObject("result");
            }
        } catch (RuntimeException ignored) {
            // no response: every field reads as ""
        }
    }

    synchronized String getRemoteConfigField(String key) {
        JsonElement value = remoteConfig.get(key);
        if (value == null || value.isJsonNull()) {
            return "";
        }
        return value.isJsonPrimitive() ? value.getAsString() : value.toString();
    }

    /**
     * Runs the sync on a worker thread, as the native core does, reporting through the upcalls. The
     * backend's remote-config response (null: none served) arrives with the texts.
     */
    void startDatabaseSynchronization(final Message error, final String resource, final String remoteConfigResponse) {
        ready = false;
        progress = 0;
        Thread worker = new Thread(new Runnable() {
            @Override
            public void run() {
                sync(error, resource, remoteConfigResponse);
            }
        }, "core-sync");
        worker.setDaemon(true);
        worker.start();
    }

    /**
     * The texts and the served remote config come first; the other records are built aside and
     * swapped in at the end, so readers see either the old catalogue or the new one. Accounts of
     * the catalogue are added once; sign-ups stay.
     */
    private void sync(Message error, String resource, String remoteConfigResponse) {
        CoreCatalog loaded = null;
        IOException failure = null;
        try {
            loaded = CoreCatalog.load(resource);
            synchronized (this) {
                translations = loaded.translations;
                if (remoteConfigResponse != null) {
                    setRemoteConfig(remoteConfigResponse);
                }
            }
        } catch (IOException e) {
            failure = e;
        }
        step(0);
        if (failure != null) {
            if (!alive) {
                return;
            }
            error.text = failure.getMessage();
            ready = false;
            CoreUpcalls.onSyncStateChanged(false, (float) progress);
            return;
        }
        step(0.2);
        List<Long> newLanguageHandles = new ArrayList<>();
        for (CoreCatalog.Language l : loaded.languages) {
            newLanguageHandles.add(CoreHandles.put(new LangItem(l.name, l.code, CoreCatalog.url(l.flag))));
        }
        Map<String, List<Long>> newFaqHandles = new HashMap<>();
        for (Map.Entry<String, List<CoreCatalog.Faq>> e : loaded.faq.entrySet()) {
            List<Long> items = new ArrayList<>();
            for (CoreCatalog.Faq f : e.getValue()) {
                items.add(CoreHandles.put(new FaqItem(f.title, f.content)));
            }
            newFaqHandles.put(e.getKey(), items);
        }
        step(0.4);
        List<Cat> newCats = new ArrayList<>();
        for (CoreCatalog.Category c : loaded.ageRanges) {
            newCats.add(new Cat(c.id, "", c.title, CoreCatalog.url(c.icon)));
        }
        for (CoreCatalog.Category c : loaded.categories) {
            newCats.add(new Cat(c.id, c.group, c.title, CoreCatalog.url(c.icon)));
        }
        for (CoreCatalog.Language l : loaded.languages) {
            Map<String, String> title = new HashMap<>();
            title.put(l.code, l.name);
            newCats.add(new Cat(l.id, LANGUAGE_GROUP, title, CoreCatalog.url(l.flag)));
        }
        for (CoreCatalog.Category c : loaded.specialCategories) {
            newCats.add(new Cat(c.id, "special", c.title, ""));
        }
        Map<Integer, Cat> newCatMap = new HashMap<>();
        Map<Integer, Long> newCategoryHandles = new LinkedHashMap<>();
        for (Cat c : newCats) {
            newCatMap.put(c.id, c);
            newCategoryHandles.put(c.id, CoreHandles.put(c));
        }
        Map<Integer, BadgeItem> newBadges = new LinkedHashMap<>();
        Map<Integer, Long> newBadgeHandles = new LinkedHashMap<>();
        for (CoreCatalog.Badge b : loaded.badges) {
            BadgeItem item = new BadgeItem(b);
            newBadges.put(b.id, item);
            newBadgeHandles.put(b.id, CoreHandles.put(item));
        }
        step(0.6);
        CoreCatalog.Book none = new CoreCatalog.Book();
        none.id = -1;
        none.title = none.writer = none.illustrator = none.narrator = none.description = "";
        long newUnknownBookHandle = CoreHandles.put(new BookItem(none));
        Map<Integer, BookItem> newBooks = new LinkedHashMap<>();
        Map<Integer, Long> newBookHandles = new LinkedHashMap<>();
        for (CoreCatalog.Book b : loaded.books) {
            BookItem item = new BookItem(b);
            newBooks.put(b.id, item);
            newBookHandles.put(b.id, CoreHandles.put(item));
        }
        step(0.9);
        if (!alive) {
            return;
        }
        synchronized (this) {
            catalog = loaded;
            languageHandles = newLanguageHandles;
            faqHandles = newFaqHandles;
            cats = newCatMap;
            categoryHandles = newCategoryHandles;
            badges = newBadges;
            badgeHandles = newBadgeHandles;
            books = newBooks;
            bookHandles = newBookHandles;
            unknownBookHandle = newUnknownBookHandle;
            for (CoreCatalog.Account a : loaded.accounts) {
                String key = a.email.toLowerCase(Locale.ROOT);
                if (!accounts.containsKey(key)) {
                    Account account = new Account();
                    account.data = a;
                    accounts.put(key, account);
                }
            }
            ready = true;
            progress = 1;
        }
        CoreUpcalls.onSyncStateChanged(false, 1f);
    }

    private void step(double p) {
        if (!alive) {
            return;
        }
        progress = p;
        CoreUpcalls.onSyncStateChanged(true, (float) p);
        try {
            Thread.sleep(25);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    // ---- languages and texts ----

    synchronized String getTranslation(String key) {
        if (translations != null) {
            Map<String, String> texts = translations.get(language);
            if (texts != null && texts.containsKey(key)) {
                return texts.get(key);
            }
            texts = translations.get(config.fallbackLanguageCode);
            if (texts != null && texts.containsKey(key)) {
                return texts.get(key);
            }
        }
        return key;
    }

    private String localized(Map<String, String> texts) {
        if (texts == null) {
            return "";
        }
        if (texts.containsKey(language)) {
            return texts.get(language);
        }
        if (texts.containsKey(config.fallbackLanguageCode)) {
            return texts.get(config.fallbackLanguageCode);
        }
        return texts.isEmpty() ? "" : texts.values().iterator().next();
    }

    synchronized boolean selectLanguage(String code) {
        if (translations == null) {
            if (!config.firstRunAvailableLanguageCodes.contains(code)) {
                return false;
            }
        } else if (!translations.containsKey(code)) {
            return false;
        }
        language = code;
        return true;
    }

    synchronized long getAvailableLanguages() {
        return CoreHandles.Vec.of(languageHandles);
    }

    synchronized long getFAQ() {
        List<Long> items = faqHandles.get(language);
        if (items == null) {
            items = faqHandles.get(config.fallbackLanguageCode);
        }
        return CoreHandles.Vec.of(items == null ? new ArrayList<Long>() : items);
    }

    String badgeTitle(BadgeItem b) {
        return localized(b.data.title);
    }

    String badgeDescription(BadgeItem b) {
        return localized(b.data.description);
    }

    // ---- categories ----

    synchronized long getAgeRange(int id) {
        Cat c = cats.get(id);
        return c != null && c.group.isEmpty() ? categoryHandles.get(id) : 0;
    }

    synchronized long getAgeRanges() {
        List<Long> items = new ArrayList<>();
        if (catalog != null) {
            for (CoreCatalog.Category c : catalog.ageRanges) {
                items.add(categoryHandles.get(c.id));
            }
        }
        return CoreHandles.Vec.of(items);
    }

    /** The store's sections: the main group "0", then the language group last. */
    synchronized long getGroupedCategories() {
        CoreHandles.Vec grouped = new CoreHandles.Vec(true);
        if (catalog != null) {
            Map<String, List<Long>> sections = new LinkedHashMap<>();
            for (CoreCatalog.Category c : catalog.categories) {
                if (!sections.containsKey(c.group)) {
                    sections.put(c.group, new ArrayList<Long>());
                }
                sections.get(c.group).add(categoryHandles.get(c.id));
            }
            if (config.languageGroupVisibleInSearch) {
                List<Long> languages = new ArrayList<>();
                for (CoreCatalog.Language l : catalog.languages) {
                    languages.add(categoryHandles.get(l.id));
                }
                sections.put(LANGUAGE_GROUP, languages);
            }
            for (List<Long> section : sections.values()) {
                grouped.items.add(CoreHandles.Vec.of(section));
            }
        }
        return CoreHandles.put(grouped);
    }

    synchronized long getHighlightedCategories() {
        List<Long> items = new ArrayList<>();
        if (catalog != null) {
            for (int id : catalog.highlightedCategories) {
                if ((id == CATEGORY_ID_RECOMMENDED && !config.recommendedCategoryIncluded)
                        || (id == CATEGORY_ID_FREE && !config.freeCategoryIncluded)) {
                    continue;
                }
                items.add(categoryHandles.get(id));
            }
        }
        return CoreHandles.Vec.of(items);
    }

    synchronized long getSearchCategories() {
        List<Long> items = new ArrayList<>();
        if (catalog != null) {
            for (int id : catalog.searchCategories) {
                items.add(categoryHandles.get(id));
            }
        }
        return CoreHandles.Vec.of(items);
    }

    synchronized long getCategoriesById(List<Integer> ids) {
        List<Long> items = new ArrayList<>();
        for (int id : ids) {
            if (categoryHandles.containsKey(id)) {
                items.add(categoryHandles.get(id));
            }
        }
        return CoreHandles.Vec.of(items);
    }

    // ---- books ----

    synchronized long getBook(int id) {
        Long h = bookHandles.get(id);
        return h != null ? h : unknownBookHandle;
    }

    synchronized long getBooks(int categoryId) {
        List<Long> items = new ArrayList<>();
        for (BookItem b : books.values()) {
            if (inCategory(b, categoryId) && (!config.queryResultFilteredByAgeRange || categoryId < 0
                    || b.data.ages.contains(ageCategory))) {
                items.add(bookHandles.get(b.data.id));
            }
        }
        return CoreHandles.Vec.of(items);
    }

    private boolean inCategory(BookItem b, int id) {
        UserState state = state();
        switch (id) {
            case CATEGORY_ID_RECOMMENDED:
                return b.data.recommended;
            case CATEGORY_ID_FREE:
                return b.data.free;
            case CATEGORY_ID_NEW_RELEASE:
                return b.data.newRelease;
            case CATEGORY_ID_BADGE:
                return false;
            case CATEGORY_ID_DOWNLOADED:
                return state.downloaded.contains(b.data.id) && b.filesPresent();
            case CATEGORY_ID_FAVOURITED:
                return state.favourites.contains(b.data.id);
            case CATEGORY_ID_SEARCH:
                return true;
            default:
                return b.data.categories.contains(id) || b.data.ages.contains(id) || b.data.language == id;
        }
    }

    synchronized long getBooksForAgeRange(int ageRangeId) {
        List<Long> items = new ArrayList<>();
        for (BookItem b : books.values()) {
            if (b.data.ages.contains(ageRangeId)) {
                items.add(bookHandles.get(b.data.id));
            }
        }
        return CoreHandles.Vec.of(items);
    }

    private List<BookItem> search(List<Pair> tags, String query) {
        String q = normalize(query == null ? "" : query.trim());
        List<BookItem> result = new ArrayList<>();
        for (BookItem b : books.values()) {
            if (!q.isEmpty() && !normalize(b.data.title).contains(q) && !normalize(b.data.writer).contains(q)) {
                continue;
            }
            boolean all = true;
            for (Pair tag : tags) {
                if (tag.first == CATEGORY_TYPE_AGE) {
                    all &= b.data.ages.contains(tag.second);
                } else if (tag.first == CATEGORY_TYPE_LANGUAGE) {
                    all &= b.data.language == tag.second;
                } else {
                    all &= tag.second < 0 ? inCategory(b, tag.second) : b.data.categories.contains(tag.second);
                }
            }
            if (all) {
                result.add(b);
            }
        }
        return result;
    }

    private static String normalize(String s) {
        return Normalizer.normalize(s, Normalizer.Form.NFD).replaceAll("\\p{M}", "").toLowerCase(Locale.ROOT);
    }

    synchronized long getBooksForSearch(List<Pair> tags, String query) {
        List<Long> items = new ArrayList<>();
        for (BookItem b : search(tags, query)) {
            items.add(bookHandles.get(b.data.id));
        }
        return CoreHandles.Vec.of(items);
    }

    /** The tags the books found by (tags, query) carry: the filters that still narrow to a result. */
    synchronized long getTagsForTag(List<Pair> tags, String query) {
        Set<Pair> found = new LinkedHashSet<>();
        for (BookItem b : search(tags, query)) {
            for (int age : b.data.ages) {
                found.add(new Pair(CATEGORY_TYPE_AGE, age));
            }
            for (int c : b.data.categories) {
                found.add(new Pair(CATEGORY_TYPE_CATEGORY, c));
            }
            found.add(new Pair(CATEGORY_TYPE_LANGUAGE, b.data.language));
        }
        List<Pair> sorted = new ArrayList<>(found);
        sorted.sort((a, b) -> a.first != b.first ? Integer.compare(a.first, b.first) : Integer.compare(a.second, b.second));
        CoreHandles.Vec result = new CoreHandles.Vec(true);
        for (Pair p : sorted) {
            result.items.add(CoreHandles.put(p));
        }
        return CoreHandles.put(result);
    }

    synchronized boolean isFavorite(BookItem b) {
        return state().favourites.contains(b.data.id);
    }

    synchronized void favoriteBook(int id, boolean state) {
        if (!books.containsKey(id)) {
            return;
        }
        if (state) {
            state().favourites.add(id);
        } else {
            state().favourites.remove(id);
        }
    }

    // ---- downloads and storage ----

    synchronized boolean isDownloadedForUser(int id) {
        BookItem b = books.get(id);
        return b != null && state().downloaded.contains(id) && b.filesPresent();
    }

    synchronized void enableDownloadedBookForActiveUser(int id) {
        BookItem b = books.get(id);
        if (b != null && b.filesPresent()) {
            state().downloaded.add(id);
        }
    }

    /**
     * Has the app fetch the archive (upcall App.downloadFile), follows it with
     * App.downloadResultForID on a worker thread and unpacks it under the data path.
     */
    void downloadBook(final int id, final Message error) {
        final BookItem b;
        final UserState owner;
        synchronized (this) {
            b = books.get(id);
            owner = state();
        }
        if (b == null) {
            error.text = getTranslation("ERROR.BOOK.UNKNOWN");
            return;
        }
        if (isDownloadedForUser(id) || !downloading.add(id)) {
            return;
        }
        Thread worker = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    fetch(b, owner, error);
                } finally {
                    downloading.remove(id);
                }
            }
        }, "core-download-" + id);
        worker.setDaemon(true);
        worker.start();
    }

    private void fetch(BookItem b, UserState owner, Message error) {
        File archive = new File(config.dataPath, "books/" + b.data.id + ".epub");
        archive.getParentFile().mkdirs();
        int downloadId = CoreUpcalls.downloadFile(b.downloadUrl, archive.getAbsolutePath(), "downloadResult");
        int result = 0;
        long deadline = System.currentTimeMillis() + 60000;
        while (alive && result == 0 && System.currentTimeMillis() < deadline) {
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
            result = CoreUpcalls.downloadResultForID(downloadId);
        }
        if (!alive) {
            return;
        }
        if (result != 1) {
            error.text = getTranslation("ERR_BOOK_DOWNLOAD");
            return;
        }
        try {
            unzip(archive, b.folder());
        } catch (IOException e) {
            deleteTree(b.folder());
            error.text = getTranslation("ERROR.BOOK.DAMAGED");
            return;
        } finally {
            archive.delete();
        }
        synchronized (this) {
            owner.downloaded.add(b.data.id);
        }
    }

    private static void unzip(File archive, File folder) throws IOException {
        folder.mkdirs();
        String root = folder.getCanonicalPath() + File.separator;
        try (ZipFile zip = new ZipFile(archive)) {
            for (ZipEntry entry : Collections.list(zip.entries())) {
                File target = new File(folder, entry.getName());
                if (!target.getCanonicalPath().startsWith(root)) {
                    throw new IOException("entry outside the book folder: " + entry.getName());
                }
                if (entry.isDirectory()) {
                    target.mkdirs();
                    continue;
                }
                target.getParentFile().mkdirs();
                try (InputStream in = zip.getInputStream(entry); OutputStream out = new FileOutputStream(target)) {
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = in.read(buffer)) > 0) {
                        out.write(buffer, 0, n);
                    }
                }
            }
        }
    }

    private static boolean deleteTree(File f) {
        File[] children = f.listFiles();
        if (children != null) {
            for (File c : children) {
                deleteTree(c);
            }
        }
        return f.delete();
    }

    synchronized boolean deleteBookFromStorage(int id) {
        BookItem b = books.get(id);
        if (b == null) {
            return false;
        }
        boolean deleted = deleteTree(b.folder());
        new File(config.dataPath, "books/" + id + ".epub").delete();
        guest.downloaded.remove(id);
        for (Account a : accounts.values()) {
            a.state.downloaded.remove(id);
        }
        return deleted;
    }

    synchronized void deleteAllBooksFromStorage() {
        for (int id : new ArrayList<>(books.keySet())) {
            deleteBookFromStorage(id);
        }
    }

    synchronized long getUsedSpace() {
        List<Long> items = new ArrayList<>();
        for (int id : state().downloaded) {
            if (books.get(id).filesPresent()) {
                items.add(bookHandles.get(id));
            }
        }
        return CoreHandles.Vec.of(items);
    }

    double getFreeSpace() {
        return new File(config.dataPath).getUsableSpace();
    }

    // ---- reading ----

    synchronized long openBook(int id, Message error) {
        Ctrl ctrl = new Ctrl(id);
        BookItem b = books.get(id);
        if (b == null) {
            error.text = getTranslation("ERROR.BOOK.UNKNOWN");
        } else if (!isDownloadedForUser(id)) {
            error.text = getTranslation("ERROR.BOOK.NOT_DOWNLOADED");
        } else if (!pagesPresent(b)) {
            error.text = getTranslation("ERROR.BOOK.DAMAGED");
        } else {
            Integer saved = state().lastPages.get(id);
            ctrl.lastPage = Boolean.TRUE.equals(resumeReading) && saved != null ? saved : 0;
            ctrl.mute = Boolean.TRUE.equals(muted);
            ctrl.opened = true;
        }
        return CoreHandles.put(ctrl);
    }

    private boolean pagesPresent(BookItem b) {
        for (CoreCatalog.Page p : b.data.pages) {
            if (!new File(b.folder(), p.file).isFile()) {
                return false;
            }
        }
        return true;
    }

    synchronized int getNumPages(Ctrl c) {
        BookItem b = books.get(c.bookId);
        return c.opened && b != null ? b.data.pages.size() : 0;
    }

    synchronized String getPageURL(Ctrl c, int index) {
        BookItem b = books.get(c.bookId);
        if (b == null || index < 0 || index >= b.data.pages.size()) {
            return "";
        }
        return CoreCatalog.fileUrl(new File(b.folder(), b.data.pages.get(index).file));
    }

    synchronized void setLastPage(Ctrl c, int page) {
        c.lastPage = page;
        state().lastPages.put(c.bookId, page);
    }

    /** The narration of a page: its audio and the text element spoken at the given second. */
    synchronized long timingForPage(Ctrl c, int page, double position) {
        BookItem b = books.get(c.bookId);
        if (b == null || page < 0 || page >= b.data.pages.size()) {
            return CoreHandles.put(new Timing("", ""));
        }
        CoreCatalog.Page p = b.data.pages.get(page);
        String textId = "";
        for (CoreCatalog.Timing t : p.timing) {
            if (position >= t.from && position < t.to) {
                textId = t.text;
            }
        }
        return CoreHandles.put(new Timing(textId, CoreCatalog.fileUrl(new File(b.folder(), p.audio))));
    }

    synchronized void savePageReadTimeInSeconds(int bookId, int page, int seconds, int time) {
        pageReadTimes.add(new int[]{bookId, page, seconds, time});
        Integer read = state().lastPageRead.get(bookId);
        if (read == null || page > read) {
            state().lastPageRead.put(bookId, page);
        }
    }

    void sendBookReadTimeInSeconds(int bookId, int seconds) {
        bookReadTimes.add(new int[]{bookId, seconds});
    }

    /** Awards the book's first badge not yet earned once its last page has been read; else 0. */
    synchronized int checkForNewBadge(int bookId) {
        BookItem b = books.get(bookId);
        Integer read = state().lastPageRead.get(bookId);
        if (b == null || read == null || read < b.data.pages.size()) {
            return 0;
        }
        for (int badge : b.data.badges) {
            if (badges.containsKey(badge) && state().badges.add(badge)) {
                return badge;
            }
        }
        return 0;
    }

    synchronized long getBadge(int id) {
        Long h = badgeHandles.get(id);
        return h != null ? h : 0;
    }

    synchronized long getBadgesForUser() {
        List<Long> items = new ArrayList<>();
        for (int id : state().badges) {
            items.add(badgeHandles.get(id));
        }
        return CoreHandles.Vec.of(items);
    }

    synchronized long getBadgesById(List<Integer> ids) {
        List<Long> items = new ArrayList<>();
        for (int id : ids) {
            if (badgeHandles.containsKey(id)) {
                items.add(badgeHandles.get(id));
            }
        }
        return CoreHandles.Vec.of(items);
    }

    synchronized boolean hasBadge(int id) {
        return state().badges.contains(id);
    }

    synchronized int getBadgeCount() {
        return state().badges.size();
    }

    synchronized int getBadgeCountMax() {
        return badges.size();
    }

    // ---- users ----

    private UserState state() {
        return current != null ? current.state : guest;
    }

    synchronized boolean isLoggedIn() {
        return current != null;
    }

    synchronized boolean login(String email, String password, Message error) {
        Account a = accounts.get(email == null ? "" : email.trim().toLowerCase(Locale.ROOT));
        if (a == null) {
            error.text = getTranslation("ERROR.LOGIN.UNKNOWN_EMAIL");
            return false;
        }
        if (!a.data.password.equals(password)) {
            error.text = getTranslation("ERROR.LOGIN.WRONG_PASSWORD");
            return false;
        }
        if (!a.data.activated) {
            error.text = getTranslation("ERROR.LOGIN.NOT_ACTIVATED");
            return false;
        }
        a.token = UUID.randomUUID().toString();
        current = a;
        return true;
    }

    synchronized boolean logout() {
        if (current == null) {
            return false;
        }
        current.token = "";
        current = null;
        return true;
    }

    synchronized boolean forgotPassword(String email, Message error) {
        String key = email == null ? "" : email.trim().toLowerCase(Locale.ROOT);
        if (!accounts.containsKey(key)) {
            error.text = getTranslation("ERROR.FORGOT.UNKNOWN_EMAIL");
            return false;
        }
        passwordResets.add(key);
        return true;
    }

    /**
     * 0 error, 1 signed up and signed in, with the newsletter choice its one caller (the register
     * form) passes. No e-mail goes out here, so the account is active at once and 2 (waiting for
     * the activation an e-mail asks for) never comes.
     */
    synchronized int signUp(Map<String, String> fields, boolean newsletter, Message error) {
        String email = value(fields, "email").trim();
        String password = value(fields, "password");
        if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            error.text = getTranslation("ERROR.REGISTER.EMAIL_INVALID");
            return 0;
        }
        if (password.length() < 6) {
            error.text = getTranslation("ERROR.REGISTER.PASSWORD_SHORT");
            return 0;
        }
        String key = email.toLowerCase(Locale.ROOT);
        if (accounts.containsKey(key)) {
            error.text = getTranslation("ERROR.REGISTER.EMAIL_TAKEN");
            return 0;
        }
        CoreCatalog.Account data = new CoreCatalog.Account();
        data.id = nextAccountId++;
        data.email = email;
        data.password = password;
        data.name = value(fields, "name");
        data.child_name = value(fields, "children_name");
        data.child_age = value(fields, "child_age");
        data.gender = value(fields, "gender");
        data.zipcode = value(fields, "zipcode");
        data.city = value(fields, "city");
        data.address = value(fields, "address");
        data.newsletter = newsletter;
        data.activated = true;
        Account account = new Account();
        account.data = data;
        accounts.put(key, account);
        account.token = UUID.randomUUID().toString();
        current = account;
        return 1;
    }

    private static String value(Map<String, String> fields, String key) {
        String v = fields.get(key);
        return v == null ? "" : v;
    }

    synchronized UserRec getUserData() {
        UserRec u = new UserRec();
        if (current != null) {
            CoreCatalog.Account d = current.data;
            u.id = d.id;
            u.email = d.email;
            u.name = nz(d.name);
            u.childName = nz(d.child_name);
            u.childAge = nz(d.child_age);
            u.gender = nz(d.gender);
            u.zipcode = nz(d.zipcode);
            u.city = nz(d.city);
            u.address = nz(d.address);
            u.newsletter = d.newsletter;
            u.anon = false;
            u.token = current.token;
            u.subscriptionEnds = current.subscriptionEnds;
            u.renew = current.renew;
        }
        return u;
    }

    private static String nz(String s) {
        return s == null ? "" : s;
    }

    synchronized boolean updateUserData(UserRec u) {
        if (current == null) {
            return false;
        }
        CoreCatalog.Account d = current.data;
        d.name = u.name;
        d.child_name = u.childName;
        d.child_age = u.childAge;
        d.gender = u.gender;
        d.zipcode = u.zipcode;
        d.city = u.city;
        d.address = u.address;
        d.newsletter = u.newsletter;
        return true;
    }

    // ---- subscription ----

    private volatile int daysPassed;

    /** For tests only: the clock runs the given days ahead (see ShadowBookrCore2WrapperJNI.passDays). */
    void passDays(int days) {
        daysPassed += days;
    }

    private int now() {
        return (int) (System.currentTimeMillis() / 1000) + daysPassed * DAY;
    }

    synchronized boolean hasSubscription() {
        return current != null && current.subscriptionEnds > 0;
    }

    synchronized boolean hasActiveSubscription() {
        return hasSubscriptionWithOffset(0);
    }

    synchronized boolean hasRenewableSubscription() {
        return hasSubscription() && current.renew;
    }

    /** Whether the subscription, lengthened by offset days, still runs now. */
    synchronized boolean hasSubscriptionWithOffset(int offsetDays) {
        return hasSubscription() && (long) current.subscriptionEnds + (long) offsetDays * DAY > now();
    }

    /**
     * Whole days between the subscription's end and now, counted in the offset's direction: the
     * days since the end for a positive offset (the bonus days), the days left for a negative one
     * (the reminder days).
     */
    synchronized int subscriptionExpirationToDays(int offsetDays) {
        if (!hasSubscription()) {
            return 0;
        }
        int days = (int) Math.floorDiv((long) now() - current.subscriptionEnds, (long) DAY);
        return offsetDays < 0 ? -days : days;
    }

    /**
     * Registers a store purchase with the backend. The backend checks the receipt with the store:
     * here the store is the billing stand-in, and a receipt counts only for a purchase it holds as
     * paid (CorePurchases). The subscription then runs for the SKU's months from now (or from its
     * current end), renewing when the SKU says "renew".
     */
    synchronized boolean subscribe(int packageId, String receipt) {
        if (current == null) {
            return false;
        }
        Integer owner = receipts.get(receipt);
        if (owner != null) {
            return owner == current.data.id;
        }
        String sku = CorePurchases.paidSku(receipt);
        if (sku == null) {
            return false;
        }
        receipts.put(receipt, current.data.id);
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("(\\d+)month").matcher(sku);
        int months = m.find() ? Integer.parseInt(m.group(1)) : 1;
        current.subscriptionEnds = Math.max(now(), current.subscriptionEnds) + months * 30 * DAY;
        current.renew = sku.contains("renew");
        return true;
    }

    // ---- settings ----

    synchronized boolean get(Boolean setting, boolean byDefault) {
        return setting != null ? setting : byDefault;
    }

    synchronized boolean isMuted(boolean byDefault) {
        return get(muted, byDefault);
    }

    synchronized void setMuted(boolean v) {
        muted = v;
    }

    synchronized boolean isUISoundEnabled(boolean byDefault) {
        return get(uiSound, byDefault);
    }

    synchronized void setUISoundEnabled(boolean v) {
        uiSound = v;
    }

    synchronized boolean isResumeReadingEnabled(boolean byDefault) {
        return get(resumeReading, byDefault);
    }

    synchronized void setResumeReadingEnabled(boolean v) {
        resumeReading = v;
    }

    synchronized boolean isDownloadAllowedOnlyOnWifi(boolean byDefault) {
        return get(wifiOnly, byDefault);
    }

    synchronized void setDownloadAllowedOnlyOnWifi(boolean v) {
        wifiOnly = v;
    }

    synchronized boolean isHardwareAccelerationEnabled(boolean byDefault) {
        return get(hwAcceleration, byDefault);
    }

    synchronized void setHardwareAccelerationEnabled(boolean v) {
        hwAcceleration = v;
    }

    synchronized int getUserAgeCategory() {
        return ageCategory;
    }

    synchronized void setUserAgeCategory(int id) {
        ageCategory = id;
    }

    void saveEvent(String category, String action, boolean reserved) {
        events.add(new String[]{category, action, String.valueOf(reserved)});
    }
}
