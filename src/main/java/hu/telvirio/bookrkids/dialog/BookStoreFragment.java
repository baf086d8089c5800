/*
 * Shows books as a vertical list of category rows, with a search panel (a text field plus two rows
 * of keyboard-style category chips) and a panel of seven looping videos that the content slides
 * away to reveal. All search input goes into one shared SearchParameters object, and each change
 * posts a ParametersChangedEvent on the default EventBus so the row adapters can refresh. Pulling
 * the list down far enough calls setFactoryHidden(false) to reveal the videos, and a fling on the
 * video panel calls setFactoryHidden(true) to slide the content back. The fragment registers with
 * EventBus in onCreate and unregisters in onDestroy; onStart attaches the list adapter and a
 * global layout listener, which onStop removes; onResume restores or clears the search state.
 */
package hu.telvirio.bookrkids.dialog;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Pair;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.core.view.GestureDetectorCompat;
import androidx.percentlayout.widget.PercentRelativeLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import hu.telvirio.bookrkids.App;
import hu.telvirio.bookrkids.MainActivity;
import hu.telvirio.bookrkids.R;
import hu.telvirio.bookrkids.SoundManager;
import hu.telvirio.bookrkids.adapters.CategoryRowAdapter;
import hu.telvirio.bookrkids.adapters.KeyboardAdapter;
import hu.telvirio.bookrkids.controls.EditTextBackEvent;
import hu.telvirio.bookrkids.controls.LinearLayoutManagerWithSmoothScroller;
import hu.telvirio.bookrkids.controls.OnBackKeyListener;
import hu.telvirio.bookrkids.events.ConnectivityChangedEvent;
import hu.telvirio.bookrkids.events.FavoriteChangedEvent;
import hu.renvilio.bookrcore2.Badge;
import hu.renvilio.bookrcore2.CategoryId;
import hu.renvilio.bookrcore2.CategoryType;
import hu.renvilio.bookrcore2.catalog.BookCardAdapter;
import hu.renvilio.bookrcore2.catalog.CategoryAdapter;
import hu.renvilio.bookrcore2.catalog.ParametersChangedEvent;
import hu.renvilio.bookrcore2.catalog.SearchParameters;
import hu.renvilio.bookrcore2.log.LogManager;
import hu.renvilio.bookrcore2.ui.fragment.base.StoreFragment;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import me.everything.android.ui.overscroll.IOverScrollDecor;
import me.everything.android.ui.overscroll.IOverScrollState;
import me.everything.android.ui.overscroll.IOverScrollUpdateListener;
import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

/**
 * Serves as the book-card click target, the gesture listener fed by the video touch listener, and
 * the focus listener of the search field.
 */
public class BookStoreFragment extends StoreFragment implements BookCardAdapter.ClickListener, GestureDetector.OnGestureListener, View.OnFocusChangeListener {
    private RecyclerView categoryList;
    private View keyboardView;
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener;

    private View contentView;
    private View backButton;
    /**
     * Counts onPrepared callbacks from all seven video views together; once it reaches 7 the
     * gyarbg view is hidden.
     */
    private int preparedCount = 0;
    private GestureDetectorCompat gestureDetector;

    /**
     * Filled in onCreateView so that index i holds the view found in frame videoFrameIds[i];
     * setFactoryHidden relies on the same index order for the raw video resources.
     */
    private VideoView[] videoViews = new VideoView[7];

    /**
     * EventBus calls this on the main thread; it rebinds every row so favorite state redraws, and
     * does nothing before the list exists or after onDestroy clears its adapter.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFavoriteChanged(FavoriteChangedEvent event) {
        if (categoryList != null && categoryList.getAdapter() != null) {
            categoryList.getAdapter().notifyDataSetChanged();
        }
    }

    /**
     * Same rebind as onFavoriteChanged, so rows can redraw for the new connectivity state.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onConnectivityChanged(ConnectivityChangedEvent event) {
        LogManager.getInstance().logVerbose("TaleStore", "Update by connectivity");
        if (categoryList != null && categoryList.getAdapter() != null) {
            categoryList.getAdapter().notifyDataSetChanged();
        }
    }

    private EditTextBackEvent searchField;
    /**
     * Queries go through App.stripDiacritics before they are used for searching.
     */
    private SearchParameters searchParameters = new SearchParameters() {
        @Override
        @NonNull
        protected String normalizeQuery(String query) {
            return App.stripDiacritics(query);
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registration happens before any view exists, which is why both event handlers check
        // categoryList and its adapter for null.
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_talestore, container, false);

        categoryList = rootView.findViewById(R.id.categorylist);
        LinearLayoutManager lm = new LinearLayoutManagerWithSmoothScroller(getContext());
        lm.setOrientation(LinearLayoutManager.VERTICAL);
        lm.setSmoothScrollbarEnabled(true);

        categoryList.setNestedScrollingEnabled(true);
        categoryList.setLayoutManager(lm);
        // Keeps up to 40 off-screen rows bound; with the pool for view type 0 limited to zero,
        // rows of that type that leave the cache are discarded rather than rebound for another
        // position.
        categoryList.setItemViewCacheSize(40);
        categoryList.getRecycledViewPool().setMaxRecycledViews(0, 0);

        // The decorator gives the vertical list a bounce, and its update listener turns a long
        // enough pull into opening the video panel.
        IOverScrollDecor scrollHost = OverScrollDecoratorHelper.setUpOverScroll(categoryList, OverScrollDecoratorHelper.ORIENTATION_VERTICAL);
        scrollHost.setOverScrollUpdateListener(new IOverScrollUpdateListener() {
            @Override
            public void onOverScrollUpdate(IOverScrollDecor decor, int state, float offset) {
                // Only reports in the bounce-back state count. The factory opens once offset passes 13% of
                // the content height, e.g. more than 130 px for a 1000 px tall content view.
                if (state == IOverScrollState.STATE_BOUNCE_BACK) {
                    if (offset > decor.getView().getHeight() * 0.13f) {
                        // Reveals the video panel; see setFactoryHidden for the animation and
                        // video loading.
                        setFactoryHidden(false);
                    }
                }
            }
        });

        this.keyboardView = rootView.findViewById(R.id.tagKeyboard);
        backButton = rootView.findViewById(R.id.backButton);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When the search panel is showing, the back button closes search; otherwise it
                // hands the press to the activity.
                if (searchVisible) {
                    /*** Hide keyboard, show categories ****/
                    searchField.clearFocus();

                    mainCategories.setVisibility(View.VISIBLE);
                    PercentRelativeLayout.LayoutParams keyboardLayout = (PercentRelativeLayout.LayoutParams) keyboardView.getLayoutParams();
                    PercentRelativeLayout.LayoutParams categoryLayout = (PercentRelativeLayout.LayoutParams) categoryList.getLayoutParams();

                    // Puts the keyboard panel in the lower half (50% top margin, 50% height) and
                    // gives the list a 50% bottom margin so the two do not overlap; editing
                    // percent info does not remeasure by itself, hence the requestLayout calls.
                    keyboardLayout.getPercentLayoutInfo().topMarginPercent = 0.5f;
                    keyboardLayout.getPercentLayoutInfo().heightPercent = 0.5f;

                    categoryLayout.getPercentLayoutInfo().bottomMarginPercent = 0.5f;

                    categoryList.requestLayout();
                    keyboardView.requestLayout();
                    // Clears the query and filters and hides the panel, which sets the list's
                    // bottom margin back to 0.
                    resetSearch();
                } else if (getActivity() != null) {
                    getActivity().onBackPressed();
                }
            }
        });
        // Starts hidden; setSearchVisible later uses GONE rather than INVISIBLE when hiding it.
        backButton.setVisibility(View.INVISIBLE);

        // Receives events from touchListener. Because onDown returns true, the detector reports
        // true on ACTION_DOWN; on ACTION_UP it reports false for a tap (onSingleTapUp) and true
        // for a fling (onFling).
        gestureDetector = new GestureDetectorCompat(getContext(), this);

        View.OnTouchListener touchListener = new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                boolean result = gestureDetector.onTouchEvent(motionEvent);

                LogManager.getInstance().logVerbose("STORE", "touchded: " + result + " - " + motionEvent.getAction());
                // Only a plain tap on a video view reaches this, since flings return true; a tap
                // on a playing video pauses it and rewinds to 0, and a tap on a stopped video
                // starts it.
                if (!result && view instanceof  VideoView && motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    VideoView videoView = (VideoView) view;
                    if (videoView.isPlaying()) {
                        videoView.pause();
                        videoView.seekTo(0);
                    } else {
                        videoView.start();
                    }
                }
                // Returning true for ACTION_DOWN makes the view receive the rest of the gesture,
                // so the later ACTION_UP or fling is seen here.
                return result;
            }
        };

        MediaPlayer.OnCompletionListener completionListener = new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // Restarting on completion makes each video loop.
                if (mp != null) {
                    mp.start();
                }
            }
        };

        MediaPlayer.OnPreparedListener preparedListener = new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // Starting and at once pausing leaves each prepared player paused at its start
                // instead of playing.
                mp.start();
                mp.pause();

                LogManager.getInstance().logVerbose("VIDEO", "onPrepared: " + preparedCount);
                preparedCount++;

                // Uses >= rather than ==, so preparations after the seventh, such as those caused
                // when setFactoryHidden reloads the videos, also post the 1 s delayed hide of
                // gyarbg.
                if (preparedCount >= 7) {
                    final View bg = rootView.findViewById(R.id.gyarbg);
                    bg.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            bg.setVisibility(View.INVISIBLE);
                        }
                    }, 1000);
                }
            }
        };

        int[] videoFrameIds = new int[]{R.id.gyar1, R.id.gyar2, R.id.gyar3, R.id.gyar4, R.id.gyar5, R.id.gyar6, R.id.gyar7};

        for(int i=0;i<videoFrameIds.length;i++) {
            FrameLayout frame = rootView.findViewById(videoFrameIds[i]);
            // The layout must have a VideoView as the first child of each frame, or this cast
            // fails.
            VideoView vv = (VideoView) frame.getChildAt(0);
            videoViews[i] = vv;
            vv.setOnTouchListener(touchListener);
            vv.setOnCompletionListener(completionListener);

            vv.setOnPreparedListener(preparedListener);
        }

        // The background also feeds the detector, so a fling on it closes the panel too, while
        // taps on it toggle nothing.
        rootView.findViewById(R.id.gyarbg).setOnTouchListener(touchListener);

        /**** Init search input ****/
        contentView = rootView.findViewById(R.id.content);

        this.searchField = rootView.findViewById(R.id.searchField);
        // The keyboard's back key only restores the half-height layout and clears focus; unlike
        // the back button, it keeps the query, the filters and the search panel.
        searchField.setListener(new OnBackKeyListener() {
            @Override
            public void onBackKey(EditTextBackEvent editText, String query) {
                searchField.clearFocus();

                mainCategories.setVisibility(View.VISIBLE);
                PercentRelativeLayout.LayoutParams keyboardLayout = (PercentRelativeLayout.LayoutParams) keyboardView.getLayoutParams();
                PercentRelativeLayout.LayoutParams categoryLayout = (PercentRelativeLayout.LayoutParams) categoryList.getLayoutParams();

                keyboardLayout.getPercentLayoutInfo().topMarginPercent = 0.5f;
                keyboardLayout.getPercentLayoutInfo().heightPercent = 0.5f;

                categoryLayout.getPercentLayoutInfo().bottomMarginPercent = 0.5f;

                categoryList.requestLayout();
                keyboardView.requestLayout();
            }
        });
        // The hint text comes from the core translation table under the key PH_SEARCH.
        searchField.setHint(App.getInstance().getCore().getTranslation("PH_SEARCH"));
        searchField.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                LogManager.getInstance().logVerbose("STORE", "onEditorAction: " + actionId + " keyEvent: " + keyEvent);
                // Done closes the keyboard and restores the layout the same way as the back key,
                // keeping the query.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    /*** Hide keyboard, show categories ****/
                    searchField.clearFocus();

                    mainCategories.setVisibility(View.VISIBLE);
                    PercentRelativeLayout.LayoutParams keyboardLayout = (PercentRelativeLayout.LayoutParams) keyboardView.getLayoutParams();
                    PercentRelativeLayout.LayoutParams categoryLayout = (PercentRelativeLayout.LayoutParams) categoryList.getLayoutParams();

                    keyboardLayout.getPercentLayoutInfo().topMarginPercent = 0.5f;
                    keyboardLayout.getPercentLayoutInfo().heightPercent = 0.5f;

                    categoryLayout.getPercentLayoutInfo().bottomMarginPercent = 0.5f;

                    categoryList.requestLayout();
                    keyboardView.requestLayout();
                }
                // Returning false leaves the editor action unconsumed, so the default handling
                // still runs.
                return false;
            }
        });
        searchField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Runs on every edit, including when resetSearch clears the field, so each change
                // of the text is posted to the adapters.
                searchParameters.setQuery(searchField.getText().toString());
                EventBus.getDefault().post(new ParametersChangedEvent());
            }
        });

        // A single horizontal row and a two-row horizontal grid of chips, each bound to a
        // KeyboardAdapter that shares searchParameters with the category list, so chip filters and
        // the typed query combine in one search.
        this.mainCategories = rootView.findViewById(R.id.main_categories);
        LinearLayoutManager llm1 = new LinearLayoutManager(getContext());
        llm1.setOrientation(LinearLayoutManager.HORIZONTAL);
        mainCategories.setLayoutManager(llm1);
        mainCategories.setAdapter( new KeyboardAdapter(App.getInstance().getCore(), searchParameters, true) );

        this.commonCategories = rootView.findViewById(R.id.common_categories);
        GridLayoutManager glm = new GridLayoutManager(getContext(), 2, GridLayoutManager.HORIZONTAL, false);
        commonCategories.setLayoutManager(glm);
        commonCategories.setAdapter( new KeyboardAdapter(App.getInstance().getCore(), searchParameters, false) );

        OverScrollDecoratorHelper.setUpOverScroll(commonCategories, OverScrollDecoratorHelper.ORIENTATION_HORIZONTAL);

        // Lets onFocusChange hide the soft keyboard whenever the field loses focus.
        searchField.setOnFocusChangeListener(this);

        return rootView;
    }

    @Override
    public void onDestroy() {
        // Unregistering first stops event handlers before the adapters are detached from the three
        // lists.
        EventBus.getDefault().unregister(this);

        commonCategories.setAdapter(null);
        mainCategories.setAdapter(null);
        categoryList.setAdapter(null);

        super.onDestroy();
    }

    @Override
    public void onLongPress(MotionEvent motionEvent) { }

    @Override
    public boolean onScroll(MotionEvent motionEvent, MotionEvent motionEvent1, float distanceX, float distanceY) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent motionEvent) { }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        LogManager.getInstance().logVerbose("STORE", "Focus changed "+ hasFocus + " - " + view + " - "+ searchField.isFocused());

        // All three ways of closing the keyboard call searchField.clearFocus(), which arrives here
        // and hides the soft input; focus changes from other views are ignored.
        if (view == searchField && !hasFocus) {
            //Hide keyboard
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    @Override
    public boolean onDown(MotionEvent motionEvent) {
        LogManager.getInstance().logVerbose("STORE", "onDown: " + motionEvent);
        // Returning true on down is what lets the touch listener keep receiving the gesture.
        return true;
    }

    @Override
    public boolean onFling(MotionEvent motionEvent, MotionEvent motionEvent1, float velocityX, float velocityY) {
        LogManager.getInstance().logVerbose("STORE", "Fling "+ motionEvent.getY() + " - " + motionEvent1.getY());

        // A fling in any direction and at any speed above the detector's threshold closes the
        // video panel.
        setFactoryHidden(true);
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();

        SoundManager.getInstance(getContext()).preload(SoundManager.SoundEffect.SOUND_BOOK_OPEN);

        // If search was showing it is shown again, which re-posts the parameters; otherwise
        // resetSearch clears any query and filters left from before.
        if (searchVisible) {
            try {
                setSearchVisible(true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            resetSearch();
        }
    }

    @Override
    public boolean onSingleTapUp(MotionEvent motionEvent) {
        LogManager.getInstance().logVerbose("STORE", "onSingleTapUp: " + motionEvent);
        // Returning false makes a tap's ACTION_UP come back as false, which is what lets the touch
        // listener toggle the video.
        return false;
    }

    @Override
    public void onStart() {
        super.onStart();

        // The adapter is created only once and gets the shared searchParameters and this fragment
        // as its click listener; setSearchVisible casts it to CategoryRowAdapter, so it must be
        // set before the call below.
        if (categoryList.getAdapter() == null) {
            categoryList.setAdapter( new CategoryRowAdapter(App.getInstance().getCore(), searchParameters, this) );
        }
        
        // A nonzero searchCategoryId opens the search panel with that category applied as a
        // filter.
        if (searchCategoryId != 0) {
            try {
                setSearchVisible(true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // On every layout pass while the keyboard panel is visible, the main category row is hidden
        // while the search field has focus and shown again once it has none. After an exception the
        // same check is tried once more 250 ms later on the main thread. onStop removes the listener.
        getView().getViewTreeObserver().addOnGlobalLayoutListener(layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                try {
                    if (getView() == null) {
                        return;
                    }
                    LogManager.getInstance().logVerbose("STORE", "Layout frame " + searchField.isFocused());
                    if (keyboardView != null && keyboardView.getVisibility() == View.VISIBLE) {

                        /*** Keyboards showing ***/
                        if (searchField != null && searchField.isFocused()) {
                            // The visibility checks make each branch act only once; since
                            // requestLayout starts another layout pass that calls this listener
                            // again, acting every time would keep scheduling layouts.
                            if (mainCategories != null && mainCategories.getVisibility() != View.GONE) {
                                mainCategories.setVisibility(View.GONE);
                                categoryList.requestLayout();
                                keyboardView.requestLayout();
                            }
                        } else if (mainCategories != null && mainCategories.getVisibility() == View.GONE) {
                            mainCategories.setVisibility(View.VISIBLE);
                            categoryList.requestLayout();
                            keyboardView.requestLayout();
                        }
                    }
                } catch (Exception e) { e.printStackTrace(); new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if (getView() == null) {
                                return;
                            }
                            LogManager.getInstance().logVerbose("STORE", "Layout frame " + searchField.isFocused());
                            if (keyboardView != null && keyboardView.getVisibility() == View.VISIBLE) {

                                /*** Keyboards showing ***/
                                if (searchField != null && searchField.isFocused()) {
                                    if (mainCategories != null && mainCategories.getVisibility() != View.GONE) {
                                        mainCategories.setVisibility(View.GONE);
                                        categoryList.requestLayout();
                                        keyboardView.requestLayout();
                                    }
                                } else if (mainCategories != null && mainCategories.getVisibility() == View.GONE) {
                                    mainCategories.setVisibility(View.VISIBLE);
                                    categoryList.requestLayout();
                                    keyboardView.requestLayout();
                                }
                            }
                        } catch (Exception e) { e.printStackTrace(); }
                    }
                }, 250); }
            }
        });

        // If the video panel was open when the fragment stopped, its background sound starts
        // again; onStop stops it.
        if (factoryVideoRunning) {
            SoundManager.getInstance(getContext()).playSound(SoundManager.SoundEffect.SOUND_GYAR_BG);
        }
    }

    @Override
    public void onStop() {
        if (getView() != null) {
            // Removing the listener stops it firing while the fragment is stopped, and keeps the
            // next onStart from stacking a second one.
            getView().getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
        }
        if (factoryVideoRunning) {
            SoundManager.getInstance(getContext()).stopSound(SoundManager.SoundEffect.SOUND_GYAR_BG);
        }
        super.onStop();
    }

    /**
     * With gone false, the content slides out using slide_down and becomes non-clickable at once,
     * the background sound starts, and the content is set GONE at the end with the videos loaded
     * if needed. With gone true, the content slides back using slide_up, the sound and videos
     * stop, and the content becomes clickable again at the end. factoryVideoRunning follows the
     * panel state for onStart and onStop.
     */
    private void setFactoryHidden(final boolean gone) {
        factoryVideoRunning = !gone;
        LogManager.getInstance().logVerbose("STORE", "Show factory " + gone);

        int animRes = gone ? R.anim.slide_up : R.anim.slide_down;

        Animation slide = AnimationUtils.loadAnimation(getContext(), animRes);

        if (!gone) {
            contentView.setClickable(false);
            LogManager.getInstance().logVerbose("STORE", "Load movies 3 "+videoViews[0].getDuration());
        }

        slide.setAnimationListener(new Animation.AnimationListener() {
            @Override public void onAnimationRepeat(Animation animation) { }
            @Override
            public void onAnimationStart(Animation animation) {
                if (gone) {
                    contentView.setVisibility(View.VISIBLE);

                    SoundManager.getInstance(getContext()).stopSound(SoundManager.SoundEffect.SOUND_GYAR_BG);

                    // VideoView reports a duration of -1 while it has no prepared player, so -1
                    // here means the videos are not loaded and there is nothing to stop.
                    if (videoViews[0].getDuration() != -1) {
                        for (VideoView video : videoViews) {
                            // stopPlayback releases the player, so the duration goes back to -1
                            // and the next reveal loads all seven videos again.
                            video.stopPlayback();
                            video.seekTo(0);
                        }
                    }
                } else {
                    SoundManager.getInstance(getContext()).playSound(SoundManager.SoundEffect.SOUND_GYAR_BG);
                }
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (!gone) {
                    // Once slid away, the content stops taking space and touches.
                    contentView.setVisibility(View.GONE);

                    if (videoViews[0].getDuration() == -1) {
                        // The seven raw resources match videoViews by index, so videoIds[i] plays
                        // in the view found under videoFrameIds[i]; both arrays and videoViews
                        // must stay the same length.
                        int[] videoIds = new int[]{R.raw.gyar_1, R.raw.gyar_2, R.raw.gyar_3, R.raw.gyar_4, R.raw.gyar_5, R.raw.gyar_6, R.raw.gyar_7};
                        for (int i = 0; i < videoIds.length; i++) {
                            // Builds an android.resource URI from the package name and the raw
                            // resource id.
                            Uri uri = Uri.parse("android.resource://" + getContext().getPackageName() + "/" + videoIds[i]);
                            VideoView vv = videoViews[i];
                            vv.setVideoURI(uri);
                            // A seek made before preparation is kept and applied once the video is
                            // prepared, so each view opens at position 1 ms.
                            vv.seekTo(1);
                        }
                    }
                } else {
                    // The content takes clicks again only after it has fully slid back into place.
                    contentView.setClickable(true);
                }
            }
        });
        contentView.startAnimation(slide);
    }

    @Override
    public void onItemClick(int itemId, int color, int categoryId) {

        if (getActivity() == null) {
            return;
        }

        if (categoryId == CategoryId.BADGE.getValue()) {
            Badge badge = App.getInstance().getCore().getBadge(itemId);
            ArrayList<String> buttonLabels = new ArrayList<>();
            ArrayList<hu.renvilio.bookrcore2.ui.fragment.base.MessageDialog.ButtonListener> buttonListeners = new ArrayList<hu.renvilio.bookrcore2.ui.fragment.base.MessageDialog.ButtonListener>();

            buttonListeners.add(new hu.renvilio.bookrcore2.ui.fragment.base.MessageDialog.ButtonListener() {
                @Override
                public void onButtonClick(hu.renvilio.bookrcore2.ui.fragment.base.MessageDialog messageDialog) {
                    messageDialog.dismiss();
                }
            });
            buttonLabels.add("BTN_OK");

            buttonListeners.add(new hu.renvilio.bookrcore2.ui.fragment.base.MessageDialog.ButtonListener() {
                @Override
                public void onButtonClick(hu.renvilio.bookrcore2.ui.fragment.base.MessageDialog messageDialog) {
                    messageDialog.dismiss();
                }
            });

            // Shows the dialog on the activity's fragment manager under the tag popup.
            MessageDialog.newInstance(badge.getTitle(), badge.getDescription(), buttonLabels, buttonListeners, null).show(getActivity().getSupportFragmentManager(), "popup");

        } else {
            SoundManager.getInstance(getContext()).playSound(SoundManager.SoundEffect.SOUND_BOOK_OPEN);
            ((MainActivity) getActivity()).openBookWithColor(itemId, color);
        }
    }

    /**
     * Clears search state in order: the stored argument, then the field, query and filters, then
     * the change event, and finally the hidden panel.
     */
    private void resetSearch() {
        // Writing 0 into the arguments stops a recreated fragment from reopening the category
        // search; getArguments() must be non-null here.
        getArguments().putInt(ARG_SEARCH_CATEGORY_ID, 0);
        searchCategoryId = 0;

        searchParameters.getFilters().clear();
        searchField.setText("");
        EventBus.getDefault().post(new ParametersChangedEvent());

        try {
            setSearchVisible(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    RecyclerView mainCategories, commonCategories;

    /**
     * Shows or hides the back button, the keyboard panel and the list's 50% bottom margin
     * together, and switches the row adapter between extended and normal mode. The list's adapter
     * must already be set, which onStart ensures before its own call.
     */
    public void setSearchVisible(boolean visible) {
        LogManager.getInstance().logVerbose("STORE","back: " + keyboardView);
        if (backButton != null) backButton.setVisibility(visible ? View.VISIBLE : View.GONE);
        if (keyboardView != null) keyboardView.setVisibility(visible ? View.VISIBLE : View.GONE);
        if (categoryList != null) {
            ((PercentRelativeLayout.LayoutParams) categoryList.getLayoutParams()).getPercentLayoutInfo().bottomMarginPercent = visible ? 0.5f : 0;
            final CategoryAdapter adapter = (CategoryRowAdapter) categoryList.getAdapter();

            if (visible) {
                searchVisible = true;
                adapter.setExtended(true);

                if (searchCategoryId != 0) {
                    // A nonzero searchCategoryId becomes a (CATEGORY, id) pair in the shared
                    // filters before the change is posted.
                    searchParameters.getFilters().add(new Pair<CategoryType, Integer>(CategoryType.CATEGORY, searchCategoryId));
                }

                EventBus.getDefault().post(new ParametersChangedEvent());
            } else {
                adapter.setExtended(false);
                searchVisible = false;
                // Hiding clears only the category id and leaves the filters in place; resetSearch
                // clears the filters before it calls this.
                searchCategoryId = 0;
            }
        }
    }
}
