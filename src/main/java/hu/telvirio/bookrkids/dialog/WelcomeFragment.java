/*
 * Shows the welcome screen: a horizontal list of book covers filtered by the user's age category,
 * a hand the user drags along a track to pick one of three categories, and a rabbit image and
 * title that follow the chosen category. Releasing the hand snaps it to a stop, calls
 * showCategory, which updates the adapter, title and image and saves the choice in the core, and
 * plays a random rabbit sound. The fragment listens on the default EventBus from onCreate to
 * onDestroy, builds a fresh adapter in each onStart, restores the saved category and hand position
 * in onResume, and loads sounds in onResume and unloads them in onStop. Tapping the rabbit or the
 * store button opens category 0 in MainActivity.
 */
package hu.telvirio.bookrkids.dialog;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageSwitcher;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import hu.telvirio.bookrkids.App;
import hu.telvirio.bookrkids.MainActivity;
import hu.telvirio.bookrkids.R;
import hu.telvirio.bookrkids.SoundManager;
import hu.telvirio.bookrkids.SoundManager.SoundEffect;
import hu.telvirio.bookrkids.adapters.BookCoverAdapter;
import hu.telvirio.bookrkids.controls.PreCachingLayoutManager;
import hu.telvirio.bookrkids.events.ConnectivityChangedEvent;
import hu.telvirio.bookrkids.events.FavoriteChangedEvent;
import hu.renvilio.bookrcore2.Category;
import hu.renvilio.bookrcore2.catalog.BookCardAdapter;
import hu.renvilio.bookrcore2.log.LogManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * A simple fragment subclass.
 * Activities that contain this fragment must implement the
 * {@link WelcomeFragment.OnFragmentInteractionListener} interface.
 */
public class WelcomeFragment extends hu.renvilio.bookrcore2.ui.fragment.base.WelcomeFragment implements BookCardAdapter.ClickListener, View.OnClickListener {

    private static final String TAG = WelcomeFragment.class.getSimpleName();

    private RecyclerView bookList;
    private BookCoverAdapter adapter;
    private TextView categoryTitle;
    private ImageSwitcher rabbitSwitcher;
    /**
     * Set on touch down to the hand's rounded translation and on each move to the finger's y
     * inside the parent; the release logic reads the hand's translation, not this field.
     */
    private int touchY;

    /**
     * Has no methods; onAttach only checks that the host context implements it.
     */
    public interface OnFragmentInteractionListener {

    }

    public WelcomeFragment() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws a RuntimeException naming the context, so a host without the interface cannot
        // attach this fragment.
        if (!(context instanceof OnFragmentInteractionListener)) {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * MAIN thread mode delivers the event on the UI thread, where adapter changes must happen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFavoriteChanged(FavoriteChangedEvent event) {
        adapter.reloadData();
    }

    @Override
    public void onClick(View v) {
        // The store button and the rabbit image share one branch: play the store sound, then ask
        // the host, cast to MainActivity, to open category 0.
        switch (v.getId())
        {
            case R.id.gotostore:
            case R.id.rabbit_switcher:
                SoundManager.getInstance(getContext()).playSound(SoundEffect.SOUND_ENTER_STORE);
                ((MainActivity)(getActivity())).openCategory(0);
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onConnectivityChanged(ConnectivityChangedEvent event) {
        LogManager.getInstance().logVerbose(TAG, "Update by connectivity");
        // Rebinds every visible cover without calling reloadData, unlike onFavoriteChanged.
        adapter.notifyDataSetChanged();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {}
        // Paired with unregister in onDestroy, so the subscription lasts for the fragment's whole
        // lifetime, across view recreation.
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        final ViewGroup root = (ViewGroup) inflater.inflate(R.layout.fragment_welcome3, container, false);


        // 360fok a szerkezet
        final View fan = root.findViewById(R.id.fan);
        // Posted so the animation starts once the view is attached: a 1000 ms linear turn about
        // the view's centre, repeated forever, after which the fan is shown.
        fan.post(new Runnable() {
            @Override
            public void run() {
                RotateAnimation anim = new RotateAnimation(0.0f, 360.0f, Animation.RELATIVE_TO_SELF ,0.5f , Animation.RELATIVE_TO_SELF ,0.5f);
                anim.setDuration(1000);
                anim.setInterpolator(new LinearInterpolator());
                anim.setRepeatCount(Animation.INFINITE);
                fan.startAnimation(anim);
                root.findViewById(R.id.fan).setVisibility(View.VISIBLE);
            }
        });

        bookList = root.findViewById(R.id.booklist);
        // The list's own size does not depend on its contents, so adapter changes need not
        // relayout the RecyclerView itself.
        bookList.setHasFixedSize(true);

        final LinearLayoutManager layoutManager = new PreCachingLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        bookList.setLayoutManager(layoutManager);

        // 5,1667 kategória sínszerelték
        final View chainTop = root.findViewById(R.id.chain_top);
        final View chainBottom = root.findViewById(R.id.chain_bottom);
        // Pixel length of one repeat of the chain pattern, used as the wrap period below; a rail
        // height of 30 px gives round(154.99999) = 155.
        final int chainPeriod = Math.round(getResources().getDimension(R.dimen.category_rail_height) * 5.1666665f);

        bookList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Java's % keeps the sign of the dividend, so the offset wraps within one
                // chain period and is then shifted two periods left. The chain's left edge
                // stays between -3 and -1 periods. The top chain moves against the scroll and the
                // bottom chain with it. Example: scale 155, left -310, dx 20 gives (-330 % 155) -
                // 310 = -330.
                chainTop.setLeft( (chainTop.getLeft()-dx) % chainPeriod - chainPeriod*2 );
                chainBottom.setLeft( (chainBottom.getLeft()+dx) % chainPeriod - chainPeriod*2 );
            }
        });

        categoryTitle = root.findViewById(R.id.catTitle);
        rabbitSwitcher = root.findViewById(R.id.rabbit_switcher);

        // ImageSwitcher calls this factory to build its two child views; CENTER_INSIDE scales each
        // rabbit down to fit without cropping.
        rabbitSwitcher.setFactory(new ViewSwitcher.ViewFactory() {
            @Override
            public View makeView() {
                ImageView view = new ImageView(getContext());
                view.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                return view;
            }
        });

        // Declare the out animation and load it using AnimationUtils class
        Animation fadeOut = AnimationUtils.loadAnimation(getContext(),android.R.anim.fade_out);
        fadeOut.setDuration(200);
        fadeOut.setInterpolator(new AccelerateInterpolator());

        // Only an out animation is set, so the old rabbit fades out over 200 ms while the new one
        // appears at once.
        rabbitSwitcher.setOutAnimation(fadeOut);

        root.findViewById(R.id.gotostore).setOnClickListener(this);
        rabbitSwitcher.setOnClickListener(this);

        final View catHand = root.findViewById(R.id.catHand);
        final View parent = (View)catHand.getParent();

        // Six sounds; Math.round(Math.random()*5) yields 0 to 5, which stays inside the array.
        final SoundEffect rabbitSounds[] = {SoundEffect.SOUND_NYUSZI1, SoundEffect.SOUND_NYUSZI2, SoundEffect.SOUND_NYUSZI3, SoundEffect.SOUND_NYUSZI4, SoundEffect.SOUND_NYUSZI5, SoundEffect.SOUND_NYUSZI6};

        // Returns true for every event, so the parent keeps receiving the whole gesture after
        // ACTION_DOWN.
        parent.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int height = parent.getHeight();
                int handHeight = catHand.getHeight();
                // The hand's travel range; its quarters mark the snap thresholds used on release.
                float maxHeight = height - handHeight;
                float y = catHand.getTranslationY();
                switch (event.getAction())
                {
                    case MotionEvent.ACTION_DOWN:
                        touchY = Math.round(y);
                        break;
                    case MotionEvent.ACTION_MOVE:
                        touchY = (int)event.getY();
                        // Clamps the finger's y to 0..maxHeight; (maxHeight / 4) * 4 is just
                        // maxHeight rounded. With maxHeight 400, a finger at -20 gives 0 and at
                        // 450 gives 400.
                        y = Math.min(Math.max(touchY, 0), Math.round((maxHeight / 4) * 4));
                        catHand.setTranslationY(y);
                        return true;
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_UP:
                        // Snaps by the hand's current translation. With parent height 500 and hand
                        // 100, maxHeight is 400 and a quarter is 100: y 50 snaps to 0 and picks
                        // category 3; y 320 exceeds 300, snaps to 400 and picks 1; y 200 snaps to
                        // 200 and picks 2.
                        int cat = 3;
                        if (y<maxHeight/4) {
                            y = 0;
                            showCategory(3);
                            SoundManager.getInstance(getContext()).playSound(rabbitSounds[(int) Math.round(Math.random()*5)]);
                        }
                        else if (y>Math.round((maxHeight / 4)*3)) {
                            y = Math.round((maxHeight / 4)*4);
                            cat = 1;
                            showCategory(cat);
                            SoundManager.getInstance(getContext()).playSound(rabbitSounds[(int) Math.round(Math.random()*5)]);
                        }
                        else {
                            cat = 2;
                            y = Math.round((maxHeight / 4)*2);
                            showCategory(cat);
                            SoundManager.getInstance(getContext()).playSound(rabbitSounds[(int) Math.round(Math.random()*5)]);
                        }

                        // Logs the chosen category at level 6 under "user.settings", once per
                        // release or cancel.
                        LogManager.getInstance().log(6, "user.settings", "Korkategória választás - " + cat ,null);
                        break;
                }

                // Applies the snapped position; for other actions it reapplies the unchanged
                // translation.
                catHand.setTranslationY(y);
                return true;
            }
        });



        return root;
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        LogManager.getInstance().logVerbose("agecat", "" + App.getInstance().getCore().getUserAgeCategory());
        // Restores the saved category; showCategory retries until the catalog has it.
        showCategory(App.getInstance().getCore().getUserAgeCategory());
        if (getView()!=null) {
            final View catHand = getView().findViewById(R.id.catHand);
            if (catHand!=null) {
                final View parent = (View)catHand.getParent();
                if (parent!=null) {
                    // Posted so the parent and hand have measured heights. Category 1 puts the
                    // hand at the bottom, 2 in the middle, 3 and 5 at the top, and any other value
                    // leaves it at 0 (top). With maxHeight 400, category 2 gives 200.
                    parent.post(new Runnable() {
                        @Override
                        public void run() {
                            if (catHand!=null) {
                                if (parent!=null) {
                                    int height = parent.getHeight();
                                    int handHeight = catHand.getHeight();
                                    float maxHeight = height - handHeight;
                                    int cat = App.getInstance().getCore().getUserAgeCategory();
                                    float y = 0;
                                    switch (cat) {
                                        case 1:
                                            y = Math.round((maxHeight / 4) * 4);
                                            break;
                                        case 2:
                                            y = Math.round((maxHeight / 4) * 2);
                                            break;
                                        case 3:
                                            y = 0;
                                            break;
                                        case 5:
                                            y = 0;
                                            break;
                                    }
                                    catHand.setTranslationY(y);
                                }
                            }
                        }
                    });
                }
            }
        }
        // Loaded here and released in onStop, so each return to the foreground loads them again.
        SoundManager.getInstance(getContext()).preload(SoundEffect.SOUND_BOOK_OPEN);
        SoundManager.getInstance(getContext()).preload(SoundEffect.SOUND_ENTER_STORE);
        SoundManager.getInstance(getContext()).preload(SoundEffect.SOUND_NYUSZI1);
        SoundManager.getInstance(getContext()).preload(SoundEffect.SOUND_NYUSZI2);
        SoundManager.getInstance(getContext()).preload(SoundEffect.SOUND_NYUSZI3);
        SoundManager.getInstance(getContext()).preload(SoundEffect.SOUND_NYUSZI4);
        SoundManager.getInstance(getContext()).preload(SoundEffect.SOUND_NYUSZI5);
        SoundManager.getInstance(getContext()).preload(SoundEffect.SOUND_NYUSZI6);
        // Shows the consent dialog on every resume until the preferences are accepted.
        if (!App.getInstance().getSettingsManager().isPreferencesAccepted()) {
            PrivacyConsentDialog.newInstance(null).show(this.getFragmentManager(), "PRIVACY_CONSENT");
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // A new adapter is built on each start and replaces the previous one; its mode comes from
        // the stored age category.
        adapter = new BookCoverAdapter(this.getActivity(), App.getInstance().getCore(), this, false, true, Integer.MAX_VALUE, null);
        adapter.setBackgroundColor(R.color.background1);
        adapter.setMode(App.getInstance().getCore().getUserAgeCategory(), true);
        bookList.setAdapter(adapter);

    }

    @Override
    public void onStop() {
        super.onStop();
        // Releases the sounds preloaded in onResume except SOUND_BOOK_OPEN.
        SoundManager.getInstance(getContext()).unloadSound(SoundEffect.SOUND_ENTER_STORE);
        SoundManager.getInstance(getContext()).unloadSound(SoundEffect.SOUND_NYUSZI1);
        SoundManager.getInstance(getContext()).unloadSound(SoundEffect.SOUND_NYUSZI2);
        SoundManager.getInstance(getContext()).unloadSound(SoundEffect.SOUND_NYUSZI3);
        SoundManager.getInstance(getContext()).unloadSound(SoundEffect.SOUND_NYUSZI4);
        SoundManager.getInstance(getContext()).unloadSound(SoundEffect.SOUND_NYUSZI5);
        SoundManager.getInstance(getContext()).unloadSound(SoundEffect.SOUND_NYUSZI6);
    }

    /**
     * While the catalog has no category for this id, retries on the main thread every second for as
     * long as the fragment has its view. Once found, it updates the list, title and rabbit image and
     * stores the id as the selected category.
     */
    private void showCategory (final int categoryId) {
        // Returns null until the catalog has loaded this age range, which triggers the retry
        // below.
        final Category category = App.getInstance().getCore().getAgeRange(categoryId);
        if (category==null) {
            // category not loaded yet, retry in a second
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The chain ends with the fragment's view.
                    if (getView() != null) {
                        showCategory(categoryId);
                    }
                }
            }, 1000);
        }
        else {
            adapter.setMode(category.getId(), true);
            // Shows only the first space-separated word of the category title, e.g. "Kicsik
            // olvasnak" gives "Kicsik".
            categoryTitle.setText(category.getTitle().split(" ")[0]);
            int resource = 0;
            // Only ids 1 to 3 map to a rabbit image; any other id leaves resource at 0.
            switch (categoryId) {
                case 1:
                    resource = R.drawable.ic_bookr_nyuszi_1;
                    break;
                case 2:
                    resource = R.drawable.ic_bookr_nyuszi_2;
                    break;
                case 3:
                    resource = R.drawable.ic_bookr_nyuszi_3;
                    break;
            }
            // Resources.getDrawable throws for resource 0; the catch prints the trace and keeps
            // the previous image while the rest of the update goes on.
            try {
                rabbitSwitcher.setImageDrawable(getResources().getDrawable(resource));
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Saves the id in the core, so onStart and onResume restore it next time.
            App.getInstance().getCore().setUserAgeCategory(categoryId);
        }
    }

    @Override
    public void onItemClick(int bookId, int color, int mode) {
        // Plays the book-open sound, preloaded in onResume, then asks MainActivity to open the
        // book with the card's color.
        SoundManager.getInstance(getContext()).playSound(SoundEffect.SOUND_BOOK_OPEN);
        ((MainActivity)(getActivity())).openBookWithColor(bookId, color);

    }
}
