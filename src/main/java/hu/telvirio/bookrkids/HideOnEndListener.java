/*
 * Animation listener that sets the view to GONE once the animation ends, so it stops taking layout
 * space; start and repeat are ignored.
 */
package hu.telvirio.bookrkids;

import android.view.View;
import android.view.animation.Animation;

class HideOnEndListener implements Animation.AnimationListener
{
    final View view;

    HideOnEndListener(MainActivity activity, View view)
    {
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animation animation)
    {

    }

    @Override
    public void onAnimationEnd(Animation animation)
    {
        view.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation)
    {

    }
}
