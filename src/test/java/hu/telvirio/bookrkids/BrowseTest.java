/*
 * Covers browsing and reading under Robolectric: the welcome screen's age slider, the store's
 * category rows, search with tag keys, book details, favourites, downloads under the network
 * rules, the reader with its free-part limit and badges, and the factory view shown by
 * overscrolling the store. start launches the app and accepts the consent. details opens a book's
 * page, and download then waits until the core reports the book downloaded. Robolectric's WebView
 * loads nothing, so settle reports each page the reader asked for to the WebView's own client,
 * which lets page turns finish. Network changes are posted as EventBus events, and backOnline
 * resets the static connection state after each test.
 */
package hu.telvirio.bookrkids;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Instrumentation;
import android.media.MediaPlayer;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import com.bumptech.glide.Glide;
import com.github.pwittchen.networkevents.library.ConnectivityStatus;
import com.github.pwittchen.networkevents.library.event.ConnectivityChanged;

import hu.renvilio.bookrcore2.Book;
import hu.renvilio.bookrcore2.BookrCore;
import hu.renvilio.bookrcore2.CategoryVector;
import hu.renvilio.bookrcore2.ShadowBookrCore2WrapperJNI;
import hu.renvilio.bookrcore2.SmallBookVector;
import hu.renvilio.bookrcore2.common.media.MediaRequestManager;
import hu.telvirio.bookrkids.dialog.BookFragment;
import hu.telvirio.bookrkids.dialog.BookStoreFragment;
import hu.telvirio.bookrkids.dialog.MessageDialog;
import hu.telvirio.bookrkids.dialog.ReadingFragment;
import hu.telvirio.bookrkids.dialog.WelcomeFragment;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/** Browsing and reading: welcome, store, search, details, favourite, download, read, the factory. */
@RunWith(RobolectricTestRunner.class)
public class BrowseTest {
    private final BookrCore core = App.getInstance().getCore();

    @After
    public void backOnline() {
        // The state is static in MainActivity, so it outlives the test's app.
        MainActivity.connectionState = ConnectivityStatus.UNKNOWN;
    }

    @Test
    public void welcomeSliderPicksTheAgeGroupWhoseBooksOpen() {
        MainActivity activity = start();
        View hand = activity.findViewById(R.id.catHand);
        View track = (View) hand.getParent();

        // A touch at x = 0 on the hand's track, pressed, moved and released in place, is expected
        // to choose age category 3.
        touch(track, MotionEvent.ACTION_DOWN, 0, 0);
        touch(track, MotionEvent.ACTION_MOVE, 0, 0);
        touch(track, MotionEvent.ACTION_UP, 0, 0);
        Screen.idle(300);

        assertEquals(3, core.getUserAgeCategory());
        // The title shows only the first word of the age range's title.
        assertEquals(core.getAgeRange(3).getTitle().split(" ")[0], ((TextView) activity.findViewById(R.id.catTitle)).getText().toString());
        RecyclerView books = activity.findViewById(R.id.booklist);
        SmallBookVector ageBooks = core.getBooksForAgeRange(3);
        assertEquals(ageBooks.size(), books.getAdapter().getItemCount());
        // Glide is expected to hand out the app's MediaRequestManager rather than its plain
        // manager.
        assertTrue(Glide.with(activity) instanceof MediaRequestManager);
        // Waits for cover files in permanent_cache. If the folder does not exist yet, list()
        // returns null and Arrays.toString gives "null", so the wait goes on.
        Screen.idleUntil(() -> Arrays.toString(new File(activity.getFilesDir(), "permanent_cache").list()).contains(".0"));

        tapCover(books, 0);
        assertTrue(screen(activity) instanceof BookFragment);
        assertEquals(core.getBook(ageBooks.get(0).getId()).getTitle(), text(activity, R.id.book_title));

        // Back returns from the details to the welcome screen, whose store button is then used.
        activity.onBackPressed();
        Screen.idle(300);
        activity.findViewById(R.id.gotostore).performClick();
        Screen.idle(300);
        assertTrue(screen(activity) instanceof BookStoreFragment);
    }

    @Test
    public void storeShowsCategoryRowsWhoseBooksOpen() {
        MainActivity activity = start();
        activity.findViewById(R.id.gotostore).performClick();
        Screen.idle(500);

        RecyclerView rows = activity.findViewById(R.id.categorylist);
        CategoryVector categories = core.getHighlightedCategories();
        assertEquals(categories.size(), rows.getAdapter().getItemCount());
        RecyclerView.ViewHolder first = rows.findViewHolderForAdapterPosition(0);
        // Category titles are shown in upper case.
        assertEquals(categories.get(0).getTitle().toUpperCase(), ((TextView) first.itemView.findViewById(R.id.categoryTitle)).getText().toString());
        RecyclerView books = first.itemView.findViewById(R.id.booklist);
        SmallBookVector recommended = core.getBooks(categories.get(0).getId());
        // Each category row lists the books of its category.
        assertEquals(recommended.size(), books.getAdapter().getItemCount());

        tapCover(books, 0);
        assertTrue(screen(activity) instanceof BookFragment);
        assertEquals(core.getBook(recommended.get(0).getId()).getTitle(), text(activity, R.id.book_title));
    }

    @Test
    public void searchIgnoresDiacriticsFilterKeysNarrowAndBackResets() {
        MainActivity activity = start();
        activity.onMenuPressSearch(null);
        Screen.idle(500);
        EditText searchField = activity.findViewById(R.id.searchField);
        RecyclerView rows = activity.findViewById(R.id.categorylist);

        // The typed text has no accents and still finds one book, book 2.
        searchField.setText("kivancsi roka");
        Screen.idle(300);
        assertEquals(1, results(rows).getAdapter().getItemCount());
        tapCover(results(rows), 0);
        assertEquals(core.getBook(2).getTitle(), text(activity, R.id.book_title));
        activity.onBackPressed();
        Screen.idle(300);

        // The search field and the rows are looked up again after going back instead of reusing
        // the earlier references.
        searchField = activity.findViewById(R.id.searchField);
        rows = activity.findViewById(R.id.categorylist);
        searchField.setText("");
        Screen.idle(300);
        // Age ranges come first among the main keys (ages 1-3), the languages are the common keys (en, hu, de).
        tapKey(activity.findViewById(R.id.main_categories), 1);
        // Age key 1 alone gives 4 books. Adding language key 1 narrows them to 1, so the two
        // filters combine.
        assertEquals(4, results(rows).getAdapter().getItemCount());
        tapKey(activity.findViewById(R.id.common_categories), 1);
        assertEquals(1, results(rows).getAdapter().getItemCount());
        // typing makes room: the main keys go while the field has the focus
        searchField.requestFocus();
        // The layout pass makes the focus-driven visibility change take effect before the check.
        searchField.requestLayout();
        Screen.idle(300);
        assertEquals(View.GONE, activity.findViewById(R.id.main_categories).getVisibility());

        // The back button closes the tag keyboard, brings the main keys back, clears the field and
        // restores the full list of highlighted categories.
        activity.findViewById(R.id.backButton).performClick();
        Screen.idle(300);
        assertEquals(View.GONE, activity.findViewById(R.id.tagKeyboard).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.main_categories).getVisibility());
        assertEquals("", searchField.getText().toString());
        assertEquals(core.getHighlightedCategories().size(), rows.getAdapter().getItemCount());
    }

    @Test
    public void detailsShowTheBookAndItsCategoriesLeadToTheStore() {
        MainActivity activity = start();
        Book book = core.getBook(2);
        details(activity, 2);

        assertEquals(book.getTitle(), text(activity, R.id.book_title));
        assertEquals(core.getTranslation("TXT_AUTHOR") + ": " + book.getWriter(), text(activity, R.id.text_author));
        assertEquals(core.getTranslation("TXT_ILLUSTRATOR") + ": " + book.getIllustrator(), text(activity, R.id.text_illustrator));
        assertEquals(core.getTranslation("TXT_NARRATOR") + ": " + book.getNarrator(), text(activity, R.id.text_narrator));
        assertEquals(book.getDescription(), text(activity, R.id.book_desc));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.badge1).getVisibility());
        ViewGroup categories = activity.findViewById(R.id.categoriesList);
        // Book 2 shows two category chips.
        assertEquals(2, categories.getChildCount());

        // Its first category, "Animals", holds books 1, 2 and 7.
        categories.getChildAt(0).performClick();
        Screen.idle(500);
        assertTrue(screen(activity) instanceof BookStoreFragment);
        // A category chip opens the store with the tag keyboard open and that category's books as
        // results.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tagKeyboard).getVisibility());
        assertEquals(3, results(activity.findViewById(R.id.categorylist)).getAdapter().getItemCount());
    }

    @Test
    public void heartTogglesTheFavouriteAndTheFavouritesRowFollows() {
        MainActivity activity = start();
        details(activity, 1);

        activity.findViewById(R.id.btnFavorite).performClick();
        Screen.idle(200);
        assertTrue(core.getBook(1).isFavorite());
        // The favourites row follows the heart right away, with one book after favouriting and
        // none after unfavouriting.
        assertEquals(1, favouritesRow(activity).getAdapter().getItemCount());

        // The details are reopened because the previous step left the store on screen.
        details(activity, 1);
        activity.findViewById(R.id.btnFavorite).performClick();
        Screen.idle(200);
        assertFalse(core.getBook(1).isFavorite());
        assertEquals(0, favouritesRow(activity).getAdapter().getItemCount());
    }

    @Test
    public void downloadFetchesTheBookThenPlayOpensTheReaderAtItsPages() {
        MainActivity activity = start();
        details(activity, 1);
        activity.findViewById(R.id.btnDownload).performClick();
        // The archive is under 10 kB (1616 bytes), and its progress still ends at 100 %.
        String url = core.getBook(1).getDownloadUrl();
        // Progress is tracked per download URL. The test waits until it reaches 100, then checks
        // that it stops at exactly 100.
        Screen.idleUntil(() -> App.getInstance().getDownloadManager().getProgress(url) >= 100);
        assertEquals(100, App.getInstance().getDownloadManager().getProgress(url));
        Screen.idleUntil(() -> core.isBookDownloadedForUser(1) && activity.findViewById(R.id.btnDownload).getVisibility() == View.VISIBLE);
        // Once the download ends, the progress text is empty and the download button is shown
        // again.
        assertEquals("", text(activity, R.id.btnDownloadProgress));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btnDownload).getVisibility());

        play(activity);
        assertTrue(screen(activity) instanceof ReadingFragment);
        RecyclerView pages = activity.findViewById(R.id.bookViewPager);
        // The reader's adapter has one item per page of the book.
        assertEquals(core.getBook(1).getPageCount(), pages.getAdapter().getItemCount());
        assertEquals(0, page(activity));
        // a page's scripts may not read other local files, nor load what plain http serves
        List<WebView> webViews = new ArrayList<>();
        collectWebViews(pages, webViews);
        assertFalse(webViews.get(0).getSettings().getAllowFileAccessFromFileURLs());
        assertEquals(android.webkit.WebSettings.MIXED_CONTENT_NEVER_ALLOW, webViews.get(0).getSettings().getMixedContentMode());

        // Each turn is followed by settle, because a page only finishes loading once its WebView
        // client has been told so.
        activity.findViewById(R.id.btnNext).performClick();
        settle(activity);
        assertEquals(1, page(activity));
        activity.findViewById(R.id.btnPrev).performClick();
        settle(activity);
        assertEquals(0, page(activity));

        activity.onBackPressed();
        Screen.idle(500);
        assertTrue(screen(activity) instanceof BookFragment);
        // Reading time is recorded when the reader closes. The first recorded entry's first value
        // must be 1, the id of the book that was read.
        Screen.idleUntil(() -> !ShadowBookrCore2WrapperJNI.getBookReadTimes().isEmpty());
        assertEquals(1, ShadowBookrCore2WrapperJNI.getBookReadTimes().get(0)[0]);
    }

    @Test
    public void downloadNeedsANetworkTheWifiOnlyRuleAllows() {
        MainActivity activity = start();
        details(activity, 1);

        // With no network, tapping download shows the no-network notification.
        connect(ConnectivityStatus.OFFLINE);
        activity.findViewById(R.id.btnDownload).performClick();
        Screen.idle(500);
        assertEquals(core.getTranslation("MSG_NO_NETWORK"), text(activity, R.id.notification_title));
        // The long idle lets the first notification run its course before the next download
        // attempt.
        Screen.idle(4000);

        // With the Wi-Fi-only rule on a mobile connection, the download is refused with its own
        // message. A progress of -1 shows it never started.
        core.setDownloadAllowedOnlyOnWifi(true);
        connect(ConnectivityStatus.MOBILE_CONNECTED);
        activity.findViewById(R.id.btnDownload).performClick();
        Screen.idle(500);
        assertEquals(core.getTranslation("MSG_3G_ONLY"), text(activity, R.id.notification_title));
        assertEquals(-1, App.getInstance().getDownloadManager().getProgress(core.getBook(1).getDownloadUrl()));
        assertFalse(core.isBookDownloadedForUser(1));

        // On Wi-Fi the same rule allows the download.
        connect(ConnectivityStatus.WIFI_CONNECTED);
        activity.findViewById(R.id.btnDownload).performClick();
        Screen.idleUntil(() -> core.isBookDownloadedForUser(1));
    }

    @Test
    public void failedDownloadTellsTheUser() throws IOException {
        MainActivity activity = start();
        // The books folder can't be made: a file takes its place.
        assertTrue(new File(App.getInstance().getFilesDir(), "books").createNewFile());
        details(activity, 1);

        activity.findViewById(R.id.btnDownload).performClick();
        String error = core.getTranslation("ERR_BOOK_DOWNLOAD");
        // The failure arrives asynchronously as the download-error notification, and the download
        // button stays available.
        Screen.idleUntil(() -> error.equals(text(activity, R.id.notification_title)));
        assertFalse(core.isBookDownloadedForUser(1));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btnDownload).getVisibility());
    }

    @Test
    public void aBookThatFailsToOpenIsDownloadedAgain() {
        MainActivity activity = start();
        download(activity, 1);
        // Removing one page of the unpacked book makes opening it fail with a MessageDialog.
        File page = new File(App.getInstance().getFilesDir(), "books/1/OEBPS/page_2.xhtml");
        assertTrue(page.delete());
        activity.findViewById(R.id.btnPlay).performClick();
        Screen.idleUntil(() -> Screen.top(activity) instanceof MessageDialog);

        // Its first button, Download, fetches the book again from the details.
        Screen.tapButton(activity, 0);
        assertTrue(screen(activity) instanceof BookFragment);
        // The test waits for the book to be downloaded again and for the removed page to exist
        // once more.
        Screen.idleUntil(() -> core.isBookDownloadedForUser(1) && page.isFile());
    }

    @Test
    public void readerWithoutSubscriptionReadsOnlyTheFreePart() {
        MainActivity activity = start();
        // Book 2 is not free: of its 4 pages, pages 1 and 2 are under 30 %.
        download(activity, 2);
        play(activity);

        activity.findViewById(R.id.btnNext).performClick();
        settle(activity);
        assertEquals(1, page(activity));
        // The second turn would leave the free part, so the reader stays on page 1 and shows the
        // guest dialog with subscribe and login buttons.
        activity.findViewById(R.id.btnNext).performClick();
        settle(activity);

        assertEquals(1, page(activity));
        assertTrue(Screen.top(activity) instanceof MessageDialog);
        assertTrue(Screen.texts(activity).contains(core.getTranslation("MSG_TITLE_NOSUBSCRIPTION_GUEST")));
        assertTrue(Screen.texts(activity).contains(core.getTranslation("BTN_SUBSCRIBE")));
        assertTrue(Screen.texts(activity).contains(core.getTranslation("BTN_LOGIN")));

        // A swipe past the free part, through the controls' overlay, is refused the same way.
        Screen.tapButton(activity, 0);
        // The swipe goes to the overlay that lies over the pages and carries the controls.
        swipeLeft(activity.findViewById(R.id.overlay));
        settle(activity);
        assertEquals(1, page(activity));
        assertTrue(Screen.top(activity) instanceof MessageDialog);
        // It is told once: Cancel leaves the reader on top.
        Screen.tapButton(activity, 0);
        assertTrue(Screen.top(activity) instanceof ReadingFragment);
    }

    @Test
    public void readerResumesAtTheLastPage() {
        MainActivity activity = start();
        // With resuming enabled, the reader remembers the last page it showed.
        core.setResumeReadingEnabled(true);
        download(activity, 1);
        play(activity);
        activity.findViewById(R.id.btnNext).performClick();
        settle(activity);
        activity.onBackPressed();
        Screen.idle(500);

        play(activity);
        assertTrue(screen(activity) instanceof ReadingFragment);
        // Reopening starts at page 1, where the reader was left, instead of page 0.
        assertEquals(1, page(activity));
    }

    @Test
    public void readingTheLastPageAwardsTheBadgeShownInTheStore() {
        MainActivity activity = start();
        // Book 1 has 3 pages and gives the badge "Bookworm".
        download(activity, 1);
        play(activity);
        activity.findViewById(R.id.btnNext).performClick();
        settle(activity);
        // The reader still hears its pages after the app has been in the background.
        Instrumentation host = InstrumentationRegistry.getInstrumentation();
        // The full pause, stop, restart, start and resume sequence, in the order Android calls
        // them when an app goes to the background and comes back.
        host.callActivityOnPause(activity);
        host.callActivityOnStop(activity);
        host.callActivityOnRestart(activity);
        host.callActivityOnStart(activity);
        host.callActivityOnResume(activity);
        settle(activity);
        activity.findViewById(R.id.btnNext).performClick();
        settle(activity);

        // Page 2 is the last of book 1's three pages. Reaching it awards the badge and shows the
        // badge notification.
        assertEquals(2, page(activity));
        assertTrue(core.hasBadge(1));
        assertTrue(text(activity, R.id.notification_title).startsWith(core.getTranslation("TXT_BADGE_READ")));

        // Category 0 opens the store's home rows, among them the badge row.
        activity.openCategory(0);
        Screen.idle(500);
        // The row of category -4, the badge row in this store.
        RecyclerView badges = row(activity, -4);
        // The badge row starts with its decoration.
        assertEquals(2, badges.getAdapter().getItemCount());
        // Item 1 is the first badge after the decoration. Tapping it shows a dialog with that
        // badge's title.
        tapCover(badges, 1);
        assertTrue(Screen.top(activity) instanceof MessageDialog);
        assertTrue(Screen.texts(activity).contains(core.getBadge(1).getTitle()));
    }

    @Test
    public void overscrollingTheStoreShowsTheFactoryAndAFlingHidesIt() {
        MainActivity activity = start();
        activity.findViewById(R.id.gotostore).performClick();
        Screen.idle(500);
        RecyclerView rows = activity.findViewById(R.id.categorylist);
        View content = activity.findViewById(R.id.content);

        int height = rows.getHeight();
        // Dragging from y = 10 down the full height pulls the store past its top, which hides the
        // content and shows the factory.
        drag(rows, 10, height);
        Screen.idle(2000);
        assertEquals(View.GONE, content.getVisibility());
        // The background music player is taken from SoundManager's private musicPlayers map by
        // reflection, so its state can be checked after the factory closes.
        MediaPlayer music = ((Map<SoundManager.SoundEffect, MediaPlayer>) ReflectionHelpers.getField(SoundManager.getInstance(activity), "musicPlayers"))
                .get(SoundManager.SoundEffect.SOUND_GYAR_BG);

        View factory = activity.findViewById(R.id.gyarbg);
        long down = SystemClock.uptimeMillis();
        // A quick upward fling, from y = 400 to y = 10 in 20 ms, is expected to close the factory
        // and bring the content back.
        factory.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 100, 400, 0));
        factory.dispatchTouchEvent(MotionEvent.obtain(down, down + 10, MotionEvent.ACTION_MOVE, 100, 200, 0));
        factory.dispatchTouchEvent(MotionEvent.obtain(down, down + 20, MotionEvent.ACTION_UP, 100, 10, 0));
        Screen.idle(2000);
        assertEquals(View.VISIBLE, content.getVisibility());
        // the music stops, and its player is let go
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(music).getState());
    }

    /** Launches the app and accepts the privacy consent on top of the welcome screen, as the user does first. */
    private static MainActivity start() {
        MainActivity activity = Screen.launch();
        // The idle lets the consent dialog appear before it is looked up as the top fragment.
        Screen.idle(300);
        DialogFragment consent = (DialogFragment) Screen.top(activity);
        consent.getDialog().findViewById(R.id.button_check_accept_privacy).performClick();
        consent.getDialog().findViewById(R.id.button_accept).performClick();
        Screen.idle(300);
        return activity;
    }

    private static Fragment screen(MainActivity activity) {
        // The fragment in the activity's holder, which can differ from Screen.top while a dialog
        // is showing.
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragmentHolder);
    }

    private static String text(MainActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Each event's down time is set to its own time, so every call stands alone as a gesture
        // step.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    /** A finger drawn down the view in steps, each move carrying the one before as its history. */
    private static void drag(View view, int fromY, int toY) {
        long down = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 10, fromY, 0));
        // The finger moves in steps of 20 px, each ACTION_MOVE batching the next point 20 px
        // further. From 10 to 100, moves start at 10, 30, 50, 70 and 90, and the final up lands at
        // 100.
        for (int y = fromY; y < toY; y += 20) {
            MotionEvent move = MotionEvent.obtain(down, down + y, MotionEvent.ACTION_MOVE, 10, y, 0);
            // Event times grow with y (down + y, then plus 10 for the batched point), so the drag
            // keeps a steady pace.
            move.addBatch(down + y + 10, 10, y + 20, 1, 1, 0);
            view.dispatchTouchEvent(move);
        }
        view.dispatchTouchEvent(MotionEvent.obtain(down, down + toY + 20, MotionEvent.ACTION_UP, 10, toY, 0));
    }

    /** A quick swipe to the left across the view, as a finger turns a page. */
    private static void swipeLeft(View view) {
        long down = SystemClock.uptimeMillis();
        // Goes from 10 px inside the right edge, through the middle, to 10 px from the left at
        // mid-height within 20 ms.
        int width = view.getWidth(), y = view.getHeight() / 2;
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, width - 10, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(down, down + 10, MotionEvent.ACTION_MOVE, width / 2, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(down, down + 20, MotionEvent.ACTION_UP, 10, y, 0));
    }

    /** Opens the book's details as a tap on its cover does (the welcome and store tests tap the covers). */
    private static void details(MainActivity activity, int bookId) {
        activity.openBookWithColor(bookId, R.color.background1);
        Screen.idle(500);
    }

    /**
     * Not static because it needs the core instance to know when the download is done.
     */
    private void download(MainActivity activity, int bookId) {
        details(activity, bookId);
        activity.findViewById(R.id.btnDownload).performClick();
        // Waits until the core reports the book downloaded and the download button is visible
        // again after the progress display.
        Screen.idleUntil(() -> core.isBookDownloadedForUser(bookId) && activity.findViewById(R.id.btnDownload).getVisibility() == View.VISIBLE);
    }

    private static void connect(ConnectivityStatus status) {
        // The event is posted on the default EventBus, the same way a real network change would
        // arrive.
        EventBus.getDefault().post(new ConnectivityChanged(status));
        Screen.idle(100);
    }

    private static void tapCover(RecyclerView list, int position) {
        // The holder exists only for a position that is laid out on screen. Otherwise this throws
        // a NullPointerException.
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.cover).performClick();
        Screen.idle(500);
    }

    private static void tapKey(RecyclerView keys, int position) {
        View key = keys.findViewHolderForAdapterPosition(position).itemView;
        // A key the user can see and tap has a size.
        assertTrue(key.getWidth() > 0 && key.getHeight() > 0);
        key.findViewById(R.id.kb_button).performClick();
        Screen.idle(300);
    }

    /** The result row: the only row of the store while the search is open. */
    private static RecyclerView results(RecyclerView rows) {
        // While searching, position 0 of the rows holds the results row, and its booklist holds
        // the matching books.
        return rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.booklist);
    }

    /** The store's row of the given category, scrolled into view. */
    private RecyclerView row(MainActivity activity, int categoryId) {
        CategoryVector categories = core.getHighlightedCategories();
        int position = 0;
        // A linear search by category id. An id not in the highlighted list runs past the end and
        // throws.
        while (categories.get(position).getId() != categoryId) {
            position++;
        }
        RecyclerView rows = activity.findViewById(R.id.categorylist);
        // The row is scrolled into view first, because findViewHolderForAdapterPosition returns
        // null for a row that is not laid out.
        rows.scrollToPosition(position);
        Screen.idle(300);
        return rows.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.booklist);
    }

    private RecyclerView favouritesRow(MainActivity activity) {
        activity.openCategory(0);
        Screen.idle(500);
        // Category -6 is the favourites row here.
        return row(activity, -6);
    }

    /** Taps play on the downloaded book's details and waits until the reader has opened the book. */
    private static void play(MainActivity activity) {
        activity.findViewById(R.id.btnPlay).performClick();
        // The reader is open once its pager exists and has an adapter. settle then lets its first
        // pages finish loading.
        Screen.idleUntil(() -> activity.findViewById(R.id.bookViewPager) != null
                && ((RecyclerView) activity.findViewById(R.id.bookViewPager)).getAdapter() != null);
        settle(activity);
    }

    /**
     * Lets the reader work: Robolectric's WebView loads nothing, so each page the reader asked for
     * is reported loaded as a WebView reports it, to the page's own client.
     */
    private static void settle(MainActivity activity) {
        // The first idle lets the reader ask its WebViews for pages before their URLs are read.
        Screen.idle(1000);
        List<WebView> webViews = new ArrayList<>();
        collectWebViews(activity.findViewById(R.id.bookViewPager), webViews);
        for (WebView web : webViews) {
            String url = shadowOf(web).getLastLoadedUrl();
            // The tag keeps the URL already reported for each WebView, so every load is reported
            // only once. about:blank and the case where nothing has been loaded are skipped.
            if (url != null && !url.equals("about:blank") && !url.equals(web.getTag(R.id.bookViewPager))) {
                web.setTag(R.id.bookViewPager, url);
                // Calls the page's own client in WebView's usual order, started before finished.
                shadowOf(web).getWebViewClient().onPageStarted(web, url, null);
                shadowOf(web).getWebViewClient().onPageFinished(web, url);
            }
        }
        // Gives the reader time to react to the reported loads.
        Screen.idle(500);
    }

    private static void collectWebViews(View view, List<WebView> webViews) {
        // A WebView is collected without looking inside it. Any other ViewGroup is searched
        // depth-first.
        if (view instanceof WebView) {
            webViews.add((WebView) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectWebViews(((ViewGroup) view).getChildAt(i), webViews);
            }
        }
    }

    /** The reader's page on screen. */
    private static int page(MainActivity activity) {
        RecyclerView pages = activity.findViewById(R.id.bookViewPager);
        // The first completely visible page is the page on screen. It is -1 when no page is fully
        // visible.
        return ((LinearLayoutManager) pages.getLayoutManager()).findFirstCompletelyVisibleItemPosition();
    }
}
