/*
 * Builds a full-screen dialog that cannot be canceled, whose only content is a centered circular
 * progress bar sized from a dimension resource.
 */
package hu.telvirio.bookrkids.manager;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import hu.telvirio.bookrkids.App;
import hu.telvirio.bookrkids.R;

/**
 * One shared progress dialog. show and hide act on the dialog built by the last createFor call.
 */
public class LoadingDialog {
    private static LoadingDialog instance;
    private Dialog                 dialog;

    public static LoadingDialog getInstance() {
        if (instance == null)
            instance = new LoadingDialog();

        return instance;
    }

    private LoadingDialog() {
    }

    /**
     * Exceptions are swallowed, so calling this before createFor, while dialog is still null, does
     * nothing.
     */
    public void hide() {
        try {
            dialog.dismiss();
        } catch (Exception e) {

        }
    }

    /**
     * Like hide, any exception is swallowed, so calling show before createFor does nothing.
     */
    public void show() {
        try {
            dialog.show();
        } catch (Exception e) {

        }
    }

    /**
     * Dismisses any previous dialog before replacing the field, so the old one does not stay on
     * screen. The new dialog is built but stays hidden until show is called.
     */
    public void createFor(Activity activity) {
        try {
            dialog.dismiss();
        } catch (Exception e) {
        }

        dialog = new Dialog(activity);

        LinearLayout contentView = new LinearLayout(activity);
        contentView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        contentView.setOrientation(LinearLayout.HORIZONTAL);
        contentView.setGravity(Gravity.CENTER);
        contentView.setBackgroundResource(android.R.color.transparent);

        ProgressBar progress = new ProgressBar(activity);
        // The size comes from the application's resources, not the activity's, and is used for
        // both width and height.
        int size = App.getInstance().getResources().getDimensionPixelSize(R.dimen.circle_progress);
        progress.setLayoutParams(new LinearLayout.LayoutParams(size, size));
        contentView.addView(progress);

        dialog.setContentView(contentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // With cancel disabled, the back key and outside taps cannot close it; only hide or
        // another createFor dismisses it.
        dialog.setCancelable(false);
    }
}
