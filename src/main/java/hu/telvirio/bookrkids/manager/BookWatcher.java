/*
 * Singleton that tracks books whose download is pending and polls their state once per second on a
 * Handler. addBook appends to the shared list and starts the polling loop only when the list grows
 * from empty to one element; the loop reschedules itself while any book remains. On each tick a
 * book is dropped, and its URL forgotten, in two cases. One is when the core reports it
 * downloaded, which also posts FavoriteChangedEvent. The other is when it is not downloaded and
 * the download manager reports progress -1.
 */
package hu.telvirio.bookrkids.manager;

import android.os.Handler;

import com.crashlytics.android.Crashlytics;

import hu.telvirio.bookrkids.App;
import hu.telvirio.bookrkids.events.FavoriteChangedEvent;
import hu.renvilio.bookrcore2.Book;
import hu.renvilio.bookrcore2.log.LogManager;

import java.util.ArrayList;
import java.util.Iterator;

import org.greenrobot.eventbus.EventBus;

public class BookWatcher {
    private static BookWatcher instance;

    /**
     * Lazy creation is unsynchronized. new Handler() binds to the Looper of the thread that first
     * calls getInstance, and that thread must have one.
     */
    public static BookWatcher getInstance() {
        if (instance == null)
            instance = new BookWatcher();

        return instance;
    }

    private Handler handler;
    private ArrayList<Book> books;

    private BookWatcher() {
        books = new ArrayList<>();
        handler = new Handler();
    }

    public synchronized void addBook(final Book book) {
        LogManager.getInstance().logVerbose("DPMANAGER", "Book has been added for watching: " + book.getTitle());
        Crashlytics.log("Book has been added for watching: " + book.getTitle());
        books.add(book);

        // A later addBook while polling is running sees a size above 1 and schedules nothing, so
        // only one loop is active.
        if (books.size() == 1) {
            // Checks the watched books every second until none is left
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Iterator<Book> iter = books.iterator();

                    while (iter.hasNext()) {
                        Book book = iter.next();

                        if (!App.getInstance().getCore().isBookDownloadedForUser(book.getId()) && App.getInstance().getDownloadManager().getProgress(book.getDownloadUrl()) == -1) {
                            LogManager.getInstance().logVerbose("DPMANAGER", "Book has been dropped: " + book.getTitle());
                            Crashlytics.log("Book has been dropped: " + book.getTitle());
                            iter.remove();
                            App.getInstance().getDownloadManager().forgetUrl(book.getDownloadUrl());
                        } else if (App.getInstance().getCore().isBookDownloadedForUser(book.getId())) {
                            iter.remove();

                            EventBus.getDefault().post(new FavoriteChangedEvent());
                            LogManager.getInstance().logVerbose("DPMANAGER", "Book has been downloaded: " + book.getTitle());
                            Crashlytics.log("Book has been downloaded: " + book.getTitle());
                            App.getInstance().getDownloadManager().forgetUrl(book.getDownloadUrl());
                        }
                    }

                    // Stops rescheduling once the list is empty; the next addBook then starts a
                    // new loop.
                    if (books.size() > 0)
                        handler.postDelayed(this, 1000);
                }
            }, 1000);
        }
    }
}
