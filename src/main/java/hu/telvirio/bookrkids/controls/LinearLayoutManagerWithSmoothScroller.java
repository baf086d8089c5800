/*
 * Replaces the default smooth scroll with a LinearSmoothScroller built on each call, whose snap
 * preference is the start edge on both axes. The scroll therefore ends with the target aligned to
 * the start of the list. The direction toward the target comes from this layout manager's own
 * computeScrollVectorForPosition.
 */
package hu.telvirio.bookrkids.controls;

import android.content.Context;
import android.graphics.PointF;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A LinearLayoutManager whose smooth scroll stops with the target item at the start of the list,
 * not merely somewhere on screen.
 */
public class LinearLayoutManagerWithSmoothScroller extends LinearLayoutManager {

    public LinearLayoutManagerWithSmoothScroller(Context context) {
        super(context);
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        RecyclerView.SmoothScroller smoothScroller = new LinearSmoothScroller(recyclerView.getContext()) {
            @Override
            public PointF computeScrollVectorForPosition(int targetPosition) {
                // The call is qualified with the outer class because the anonymous scroller has a
                // method of the same name.
                return LinearLayoutManagerWithSmoothScroller.this.computeScrollVectorForPosition(targetPosition);
            }

            @Override
            protected int getVerticalSnapPreference() {
                // The start snap applies on whichever axis the list scrolls.
                return SNAP_TO_START;
            }

            @Override
            protected int getHorizontalSnapPreference() {
                return SNAP_TO_START;
            }
        };
        // The target has to be set before startSmoothScroll runs.
        smoothScroller.setTargetPosition(position);
        startSmoothScroll(smoothScroller);
    }
}
