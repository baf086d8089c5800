/*
 * Shows one book's details (title, credits, description, category icons, up to three badges and
 * the cover) and lets the user download it, toggle it as a favorite and open it. onCreate loads
 * the book from the core by the inherited bookId. onCreateView binds and fills the views and
 * registers with EventBus, and onDestroyView unregisters. The shared book field is null while the
 * core has no such book: clicks and updateButtons then do nothing, and updateViews clears the
 * texts. A download goes through the core with an ErrorMessage that is also kept in the app's
 * error list, and pollDownloadProgress then re-checks it every 250 ms. When a sync finishes, the
 * book is reloaded and the views and buttons are refreshed.
 */
package hu.telvirio.bookrkids.dialog;

import android.graphics.Paint;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat;
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import com.bumptech.glide.Glide;
import com.crashlytics.android.Crashlytics;

import hu.telvirio.bookrkids.App;
import hu.telvirio.bookrkids.MainActivity;
import hu.telvirio.bookrkids.R;
import hu.telvirio.bookrkids.SoundManager;
import hu.telvirio.bookrkids.controls.AspectImageView;
import hu.telvirio.bookrkids.events.ConnectivityChangedEvent;
import hu.telvirio.bookrkids.events.FavoriteChangedEvent;
import hu.telvirio.bookrkids.events.SyncStatus;
import hu.telvirio.bookrkids.manager.BookWatcher;
import hu.renvilio.bookrcore2.Badge;
import hu.renvilio.bookrcore2.BadgeVector;
import hu.renvilio.bookrcore2.Book;
import hu.renvilio.bookrcore2.Category;
import hu.renvilio.bookrcore2.CategoryVector;
import hu.renvilio.bookrcore2.ErrorMessage;
import hu.renvilio.bookrcore2.log.LogManager;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The book's detail fragment.
 *
 */
public class BookFragment extends hu.renvilio.bookrcore2.ui.fragment.base.BookFragment implements View.OnClickListener {
    /** The log tag. */
    private static final String logTag = BookFragment.class.getSimpleName();

    /** The text that displays the title of the book. */
    private TextView titleView;
    /** The text that displays the illustrator of the book. */
    private TextView illustratorView;
    /** The text that displays the author of the book. */
    private TextView authorView;
    /** The text that displays the narrator of the book. */
    private TextView narratorView;
    /** The text that displays the description of the book. */
    private TextView descView;
    /** The text that displays the download progress of the book. */
    private TextView progressText;
    /** The cover image of the book. */
    ImageView coverView;
    /** The download button. */
    private ImageView downloadButton;
    /** The favorite button. */
    private ImageView favoriteButton;
    /** The play button. */
    private ImageView playButton;
    /** The container of the category buttons. */
    private ViewGroup categoriesList;

    /** Badge image 1. */
    private ImageView badge1;
    /** Badge image 2. */
    private ImageView badge2;
    /** Badge image 3. */
    private ImageView badge3;

    /** Badge image 1 pin. */
    private ImageView badge1Pin;
    /** Badge image 2 pin. */
    private ImageView badge2Pin;
    /** Badge image 3 pin. */
    private ImageView badge3Pin;


    /** The book to display. */
    private Book book = null;
    /** The current download thread. */
    private Thread downloadThread;
    /** Holds the error message of the current download. */
    private ErrorMessage downloadError;

    /**
     * Handles clicks on the download, favorite and play buttons.
     * @param v a clicked button
     */
    @Override
    public void onClick(View v) {
        // Clicks that arrive while no book is loaded are ignored, which also keeps the
        // book.getId() and bookId calls below from running without a book.
        if (book == null) {
            return;
        }
        switch (v.getId()) {
            case R.id.btnDownload:
                startDownload();
                break;
            case R.id.btnFavorite:
                // The toggle writes the opposite of the current flag to the core and recolours the
                // button at once, so the user sees the change before anything else is refreshed.
                if (book.isFavorite()) {
                    App.getInstance().getCore().favoriteBook(bookId, false);
                    favoriteButton.setColorFilter(getResources().getColor(R.color.background2));
                } else {
                    App.getInstance().getCore().favoriteBook(bookId, true);
                    favoriteButton.setColorFilter(getResources().getColor(R.color.book_flag_set));
                }
                // The book is fetched again because the held instance still reports the old
                // isFavorite(); without this, a second tap would write the same value again
                // instead of toggling back.
                book = App.getInstance().getCore().getBook(bookId);
                EventBus.getDefault().post(new FavoriteChangedEvent());
                break;
            case R.id.btnPlay:
                if (!App.getInstance().getCore().isBookDownloadedForUser(book.getId())) {
                    ((MainActivity)getActivity()).isOnlineWithNotice();
                    // The download check is repeated after isOnlineWithNotice(), whose result is
                    // ignored here.
                    if (!App.getInstance().getCore().isBookDownloadedForUser(book.getId())) {
                        // A download is started only when the download manager reports a negative
                        // progress for this URL. A tap while it reports 0 or more, meaning a
                        // download is already tracked, therefore starts nothing new.
                        if (App.getInstance().getDownloadManager().getProgress(book.getDownloadUrl()) < 0) {
                            startDownload();
                        }
                    }
                } else {
                    // The book is already available for this user: the play sound is started, then
                    // the book is opened through MainActivity, skipped if the fragment has no
                    // activity by now.
                    SoundManager.getInstance(getContext()).playSound(SoundManager.SoundEffect.SOUND_BOOK_PLAY);
                    MainActivity activity = (MainActivity) getActivity();
                    if (activity != null) {
                        activity.openBook(book.getId());
                    }
                }
                break;
        }
    }

    /**
     * Load the book immediately.
     * @param savedInstanceState the saved instance state
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Loading here, before onCreateView, means updateViews and updateButtons already see the
        // book (or null) on the first layout.
        loadBook();
    }

    /**
     * Bind the layout elements, set the background color if one is given and register for events.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View result = inflater.inflate(R.layout.fragment_book, container, false);

        titleView = result.findViewById(R.id.book_title);
        illustratorView = result.findViewById(R.id.text_illustrator);
        authorView = result.findViewById(R.id.text_author);
        narratorView = result.findViewById(R.id.text_narrator);
        descView = result.findViewById(R.id.book_desc);

        downloadButton = result.findViewById(R.id.btnDownload);
        progressText = result.findViewById(R.id.btnDownloadProgress);

        favoriteButton = result.findViewById(R.id.btnFavorite);
        playButton = result.findViewById(R.id.btnPlay);

        badge1 = result.findViewById(R.id.badge1);
        badge2 = result.findViewById(R.id.badge2);
        badge3 = result.findViewById(R.id.badge3);

        badge1Pin = result.findViewById(R.id.badge1_pin);
        badge2Pin = result.findViewById(R.id.badge2_pin);
        badge3Pin = result.findViewById(R.id.badge3_pin);

        categoriesList = result.findViewById(R.id.categoriesList);

        coverView = result.findViewById(R.id.cover);

        // A backgroundColorRef of 0 means no colour resource was given, so the layout's own
        // background is kept.
        if (backgroundColorRef != 0) {
            result.setBackgroundColor(getResources().getColor(backgroundColorRef));
        }

        downloadButton.setOnClickListener(this);

        favoriteButton.setOnClickListener(this);

        playButton.setOnClickListener(this);

        // The progress text starts empty; updateButtons may then start polling right away if a
        // download for this book is already running, which fills it in.
        progressText.setText("");
        updateViews();
        updateButtons();

        // Registration happens here and is undone in onDestroyView, so the event handlers, which
        // all touch views, only run while the views exist.
        EventBus.getDefault().register(this);

        return result;
    }
    /** Unregister when view destruction. */
    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    /** Preload the sounds and init the presenter if the book is not available yet. */
    @Override
    public void onResume() {
        super.onResume();
        // All three sounds are preloaded on every resume because onStop unloads them again.
        SoundManager.getInstance(getContext()).preload(SoundManager.SoundEffect.SOUND_BOOK_DOWNLOAD);
        SoundManager.getInstance(getContext()).preload(SoundManager.SoundEffect.SOUND_BOOK_PLAY);
        SoundManager.getInstance(getContext()).preload(SoundManager.SoundEffect.SOUND_BOOK_FAV);

        // Only when the book is still missing and the app is not ready; system info is created
        // only if the host is a MainActivity and isOnlineWithNotice() returns true.
        if (book == null && !App.getInstance().isReady()) {
            boolean create = getActivity() instanceof MainActivity && ((MainActivity)getActivity()).isOnlineWithNotice();
            if (create) {
                App.getInstance().restartSync();
            }
        }
    }

    /**
     * Stop the download thread and unload the sounds.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (downloadThread != null) {
            downloadThread.interrupt();
            downloadThread = null;
        }
        SoundManager.getInstance(getContext()).unloadSound(SoundManager.SoundEffect.SOUND_BOOK_DOWNLOAD);
        SoundManager.getInstance(getContext()).unloadSound(SoundManager.SoundEffect.SOUND_BOOK_PLAY);
        SoundManager.getInstance(getContext()).unloadSound(SoundManager.SoundEffect.SOUND_BOOK_FAV);
    }
    /** Reflect on connection changes. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onConnectivityChanged(ConnectivityChangedEvent evt) {
        // This is the same check as in onResume. While the book is missing and the app is not
        // ready, regaining connectivity in a MainActivity restarts the sync. The sync's finished
        // status then reaches onSyncStatusChanged, which reloads the book.
        if (book == null && !App.getInstance().isReady()) {
            boolean create = getActivity() instanceof MainActivity && ((MainActivity)getActivity()).isOnlineWithNotice();
            if (create) {
                App.getInstance().restartSync();
            }
        }
    }
    /**
     * Reload the book and refresh the views when the sync state flag is cleared.
     * @param status the sync status
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSyncStatusChanged(SyncStatus status) {
        // Only the finished state matters here; updates with syncing still true are ignored, and
        // the progress value is never read.
        if (!status.syncing) {
            loadBook();
            updateViews();
            updateButtons();
        }
    }

    /**
     * Load the referenced book.
     */
    private void loadBook() {
        // The core answers with a Book whose id is -1 when nothing matches. That answer is turned
        // into null so that the rest of the fragment needs only a null check.
        book = App.getInstance().getCore().getBook(bookId);
        if (book.getId() == -1) {
            book = null;
        }
        if (book == null) {
            LogManager.getInstance().logVerbose("BOOK", "Book not found: " + bookId);
        } else {
            LogManager.getInstance().logVerbose("BOOK", "Book url: " + book.getDownloadUrl());
            LogManager.getInstance().logVerbose("BOOK", "Book id: " + book.getId());

            // An analytics entry at level 6 under the key book.read carries the book id as a
            // string and its title.
            Bundle bnd = new Bundle();
            bnd.putString("id", "" + book.getId());
            bnd.putString("mTitle", book.getTitle());
            LogManager.getInstance().log(6, "book.read", "Könyv profil megjelenítés", bnd);
        }
    }
    /** Recursively poll the downloader progress. */
    private void pollDownloadProgress() {
        // Each call schedules one check 250 ms later on the download button's handler, and that
        // check calls this method again while the download is unfinished. This forms a chain of
        // posted runnables, not a growing stack.
        LogManager.getInstance().logVerbose(logTag, "checkDownloadprogress" + App.getInstance().getDownloadManager().getProgress(book.getDownloadUrl()));
            // No views bound yet means nothing is scheduled, so calls before onCreateView have no
            // effect.
            if (downloadButton != null) {
                downloadButton.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Once the fragment is detached or no longer added, the chain stops here,
                        // before getResources or getActivity are used.
                        if (isDetached() || !isAdded()) {
                            return;
                        }
                        // while the book is not downloaded and no error was reported,
                        // display the download progress

                        if (!App.getInstance().getCore().isBookDownloadedForUser(book.getId())
                                && (downloadError == null || downloadError != null && downloadError.getMessage().isEmpty())
                        ) {
                            // While the download runs, the button is hidden and the percentage is
                            // shown. A negative progress is shown as 0%, so -1 becomes "0%" and 42
                            // becomes "42%".
                            downloadButton.setVisibility(View.INVISIBLE);
                            int progress = App.getInstance().getDownloadManager().getProgress(book.getDownloadUrl());
                            if (progress < 0) {
                                progress = 0;
                            }
                            progressText.setText(progress + "%");
                            pollDownloadProgress();
                        } else {
                            // The chain ends in this branch: either the book became available for
                            // the user, or the error message got text.
                            progressText.setText("");
                            downloadButton.setVisibility(View.VISIBLE);

                            if (App.getInstance().getCore().isBookDownloadedForUser(book.getId())) {
                                downloadButton.setImageDrawable(VectorDrawableCompat.create(getResources(), R.drawable.ic_download_on, null));
                            } else {
                                downloadButton.setImageDrawable(VectorDrawableCompat.create(getResources(), R.drawable.ic_download, null));
                                // A non-empty message on downloadError is the failure signal. A
                                // translated notice is shown through MainActivity, and the message
                                // is logged to Crashlytics.
                                if (downloadError != null && downloadError.getMessage().length() > 0) {
                                    ((MainActivity)getActivity()).showNotification(App.getInstance().getCore().getTranslation("ERR_BOOK_DOWNLOAD"), "", true);
                                    Crashlytics.log("Book download error: " + downloadError.getMessage());
                                }
                                downloadButton.setEnabled(true);
                            }
                        }
                        // This verbose log is written after every check, including the final one.
                        LogManager.getInstance().logVerbose(logTag, "Wait for download " + App.getInstance().getDownloadManager().getProgress(book.getDownloadUrl()));
                    }
                }, 250);
            }
    }
    /**
     * Start the book download process.
     */
    private void startDownload() {
        // A book already downloaded for the active user needs no work, so the method does nothing
        // in that case.
        if (!App.getInstance().getCore().isBookDownloadedForUser(book.getId())) {
            if (book.isDownloaded()) {
                // the book files are already present, mark the book downloaded
                // after a short delay
                pollDownloadProgress();
                // Play stays disabled until enableDownloadedBookForActiveUser succeeds; if it throws,
                // the catch below leaves the button disabled.
                playButton.setEnabled(false);
                playButton.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // This runs 1000 ms after the tap. The polling chain started above
                            // sees the book as downloaded for the user only after this call
                            // succeeds, and only then does it show the finished icon.
                            App.getInstance().getCore().enableDownloadedBookForActiveUser(book.getId());
                            playButton.setEnabled(true);

                            Bundle bnd = new Bundle();
                            bnd.putString("id", "" + book.getId());
                            bnd.putString("mTitle", book.getTitle());
                            LogManager.getInstance().log(6, "book.files", "Már letöltött könyv elérhetővé tétele", bnd);

                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                }, 1000L);
            } else {
                // carry on with the download process

                if (((MainActivity) getActivity()).isOnlineWithNotice()) {
                    // Nothing is started unless MainActivity reports that the device is online.
                    SoundManager.getInstance(getContext()).playSound(SoundManager.SoundEffect.SOUND_BOOK_DOWNLOAD);
                    // The previous error holder is removed from the app's list before a new one is
                    // added, so this fragment keeps at most one entry there. pollDownloadProgress
                    // reads the new instance, which is passed to downloadBook.
                    App.getInstance().getErrorMessages().remove(downloadError);
                    downloadError = new ErrorMessage();
                    App.getInstance().getErrorMessages().add(downloadError);
                    App.getInstance().getCore().downloadBook(book.getId(), downloadError);

                    BookWatcher.getInstance().addBook(book);

                    pollDownloadProgress();
                }
            }
        }
    }
    /** Update the visual appearance of the individual elements in the view. */
    private void updateViews() {
        // Every badge, pin and category icon is reset first. Calls after a sync therefore never
        // add duplicate category buttons, and slots without a badge stay hidden.
        badge1.setVisibility(View.INVISIBLE);
        badge2.setVisibility(View.INVISIBLE);
        badge3.setVisibility(View.INVISIBLE);

        badge1Pin.setVisibility(View.INVISIBLE);
        badge2Pin.setVisibility(View.INVISIBLE);
        badge3Pin.setVisibility(View.INVISIBLE);

        categoriesList.removeAllViews();

        if (book == null) {
            titleView.setText("");
            illustratorView.setText("");
            authorView.setText("");
            narratorView.setText("");
            descView.setText("");
        } else {
            titleView.setSelected(true);
            titleView.setText(book.getTitle());
            illustratorView.setSelected(true);

            authorView.setText(App.getInstance().getCore().getTranslation("TXT_AUTHOR") + ": " + book.getWriter());
            illustratorView.setText(App.getInstance().getCore().getTranslation("TXT_ILLUSTRATOR") + ": " + book.getIllustrator());
            narratorView.setText(App.getInstance().getCore().getTranslation("TXT_NARRATOR") + ": " + book.getNarrator());
            // With a ScrollingMovementMethod, a long description scrolls inside its own TextView.
            descView.setMovementMethod(new ScrollingMovementMethod());
            descView.setText(book.getDescription());

            // Each category becomes one inflated button that shows its icon, resolved through the
            // media source, and carries the category id under tag_category. The layout's root view
            // must be an AspectImageView, or the cast fails.
            CategoryVector categories = App.getInstance().getCore().getCategoriesById(book.getCategories());

            for (int i = 0; i < categories.size(); i++) {
                Category c = categories.get(i);
                ImageView iv = (AspectImageView)LayoutInflater.from(getActivity()).inflate(R.layout.book_category_button, null);
                categoriesList.addView(iv);
                // load the category icon
                Glide.with(this).load(App.getInstance().getMediaSource().resolve(c.getIconUrl())).into(iv);
                iv.setTag(R.integer.tag_category, c.getId());
            }
            // This paint, with antialiasing, bitmap filtering and dithering, is applied to each
            // badge image through setLayerType, which keeps the view's current layer type.
            Paint paint = new Paint();
            paint.setAntiAlias(true);
            paint.setFilterBitmap(true);
            paint.setDither(true);

            BadgeVector badges = App.getInstance().getCore().getBadgesById(book.getBadges());

            for (int i = 0; i < badges.size(); i++) {
                final Badge b = badges.get(i);
                ImageView iv;
                ImageView pin;

                // Badges map to slots by index: 0 goes to the first slot, 1 to the second, and
                // every index from 2 up to the third. With four badges, indexes 2 and 3 both land
                // in the third slot, and the badge at index 3 is what stays shown.
                switch (i) {
                    case 0:
                        iv = badge1;
                        pin = badge1Pin;
                        break;
                    case 1:
                        iv = badge2;
                        pin = badge2Pin;
                        break;
                    default:
                        iv = badge3;
                        pin = badge3Pin;
                }

                // Only a badge the user has earned gets click listeners, on both the image and its
                // pin, that open its popup. It also gets its real image loaded, while others show
                // the placeholder.
                boolean unlocked = App.getInstance().getCore().hasBadge(b.getId());
                if (unlocked) {
                    iv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showPopup(b);
                        }
                    });
                    pin.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showPopup(b);
                        }
                    });
                }

                if (unlocked) {
                    Glide.with(this).load(App.getInstance().getMediaSource().resolve(b.getImage())).into(iv);
                } else {
                    iv.setImageDrawable(VectorDrawableCompat.create(getResources(), R.drawable.badge_placeholder, null));
                }
                iv.setVisibility(View.VISIBLE);
                pin.setVisibility(View.VISIBLE);

                iv.setLayerType(iv.getLayerType(), paint);
            }
        }
        // The animated logo is Glide's placeholder while the cover loads. The cover starts padded
        // by 10 pixels with CENTER_INSIDE so that the placeholder fits, and CoverLoadListener
        // switches to no padding and CENTER_CROP once the image arrives.
        AnimatedVectorDrawableCompat anim = AnimatedVectorDrawableCompat.create(getContext(), R.drawable.loading_logo_animated);
        anim.start();

        coverView.setPadding(10,10, 10, 10);
        coverView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        if (book != null) {
            Glide.with(this).load(App.getInstance().getMediaSource().resolve(book.getThumbUrl()))
                    .addListener(new CoverLoadListener(this))
                    .placeholder(anim)
                    .into(coverView);
        }
    }
    /** Update the button states based on the download status. */
    private void updateButtons() {
        if (book == null) {
            return;
        }
        // The download button has three states. Downloaded for this user shows the filled icon.
        // Files already present, or a progress of -1 or lower, shows the plain download icon.
        // Anything else is a running download, so polling starts; with files absent and progress
        // 30, the text becomes "30%".
        if (App.getInstance().getCore().isBookDownloadedForUser(book.getId())) {
            downloadButton.setImageDrawable(VectorDrawableCompat.create(getResources(), R.drawable.ic_download_on, null));
        } else if (book.isDownloaded() || App.getInstance().getDownloadManager().getProgress(book.getDownloadUrl()) <= -1) {
            downloadButton.setImageDrawable(VectorDrawableCompat.create(getResources(), R.drawable.ic_download, null));
        } else {
            pollDownloadProgress();
        }

        // The favourite colour is set from the book's current flag so that it matches what onClick
        // will toggle.
        if (book.isFavorite()) {
            favoriteButton.setColorFilter(getResources().getColor(R.color.book_flag_set));
        } else {
            favoriteButton.setColorFilter(getResources().getColor(R.color.background2));
        }
    }
    /**
     * Show a message dialog.
     * @param badge the badge to present
     */
    private void showPopup(Badge badge) {
        ArrayList<String> buttonLabels = new ArrayList<>();
        ArrayList<hu.renvilio.bookrcore2.ui.fragment.base.MessageDialog.ButtonListener> buttonAction = new ArrayList<>();

        buttonAction.add(new hu.renvilio.bookrcore2.ui.fragment.base.MessageDialog.ButtonListener() {
            @Override
            public void onButtonClick(hu.renvilio.bookrcore2.ui.fragment.base.MessageDialog dialog) {
                dialog.dismiss();
            }
        });
        // The dialog gets one label, BTN_OK, while both listeners added here simply dismiss it.
        buttonLabels.add("BTN_OK");
        buttonAction.add(new hu.renvilio.bookrcore2.ui.fragment.base.MessageDialog.ButtonListener() {
            @Override
            public void onButtonClick(hu.renvilio.bookrcore2.ui.fragment.base.MessageDialog dialog) {
                dialog.dismiss();
            }
        });


        // The unqualified MessageDialog is the class from this package, since only the listener
        // type is named from the base package. It is shown through the activity's support fragment
        // manager under the tag "popup".
        MessageDialog md = MessageDialog.newInstance(
                badge.getTitle(),
                badge.getDescription(),
                buttonLabels,
                buttonAction,
                null
        );
        md.show(getActivity().getSupportFragmentManager(), "popup");
    }
}
