/*
 * Animation listener that waits three seconds after its animation ends and then asks MainActivity
 * to hide the notification by calling showNotification with null content and false.
 */
package hu.telvirio.bookrkids;

import android.view.View;
import android.view.animation.Animation;

class DelayedHideListener implements Animation.AnimationListener
{
    final MainActivity activity;
    final View view;

    DelayedHideListener(MainActivity activity, View view)
    {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animation animation)
    {
        this.view.requestLayout();
    }

    @Override
    public void onAnimationEnd(Animation animation)
    {
        this.view.postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
                // delayed hide animation
                activity.showNotification(null, null, false);
            }
        }, 3000);
    }

    @Override
    public void onAnimationRepeat(Animation animation)
    {

    }
}
