/*
 * Measures the soft keyboard's height with an invisible popup and reports it to a
 * PopupLayoutListener. The popup is zero pixels wide and full height and resizes for the input
 * method, so on each layout pass its visible frame ends where the keyboard begins. Callers
 * construct it, set a listener, call show once the activity window is attached, and call close to
 * stop the callbacks.
 */
package hu.renvilio.bookrcore2.popup;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.PopupWindow;

import androidx.annotation.LayoutRes;

public class SoftKeyboardPopup extends PopupWindow {

    private View popupView;
    private View anchorView;
    private int portraitKeyboardHeight;
    private int landscapeKeyboardHeight;
    private Activity activity;
    private PopupLayoutListener listener;

    public SoftKeyboardPopup(final Activity activity, @LayoutRes int layoutResId) {
        super(activity);
        this.activity = activity;

        // init Views
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        popupView = inflater.inflate(layoutResId, null, false);
        setContentView(popupView);

        // ADJUST_RESIZE is what shrinks the popup's visible frame as the keyboard opens;
        // STATE_VISIBLE asks for the keyboard when the popup shows.
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);

        anchorView = activity.findViewById(android.R.id.content);

        // Zero width keeps the popup from covering the content beneath while it still gets layout
        // passes.
        setWidth(0);
        setHeight(WindowManager.LayoutParams.MATCH_PARENT);

        popupView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (popupView != null) {
                    updateKeyboardHeight();
                }
            }
        });
    }

    private void updateKeyboardHeight() {
        Point point = new Point();
        activity.getWindowManager().getDefaultDisplay().getSize(point);

        Rect rectangle = new Rect();
        popupView.getWindowVisibleDisplayFrame(rectangle);

        int orientation = activity.getResources().getConfiguration().orientation;
        // Display height minus the visible frame's bottom: a 1920-pixel display with the frame
        // ending at 1200 gives a 720-pixel keyboard.
        int keyboardHeight = point.y - rectangle.bottom;
        // Zero means the keyboard is hidden; 0 is reported and the saved heights keep their last
        // values.
        if (keyboardHeight == 0) {
            notifyListener(0, orientation);
        } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            portraitKeyboardHeight = keyboardHeight;
            notifyListener(portraitKeyboardHeight, orientation);
        } else {
            landscapeKeyboardHeight = keyboardHeight;
            notifyListener(landscapeKeyboardHeight, orientation);
        }
    }

    public void close(){
        // Cleared before dismiss so no keyboard callback reaches the old listener afterwards.
        listener = null;
        dismiss();
    }

    public void show(){
        if (!isShowing()) {
            // Without a window token the activity window is not attached yet, and show does
            // nothing.
            if (anchorView.getWindowToken() != null) {
                setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                showAtLocation(anchorView, Gravity.NO_GRAVITY, 0, 0);
            }
        }
    }

    public void setListener(PopupLayoutListener listener) {
        this.listener = listener;
    }

    private void notifyListener(int height, int orientation){
        if(listener != null) listener.onKeyboardChanged(height, orientation);
    }
}
