package hu.telvirio.bookrkids.controls;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A LinearLayoutManager that lays out one extra screen of items beyond each edge, so the
 * neighbouring items are bound and loading before they scroll into view.
 */
public class PreCachingLayoutManager extends LinearLayoutManager {

    public PreCachingLayoutManager(Context context) {
        super(context);
    }

    public PreCachingLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    @Override
    protected void calculateExtraLayoutSpace(@NonNull RecyclerView.State state, @NonNull int[] extraLayoutSpace) {
        // One full width (or height) of the list on the start side and on the end side.
        int extra = getOrientation() == HORIZONTAL ? getWidth() : getHeight();
        extraLayoutSpace[0] = extra;
        extraLayoutSpace[1] = extra;
    }
}
