package hu.renvilio.bookrcore2.ui;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

/**
 * Static view helpers shared by the screens.
 */
public class ViewHelper {

    /**
     * Disables the views and enables them again after the given seconds, so a quick second tap
     * cannot start the same action twice.
     */
    public static void disableViewsTemporarily(int seconds, final View... views) {
        for (View view : views) {
            view.setEnabled(false);
        }
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                for (View view : views) {
                    view.setEnabled(true);
                }
            }
        }, seconds * 1000L);
    }

    /**
     * The nearest ViewPager among the view's parents, or null when there is none.
     */
    @Nullable
    public static ViewPager findViewPager(View view) {
        ViewParent parent = view.getParent();
        while (parent != null && !(parent instanceof ViewPager)) {
            parent = parent.getParent();
        }
        return (ViewPager) parent;
    }

    /**
     * Two-tap confirmation. The first tap selects the view and returns false; a tap on the selected
     * view clears the selection and returns true. The layout shows the selected state.
     */
    public static boolean approveText(TextView view) {
        return approve(view);
    }

    /**
     * Two-tap confirmation as approveText, also showing icon while the view waits for the second
     * tap and emptyIcon otherwise.
     */
    public static boolean approveImage(ImageView view, @DrawableRes int icon, @DrawableRes int emptyIcon) {
        boolean approved = approve(view);
        view.setImageResource(approved ? emptyIcon : icon);
        return approved;
    }

    private static boolean approve(View view) {
        view.setSelected(!view.isSelected());
        return !view.isSelected();
    }
}
