/*
 * Builds a full-screen dialog that shows a title, a message and a row of text buttons from a
 * layout chosen by the subclass. The subclass also supplies the view ids and maps between button
 * slots and views. Title, message, button titles and initial content come from the arguments, or
 * after recreation from saved state, and are written back on save. onCreateView binds these values
 * to the views and fills the button slots. Clicks are routed by slot index to the matching
 * listener. showFragment later swaps the message and buttons for a child fragment placed in the
 * content container.
 */
package hu.renvilio.bookrcore2.ui.fragment.base;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import hu.renvilio.bookrcore2.ui.fragment.CoreDialogFragment;

import java.util.ArrayList;

public abstract class MessageDialog extends CoreDialogFragment implements View.OnClickListener {
    private static final String ARG_TITLE = "ARG_TITLE";
    private static final String ARG_MESSAGE = "ARG_MESSAGE";
    private static final String ARG_BUTTON_TITLES = "ARG_BUTTON_TITLES";
    private static final String ARG_INITIAL_CONTENT = "ARG_INITIAL_CONTENT";

    public enum ContentType {
        SUBSCRIBE;
    }

    protected String title = "";
    protected String message = "";
    /**
     * Index i of buttonTitles labels button slot i. Index i of buttonListeners handles the click
     * on that same slot.
     */
    protected ArrayList<String> buttonTitles;
    protected ArrayList<ButtonListener> buttonListeners;
    protected ContentType initialContent;

    private ViewGroup buttonContainer;
    private TextView messageView;
    private View contentContainer;

    public interface ButtonListener {
        void onButtonClick(MessageDialog dialog);
    }

    private void restoreArguments(@NonNull Bundle args) {
        title = args.getString(ARG_TITLE, "");
        message = args.getString(ARG_MESSAGE, "");
        // Both getString calls fall back to an empty string. The title list and initial content
        // become null when their keys are absent.
        buttonTitles = args.getStringArrayList(ARG_BUTTON_TITLES);
        initialContent = (ContentType) args.getSerializable(ARG_INITIAL_CONTENT);
    }

    protected void populateButtons() {
        if (buttonContainer != null) {
            // Each child slot i is shown with title i if the list has that index, and hidden
            // otherwise. For example, three slots and two titles show slots 0 and 1 and hide slot
            // 2.
            for (int i = 0; i < buttonContainer.getChildCount(); i++) {
                TextView button = getButtonView(buttonContainer, i);
                if (i < buttonTitles.size()) {
                    button.setVisibility(View.VISIBLE);
                    button.setText(buttonTitles.get(i));
                    button.setOnClickListener(this);
                } else {
                    button.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        // The subclass maps the clicked view back to its slot. If a listener exists at that index
        // it runs and decides whether to dismiss. If there is no listener list or the index lies
        // beyond it, the dialog just dismisses, so a titled button without a listener acts as a
        // close button.
        int buttonIndex = getButtonIndex(buttonContainer, v);
        if (buttonListeners != null && buttonIndex < buttonListeners.size()) {
            buttonListeners.get(buttonIndex).onButtonClick(this);
        } else {
            dismiss();
        }
    }

    /**
     * Instance state saving and argument handling
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Saved state takes priority over the arguments, and both go through the same restore
        // routine.
        if (savedInstanceState != null) {
            restoreArguments(savedInstanceState);
        } else if (getArguments() != null) {
            restoreArguments(getArguments());
        }
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        outState.putString(ARG_TITLE, title);
        outState.putString(ARG_MESSAGE, message);
        // Only these four values are saved. The listener list lives only in the field.
        outState.putStringArrayList(ARG_BUTTON_TITLES, buttonTitles);
        outState.putSerializable(ARG_INITIAL_CONTENT, initialContent);
        super.onSaveInstanceState(outState);
    }

    @IdRes
    protected abstract int getContentContainerId();

    @IdRes
    protected abstract int getTitleId();

    @IdRes
    protected abstract int getMessageId();

    @IdRes
    protected abstract int getButtonContainerId();

    @LayoutRes
    protected abstract int getLayoutId();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout is inflated without attaching, as the dialog framework adds the view itself.
        View view = inflater.inflate(getLayoutId(), container, false);
        TextView titleView = view.findViewById(getTitleId());
        // The title view is optional in the subclass layout. Without it, no title is shown.
        if (titleView != null) {
            titleView.setText(title);
        }
        messageView = view.findViewById(getMessageId());
        messageView.setText(message);
        buttonContainer = view.findViewById(getButtonContainerId());

        // This runs after buttonContainer is assigned, because populateButtons does nothing while
        // the container is null.
        populateButtons();

        contentContainer = view.findViewById(getContentContainerId());
        if (contentContainer != null) {
            // The subclass can fill the container first. It then stays hidden until showFragment
            // makes it visible.
            onContentContainerReady(contentContainer);
            contentContainer.setVisibility(View.GONE);
        }
        return view;
    }

    protected abstract void onContentContainerReady(@NonNull View containerView);

    protected void showFragment(Fragment fragment) {
        //Remove buttons
        buttonTitles.clear();
        buttonListeners.clear();
        populateButtons();
        messageView.setVisibility(View.GONE);
        contentContainer.setVisibility(View.VISIBLE);
        // Padding values are in pixels, with the larger bottom value leaving space below the
        // embedded fragment.
        contentContainer.setPadding(10, 10, 10, 110);

        //Show the given fragment in the content container
        FragmentManager fm = getChildFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // Replace swaps out any fragment already in the container. It is tagged with its simple
        // class name, so showing the same fragment class again reuses that tag.
        ft.replace(contentContainer.getId(), fragment, fragment.getClass().getSimpleName());
        // This commit is allowed even after state has been saved, but such a change may not
        // survive recreation.
        ft.commitAllowingStateLoss();
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            if (dialog.getWindow() != null) {
                // The window is stretched to fill the screen. Its background is white with alpha
                // 128 of 255, about half transparent, so the screen behind stays visible.
                dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                ColorDrawable cd = new ColorDrawable(Color.WHITE);
                cd.setAlpha(128);
                dialog.getWindow().setBackgroundDrawable(cd);
            }
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        if (dialog.getWindow() != null) {
            // The fullscreen flag hides the status bar while the dialog is shown.
            dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        return dialog;
    }

    /**
     * Abstract methods for accessing views
     **/
    @NonNull
    protected abstract TextView getButtonView(@NonNull ViewGroup buttonContainer, int index);

    /**
     * This must be the inverse of getButtonView: for slot i, passing in that slot's view returns
     * i, because onClick uses the result to pick a listener.
     */
    protected abstract int getButtonIndex(@NonNull ViewGroup buttonContainer, View v);
}
