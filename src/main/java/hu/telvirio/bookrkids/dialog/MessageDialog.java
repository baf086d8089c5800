package hu.telvirio.bookrkids.dialog;

import android.os.Bundle;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import hu.telvirio.bookrkids.App;
import hu.telvirio.bookrkids.R;
import hu.telvirio.bookrkids.account.ui.LoginNavFragment;
import hu.telvirio.bookrkids.account.ui.SubscribeOptionsFragment;
import hu.telvirio.bookrkids.events.LoginEvent;
import hu.telvirio.bookrkids.events.SubscribeEvent;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Dialog that swaps its content container between two fragments and rebuilds the button row on
 * each swap.
 */
public class MessageDialog extends hu.renvilio.bookrcore2.ui.fragment.base.MessageDialog {

    /**
     * Shows LoginNavFragment. With addSubscribeButton, a subscribe button comes before OK, and its
     * listener calls showSubscribeOptions.
     */
    public void showLogin(boolean addSubscribeButton) {
        Fragment frag = new LoginNavFragment();
        frag.setArguments(new Bundle());

        showFragment(frag);

        // Subscribe is added before OK so it takes the lower index, matching the listener added
        // next to it.
        if (addSubscribeButton) {
            buttonTitles.add("BTN_SUBSCRIBE");
            buttonListeners.add(new ButtonListener() {
                @Override
                public void onButtonClick(hu.renvilio.bookrcore2.ui.fragment.base.MessageDialog dialog) {
                    ((MessageDialog) dialog).showSubscribeOptions();
                }
            });
        }

        buttonTitles.add("BTN_OK");
        // Runs after the lists are filled so the rebuilt buttons include the entries just added.
        populateButtons();
    }

    /**
     * Shows SubscribeOptionsFragment. Its login button calls showLogin(true), so the two
     * views toggle back and forth.
     */
    void showSubscribeOptions() {
        Fragment frag = new SubscribeOptionsFragment();
        frag.setArguments(new Bundle());

        showFragment(frag);

        buttonTitles.add("BTN_LOGIN");
        buttonListeners.add(new ButtonListener() {
            @Override
            public void onButtonClick(hu.renvilio.bookrcore2.ui.fragment.base.MessageDialog dialog) {
                ((MessageDialog) dialog).showLogin(true);
            }
        });

        buttonTitles.add("BTN_OK");
        populateButtons();
    }

    /**
     * Delivered on the main thread because it swaps fragments. A logged-out or already subscribed
     * user closes the dialog; a logged-in user without a subscription gets showSubscribeOptions.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleLoginEvent(LoginEvent event) {
        if (!App.getInstance().getCore().isLoggedIn() || App.getInstance().getCore().hasActiveSubscription()) {
            this.dismiss();
        } else {
            showSubscribeOptions();
        }
    }

    /**
     * Any subscribe event switches views; the event itself is not read.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleSubscribeEvent(SubscribeEvent event) {
        showSubscribeOptions();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);

        // Runs after super.onCreateView has built the view, so the containers exist before the
        // swap.
        if (initialContent == ContentType.SUBSCRIBE) {
            showSubscribeOptions();
        }

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registered only between onStart and onStop, so events posted while the dialog is stopped
        // never reach it.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    /**
     * Title, message, button titles and content type go into arguments, the texts as the core
     * translates them (a text that is no key comes back unchanged). Listeners can't be put in a
     * Bundle, so they are held only in the field.
     */
    @NonNull
    public static MessageDialog newInstance(@NonNull String title, @NonNull String message, @Nullable ArrayList<String> buttonTitles, @Nullable ArrayList<ButtonListener> buttonListeners, @Nullable ContentType initialContent) {
        MessageDialog dialog = new MessageDialog();
        Bundle args = new Bundle();
        args.putString("ARG_TITLE", App.getInstance().getCore().getTranslation(title));
        args.putString("ARG_MESSAGE", App.getInstance().getCore().getTranslation(message));
        args.putStringArrayList("ARG_BUTTON_TITLES", buttonTitles);
        args.putSerializable("ARG_INITIAL_CONTENT", initialContent);
        dialog.setArguments(args);
        dialog.buttonListeners = buttonListeners;

        return dialog;
    }

    @Override
    protected void onContentContainerReady(@NonNull View view) {
        // The content container must sit in a LinearLayout, or this cast throws
        // ClassCastException.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.getLayoutParams();

        // With no attached activity the layout params stay as they are.
        if (getActivity() != null) {
            Display display = getActivity().getWindowManager().getDefaultDisplay();
            android.graphics.Point size = new android.graphics.Point();
            display.getSize(size);

            // Checking if we have a tablet (xlarge = 4)
            if ((getResources().getConfiguration().screenLayout & android.content.res.Configuration.SCREENLAYOUT_SIZE_XLARGE) == android.content.res.Configuration.SCREENLAYOUT_SIZE_XLARGE) {
                // If we have a tablet
                params.width = Math.round(size.x * 0.7f);
                // Example: a 1280x800 tablet screen gives 896x560.
                params.height = Math.round(size.y * 0.7f);
            } else {
                // If we have a mobile
                params.width = Math.round(size.x * 0.9f);
                // Example: a 1080x1920 phone screen gives 972x1728.
                params.height = Math.round(size.y * 0.9f);
            }
        }
    }

    /**
     * Button titles, including those added on a swap, are shown as the core translates them.
     */
    @Override
    protected void populateButtons() {
        for (int i = 0; i < buttonTitles.size(); i++) {
            buttonTitles.set(i, App.getInstance().getCore().getTranslation(buttonTitles.get(i)));
        }
        super.populateButtons();
    }

    @NonNull
    @Override
    protected TextView getButtonView(@NonNull ViewGroup buttonContainer, int index) {
        // Buttons map to list indices by child position, so the container must hold only the
        // button TextViews, in order.
        return (TextView) buttonContainer.getChildAt(index);
    }

    @Override
    protected int getButtonIndex(@NonNull ViewGroup buttonsContainer, View view) {
        // Returns -1 when view is not a direct child of the container.
        return buttonsContainer.indexOfChild(view);
    }

    @Override
    protected int getButtonContainerId() {
        return R.id.popup_buttons;
    }

    @Override
    protected int getContentContainerId() {
        return R.id.popup_fragment;
    }

    @Override
    protected int getMessageId() {
        return R.id.popup_message;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_popup;
    }

    @Override
    protected int getTitleId() {
        return R.id.popup_title;
    }

}
