/*
 * Shows an open book as a horizontal list of pages with a scrollable strip of page-number tabs,
 * plays the page being read and pauses it when the user stops, swipes or leaves. BookLoader is
 * posted from onCreateView; it opens the book off the main thread and then fills bookData, adapter
 * and readPosition here. readPosition and currentPage are the shared state: the scroll listener,
 * tab listener, buttons and page callbacks all read or move them. onStart rebuilds the adapter
 * that onStop detached, and onDestroyView stops a pending load and closes the book. Pages past the
 * free share of an unsubscribed book are refused through isPageAllowed, which also posts the
 * subscription dialog.
 */
package hu.telvirio.bookrkids.dialog;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import hu.telvirio.bookrkids.App;
import hu.telvirio.bookrkids.MainActivity;
import hu.telvirio.bookrkids.R;
import hu.telvirio.bookrkids.adapters.ReadingPageAdapter;
import hu.telvirio.bookrkids.controls.PreCachingLayoutManager;
import hu.telvirio.bookrkids.controls.RecyclerTabLayout;
import hu.renvilio.bookrcore2.Badge;
import hu.renvilio.bookrcore2.Book;
import hu.renvilio.bookrcore2.BookCtrl;
import hu.renvilio.bookrcore2.ErrorMessage;
import hu.renvilio.bookrcore2.common.reading.BookPageView;
import hu.renvilio.bookrcore2.common.reading.GotoPageEvent;
import hu.renvilio.bookrcore2.common.reading.PageAdapter;
import hu.renvilio.bookrcore2.common.reading.PageCountEvent;
import hu.renvilio.bookrcore2.common.reading.PageListener;
import hu.renvilio.bookrcore2.ui.fragment.base.ReadFragment;
import hu.renvilio.bookrcore2.log.LogManager;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ReadingFragment extends ReadFragment implements View.OnClickListener, PageListener {

    /**
     * Left package-private because BookLoader writes pageTabs, bookData, bookView, adapter,
     * loadThread and openError directly when the load finishes.
     */
    RecyclerTabLayout pageTabs;
    BookCtrl bookData;
    RecyclerView bookView;
    PageAdapter adapter;
    private View overlay;
    /**
     * Non-null only while a load is pending. BookLoader.showResult reads null as "the view is
     * gone" and closes the book instead of showing it.
     */
    Thread loadThread;
    private View menuBar;
    private View backButton;
    private View prevButton;
    private View nextButton;
    private View nextShadow;
    private View prevShadow;
    private ImageButton muteButton;
    /**
     * BookLoader replaces this on each load and registers it with the app's error list. A
     * non-empty message ends its wait loop and is shown in the error dialog.
     */
    ErrorMessage openError;
    /**
     * The view of the page being read. It is kept so it can still be paused after it scrolls away,
     * and onStart clears it so onScrolled picks it up again from the new adapter.
     */
    private BookPageView currentPage;

    /**
     * Runs on the main thread. When the event's badge id maps to a badge, it shows a notification
     * built as the translated text, a newline and "earned / max", for example "…\n3 / 10". A null
     * badge shows nothing. The activity must be a MainActivity for the cast to work.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleBadgeAwarded(PageCountEvent event) {
        Badge earned = App.getInstance().getCore().getBadge(event.getBadgeId());
        if (earned != null) {
            ((MainActivity) getActivity()).showNotification(App.getInstance().getCore().getTranslation("TXT_BADGE_READ") + "\n" + App.getInstance().getCore().getBadgeCount() + " / " + App.getInstance().getCore().getBadgeCountMax(), earned.getImage(), true);
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btnBack) {
            // With the overlay hidden, Back leaves the reader. With it shown, the first Back only
            // closes the controls and resumes the current page.
            boolean controlShown = overlay.getVisibility() != View.GONE;
            if (!controlShown) {
                if (getActivity() != null) {
                    getActivity().onBackPressed();
                }
            } else {
                hideControls();
                startPage(readPosition);
            }
        } else if (id == R.id.btnNext) {
            goNext();
        } else if (id == R.id.btnPrev) {
            goPrevious();
        } else if (id == R.id.stopButton) {
            // Stop pauses the page and raises the controls. Play and Mute both lower them again
            // and restart the page being read.
            pausePageAt(readPosition);
            showControls();
        } else if (id == R.id.btnPlay) {
            hideControls();
            startPage(readPosition);
        } else if (id == R.id.btnMute) {
            // The button's selected state is the mute flag. It is flipped first and then pushed to
            // the book, so the two stay equal.
            muteButton.setSelected(!muteButton.isSelected());
            bookData.setMute(muteButton.isSelected());

            hideControls();
            startPage(readPosition);
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             Bundle savedInstanceState) {
        ViewGroup rootView = (ViewGroup) inflater.inflate(
                R.layout.fragment_read, container, false);

        bookView = rootView.findViewById(R.id.bookViewPager);

        // Pages run horizontally. Keeping four item views cached holds the neighbouring pages'
        // views, so getPageView can still find them just off screen.
        RecyclerView.LayoutManager layoutManager = new PreCachingLayoutManager(getActivity(),
                RecyclerView.HORIZONTAL, false);
        layoutManager.setMeasurementCacheEnabled(true);
        bookView.setNestedScrollingEnabled(false);
        bookView.setLayoutManager(layoutManager);
        bookView.setItemViewCacheSize(4);
        // On the first creation adapter is still null. BookLoader.showResult sets the real adapter
        // once the book opens.
        bookView.setAdapter(adapter);
        bookView.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);

        bookView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                                         public void onScrollStateChanged(RecyclerView recyclerView,
                                                                          int scrollState) {
                                             // Acts only when a swipe settles. A locked page is
                                             // refused as the next button refuses it, and the list
                                             // goes back to the page being read. Otherwise the old
                                             // page is paused and reset, the settled page becomes
                                             // current, and it plays unless the controls overlay is
                                             // up.
                                             if (scrollState == RecyclerView.SCROLL_STATE_IDLE) {
                                                 int pos = findVisiblePosition();
                                                 if (pos != RecyclerView.NO_POSITION && !isPageAllowed(pos)) {
                                                     // The page being read may be off the list by
                                                     // now, so it is paused through currentPage.
                                                     bookView.scrollToPosition(readPosition);
                                                     if (currentPage != null) {
                                                         pausePage(currentPage);
                                                     }
                                                     showControls();
                                                 } else if (pos != RecyclerView.NO_POSITION) {
                                                     if (currentPage != null) {
                                                         pausePage(currentPage);
                                                         releasePage(currentPage);
                                                     }
                                                     readPosition = pos;
                                                     currentPage = getPageView(readPosition);
                                                     if (overlay.getVisibility() != View.VISIBLE) {
                                                         startPage(readPosition);
                                                     }
                                                 }
                                             }
                                         }

                                         public void onScrolled(RecyclerView recyclerView, int x,
                                                                int y) {
                                             // The page is only filled in while it is null, that
                                             // is before the first swipe settles or after onStart
                                             // reset it. This lets the first laid-out page become
                                             // the tracked one without starting playback.
                                             if (currentPage == null) {
                                                 int pos = findVisiblePosition();
                                                 if (pos != RecyclerView.NO_POSITION) {
                                                     readPosition = pos;
                                                     currentPage = getPageView(readPosition);
                                                 }
                                             }
                                         }
                                     }

        );
        pageTabs = rootView.findViewById(R.id.mViewPagerNums);
        // The same white is used for the selected and unselected states, so the tab text colour
        // never changes.
        pageTabs.setTabMode(TabLayout.MODE_SCROLLABLE);
        pageTabs.setTabTextColors(getResources().getColor(android.R.color.white),
                getResources().getColor(android.R.color.white));
        pageTabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // A locked tab does not scroll. It pauses the page and shows the controls, while
                // isPageAllowed has already posted the subscription dialog. A tab that follows the
                // list settling on its page is left to the list's scroll listener, which checks it.
                if (tab.getPosition() == findVisiblePosition()) {
                    return;
                }
                if (isPageAllowed(tab.getPosition())) {
                    bookView.smoothScrollToPosition(tab.getPosition());
                } else {
                    pausePageAt(readPosition);
                    showControls();
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        rootView.findViewById(R.id.stopButton).setOnClickListener(this);
        rootView.findViewById(R.id.btnPlay).setOnClickListener(this);

        muteButton = rootView.findViewById(R.id.btnMute);
        muteButton.setOnClickListener(this);
        // The button starts from the core's stored mute state. BookLoader applies that same state
        // to the book once it opens.
        muteButton.setSelected(App.getInstance().getCore().isMuted(false));

        backButton = rootView.findViewById(R.id.btnBack);
        backButton.setOnClickListener(this);
        menuBar = rootView.findViewById(R.id.menuBar);
        prevButton = rootView.findViewById(R.id.btnPrev);
        prevButton.setOnClickListener(this);
        nextButton = rootView.findViewById(R.id.btnNext);
        nextButton.setOnClickListener(this);
        nextShadow = rootView.findViewById(R.id.btnNextShadow);
        prevShadow = rootView.findViewById(R.id.btnPrevShadow);
        overlay = rootView.findViewById(R.id.overlay);
        overlay.setVisibility(View.GONE);

        // Touches on the overlay go to the page list, so swiping still turns pages while the
        // controls are up. The return value is whether the list handled the touch.
        overlay.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return bookView.onTouchEvent(motionEvent);
            }
        });

        // Puts the buttons into their dimmed, playing-mode look before any page exists.
        hideControls();

        // Handler() binds to this thread's looper, so BookLoader runs on the main thread after
        // onCreateView returns. It then starts the background thread that opens the book.
        new Handler().post(new BookLoader(this));

        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Interrupting the loader ends its sleep loop through the InterruptedException return.
        // Clearing loadThread makes a result that was already posted close the book rather than
        // use the destroyed views.
        bookView.setAdapter(null);

        if (loadThread != null) {
            loadThread.interrupt();
            loadThread = null;
        }

        // bookData is cleared only when it was open. A book that never opened keeps its reference.
        if (bookData != null && bookData.isOpened()) {
            bookData.close();
            bookData = null;
        }

        super.onDestroyView();

    }

    /**
     * MAIN_ORDERED queues the handling on the main thread after the work in progress. Event pages
     * count from 1, so page 5 becomes index 4. Indexes outside 0 to itemCount-1 are logged and
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    public void onGotoPageEvent(GotoPageEvent event) {
        final int page = event.getPage() - 1;
        if (page < 0 || page >= adapter.getItemCount()) {
            LogManager.getInstance().log(5, "book.read", "GotoPage argument is out of bounds: " + page, null);
            return;
        }

        if (isPageAllowed(page)) {
            try {
                // readPosition is set before the post, so startPage stores the page as the book's
                // last page. The post waits for the jump's layout, because the new page's view
                // holder only exists after that.
                pausePageAt(readPosition);
                pageTabs.getTabAt(page).select();
                bookView.scrollToPosition(page);
                readPosition = page;

                bookView.post(new Runnable() {
                    @Override
                    public void run() {
                        currentPage = getPageView(page);
                        startPage(page);
                    }
                });
            } catch (Exception e) {
                LogManager.getInstance().logException(3, "book.read", e, null);
            }
        } else {
            pausePageAt(readPosition);
            showControls();
        }
    }

    @Override
    public void onPause() {
        // The page is paused and then reloaded, so coming back starts it fresh rather than midway.
        pausePageAt(readPosition);
        BookPageView currentPage = getPageView(readPosition);
        if (currentPage != null) {
            releasePage(currentPage);
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Posted so the list has been laid out before the page view is looked up. A page the user
        // stopped, with the overlay showing, stays stopped.
        bookView.post(new Runnable() {
            @Override
            public void run() {
                if (overlay.getVisibility() != View.VISIBLE) {
                    startPage(readPosition);
                }
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();

        // Registered on every start, paired with the unregister in onStop, so the page events
        // still arrive after the app returns from the background.
        EventBus.getDefault().register(this);

        // Runs only for a book that is already open, after onStop detached the adapter. On the
        // first start bookData is still null and BookLoader builds the adapter. The old page views
        // are gone, so currentPage is cleared and the list jumps back to readPosition.
        if (bookData != null && bookData.isOpened()) {
            currentPage = null;
            adapter = new ReadingPageAdapter();
            adapter.setData(App.getInstance().getCore(), bookData, this);

            bookView.setAdapter(adapter);
            bookView.scrollToPosition(readPosition);
        }
    }

    @Override
    public void onStop() {
        super.onStop();

        // The reading time is sent on a separate thread. BookPageView.totalSeconds is static and
        // is cut to whole seconds by the int cast, then reset to 0 once sent, so each stop reports
        // only the time since the last one.
        EventBus.getDefault().unregister(this);
        bookView.setAdapter(null);
        new Thread(new Runnable() {
            @Override
            public void run() {
                App.getInstance().getCore().sendBookReadTimeInSeconds(bookId, (int) BookPageView.totalSeconds);
                BookPageView.totalSeconds = 0;
            }
        }).start();
    }

    /**
     * Prefers the first fully visible page and falls back to the last one. It returns NO_POSITION
     * (-1) when no page is fully visible, as in mid-swipe, or when the layout manager is missing
     * and the NullPointerException is swallowed.
     */
    private int findVisiblePosition() {
        int result = RecyclerView.NO_POSITION;
        try {
            result = ((LinearLayoutManager) bookView.
                    getLayoutManager()).findFirstCompletelyVisibleItemPosition();
        } catch (NullPointerException ignored) {
        }
        if (result == RecyclerView.NO_POSITION) {
            try {
                result = ((LinearLayoutManager) bookView.
                        getLayoutManager()).findLastCompletelyVisibleItemPosition();
            } catch (NullPointerException ignored) {
            }
        }
        return result;
    }

    /**
     * A page is allowed with an active subscription, for a free book, or when its index is below
     * 30% of the page count. With 20 pages the limit is 6.0, so indexes 0–5 pass and 6 is refused.
     * With 7 pages the limit is 2.1, so 0–2 pass. A refused page posts a new dialog on every call
     * while the fragment is attached, and false is returned at once.
     */
    private boolean isPageAllowed(int requestedPage) {
        boolean result = App.getInstance().getCore().hasActiveSubscription();

        if (!result) {
            //not subscribed
            Book book = App.getInstance().getCore().getBook(bookId);
            result |= book.isFree();

            if (!result) {
                result |= requestedPage < (double) book.getPageCount() * 0.30;

                if (!result && getActivity() != null) {

                    // titles and listeners are parallel lists: each button's label sits at the
                    // same index as its listener. The order is Cancel, Subscribe, and Login for
                    // guests only.
                    ArrayList<String> titles = new ArrayList<>();
                    ArrayList<hu.renvilio.bookrcore2.ui.fragment.base.MessageDialog.ButtonListener> listeners = new ArrayList<>();

                    titles.add("BTN_CANCEL");
                    listeners.add(new hu.renvilio.bookrcore2.ui.fragment.base.MessageDialog.ButtonListener() {
                        @Override
                        public void onButtonClick(final hu.renvilio.bookrcore2.ui.fragment.base.MessageDialog dialog) {
                            try {
                                dialog.dismiss();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                    });

                    titles.add("BTN_SUBSCRIBE");
                    listeners.add(new hu.renvilio.bookrcore2.ui.fragment.base.MessageDialog.ButtonListener() {
                        @Override
                        public void onButtonClick(final hu.renvilio.bookrcore2.ui.fragment.base.MessageDialog dialog) {
                            // Subscribe first passes the parental gate. If privacy preferences are
                            // not yet accepted, the consent dialog runs next, and only after that
                            // are the subscribe options shown on the same message dialog.
                            ParentalGateDialog parentalGateDialog = ParentalGateDialog.newInstance(new ParentalGateDialog.ParentalGateListener() {
                                @Override
                                public void onUnlocked() {
                                    if (!App.getInstance().getSettingsManager().isPreferencesAccepted()) {
                                        PrivacyConsentDialog.ConsentCallback callback = new PrivacyConsentDialog.ConsentCallback() {
                                            @Override
                                            public void onConsent() {
                                                try {
                                                    ((MessageDialog) dialog).showSubscribeOptions();
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                        };
                                        PrivacyConsentDialog.newInstance(callback).show(ReadingFragment.this.getFragmentManager(), "PRIVACY_CONSENT");
                                    } else {
                                        try {
                                            ((MessageDialog) dialog).showSubscribeOptions();
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                            });
                            parentalGateDialog.show(ReadingFragment.this.getChildFragmentManager(), "PARENTAL_GATE");

                        }
                    });

                    String titleKey, descKey;
                    // A guest gets an extra Login button, which takes the same gate-then-consent
                    // path, and the guest variants of the title and description.
                    if (!App.getInstance().getCore().isLoggedIn()) {
                        titles.add("BTN_LOGIN");
                        listeners.add(new hu.renvilio.bookrcore2.ui.fragment.base.MessageDialog.ButtonListener() {
                            @Override
                            public void onButtonClick(final hu.renvilio.bookrcore2.ui.fragment.base.MessageDialog dialog) {
                                ParentalGateDialog parentalGateDialog = ParentalGateDialog.newInstance(new ParentalGateDialog.ParentalGateListener() {
                                    @Override
                                    public void onUnlocked() {
                                        if (!App.getInstance().getSettingsManager().isPreferencesAccepted()) {
                                            PrivacyConsentDialog.ConsentCallback callback = new PrivacyConsentDialog.ConsentCallback() {
                                                @Override
                                                public void onConsent() {
                                                    try {
                                                        ((MessageDialog) dialog).showLogin(true);
                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                    }
                                                }
                                            };
                                            PrivacyConsentDialog.newInstance(callback).show(ReadingFragment.this.getFragmentManager(), "PRIVACY_CONSENT");
                                        } else {
                                            try {
                                                ((MessageDialog) dialog).showLogin(true);
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    }
                                });
                                parentalGateDialog.show(ReadingFragment.this.getChildFragmentManager(), "PARENTAL_GATE");
                            }
                        });
                        titleKey = "MSG_TITLE_NOSUBSCRIPTION_GUEST";
                        descKey = "MSG_DESC_NOSUBSCRIPTION_GUEST";
                    } else {
                        titleKey = "MSG_TITLE_NOSUBSCRIPTION";
                        descKey = "MSG_DESC_NOSUBSCRIPTION";
                    }

                    final MessageDialog dialog = MessageDialog.newInstance(titleKey, descKey, titles, listeners, null);
                    // Showing is posted to the main looper, so it happens after the current call
                    // returns. If the activity is gone by then, the failure is caught and printed.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        public void run() {
                            try {
                                dialog.show(getActivity().getSupportFragmentManager(), "popup");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });

                }
            }
        }
        return result;
    }

    /**
     * Returns the item view bound at that adapter position. It is null when the position is not
     * laid out or cached, such as before the first layout or far off screen. Every item view is
     * cast to BookPageView.
     */
    @Nullable
    private BookPageView getPageView(int position) {
        RecyclerView.ViewHolder holder = bookView.findViewHolderForAdapterPosition(position);

        if (holder != null) {
            return (BookPageView) holder.itemView;
        }
        return null;
    }

    /**
     * Does nothing when the page has no view yet.
     */
    private void pausePageAt(int position) {
        BookPageView current = getPageView(position);
        if (current != null) {
            pausePage(current);
        }
    }

    final void startPage(int position) {
        // Only the page being read is stored as the book's last page, and only while the book is
        // open. The book counts pages from 1 (BookLoader subtracts one on resume).
        if (position == readPosition && bookData != null && bookData.isOpened()) {
            bookData.setLastPage(position + 1);
        }
        // Playback, and the start log naming the book id, happen only when the page's view exists.
        // A call before layout only records the last page.
        BookPageView currentPage = getPageView(position);
        if (currentPage != null) {
            currentPage.play();

            Bundle bundle = new Bundle();
            bundle.putString("id", "" + bookId);
            LogManager.getInstance().log(6, "book.read", "Olvasás elindítva", bundle);
        }
    }

    /**
     * Reloads a page that has content so it starts again from its first state. EMPTY pages are
     * left alone.
     */
    private void releasePage(@NonNull BookPageView page) {
        if (page.getState() != BookPageView.PageState.EMPTY) {
            page.reload();
        }
    }

    /**
     * There is no lock check here. The list's scroll listener checks the page once it settles on
     * it.
     */
    public void goPrevious() {
        if (readPosition > 0) {
            bookView.smoothScrollToPosition(readPosition - 1);
        }
    }

    /**
     * The prev and next buttons and their shadows are set explicitly above, so the loops skip
     * them. Only children whose class is exactly RelativeLayout have their own children shown; any
     * other child of menuBar, including a RelativeLayout subclass, is shown as a whole.
     */
    private void showControls() {
        backButton.setAlpha(1);
        prevButton.setAlpha(1);
        nextButton.setAlpha(1);
        prevShadow.setVisibility(View.GONE);
        nextShadow.setVisibility(View.GONE);

        overlay.setVisibility(View.VISIBLE);

        ViewGroup parent = (ViewGroup) menuBar;
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (child.getClass() == RelativeLayout.class) {
                ViewGroup group = (ViewGroup) child;
                for (int j = 0; j < group.getChildCount(); j++) {
                    View grandchild = group.getChildAt(j);
                    if (grandchild == prevButton || grandchild == nextButton || grandchild == nextShadow || grandchild == prevShadow) {
                        continue;
                    }
                    grandchild.setVisibility(View.VISIBLE);
                }
            } else {
                child.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Stops at the last page, numPages-1. bookData must be set, so this only works after the load.
     * A locked next page is not scrolled to; the page pauses and the controls appear, while
     * isPageAllowed has already posted the dialog.
     */
    public void goNext() {
        if (readPosition < bookData.getNumPages() - 1) {
            if (isPageAllowed(readPosition + 1)) {
                bookView.smoothScrollToPosition(readPosition + 1);
            } else {
                pausePageAt(readPosition);
                showControls();
            }
        }
    }

    @Override
    public void onPageReady(int page, boolean loaded) {

    }

    @Override
    public void logAction(String action) {

    }


    /**
     * Page callbacks act only when they come from the page being read, so a cached neighbouring
     * page cannot move the list.
     */
    @Override
    public void showNextPage(int page) {
        if (page == readPosition) {
            goNext();
        }
    }

    @Override
    public void showPreviousPage(int page) {
        if (page == readPosition) {
            goPrevious();
        }
    }

    /**
     * Calls onVisible on the current page's view, only while the fragment is attached and that
     * view exists.
     */
    @Override
    public void takeScreenshot(int page) {
        if (page == readPosition) {
            BookPageView currentPage = getPageView(page);
            if (getActivity() != null && currentPage != null) {
                currentPage.onVisible();
            }
        }
    }

    /**
     * Releases a page that has content and logs the stop with the book id. EMPTY pages are skipped
     * without a log entry.
     */
    private void pausePage(@NonNull BookPageView currentPage) {
        if (currentPage.getState() != BookPageView.PageState.EMPTY) {
            currentPage.release();

            Bundle bundle = new Bundle();
            bundle.putString("id", "" + bookId);
            LogManager.getInstance().log(6, "book.read", "Olvasás megállítva", bundle);
        }
    }

    /**
     * Like showNextPage, this advances one page through goNext, and only for the page being read.
     */
    @Override
    public void gotoPage(int page) {

        if (page == readPosition) {
            goNext();
        }
    }

    /**
     * Opens the link with an ACTION_VIEW intent, only for the page being read and while the
     * fragment is attached.
     */
    @Override
    public void openUrl(@NonNull String url, int page) {
        if (page == readPosition && getActivity() != null) {
            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            getActivity().startActivity(browserIntent);
        }
    }

    /**
     * Mirrors showControls in reverse: the buttons are dimmed to half alpha and the shadows shown.
     * Grandchildren become INVISIBLE, keeping their space in their group, while other menuBar
     * children become GONE.
     */
    private void hideControls() {


            backButton.setAlpha(.5f);
            prevButton.setAlpha(.5f);
            nextButton.setAlpha(.5f);
            prevShadow.setVisibility(View.VISIBLE);
            nextShadow.setVisibility(View.VISIBLE);

        overlay.setVisibility(View.GONE);

        ViewGroup parent = (ViewGroup) menuBar;
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (child.getClass() == RelativeLayout.class) {
                ViewGroup group = (ViewGroup) child;
                for (int j = 0; j < group.getChildCount(); j++) {
                    View grandchild = group.getChildAt(j);
                    if (grandchild == prevButton || grandchild == nextButton || grandchild == nextShadow || grandchild == prevShadow) {
                        continue;
                    }
                    grandchild.setVisibility(View.INVISIBLE);
                }
            } else {
                child.setVisibility(View.GONE);
            }
        }
    }
}
