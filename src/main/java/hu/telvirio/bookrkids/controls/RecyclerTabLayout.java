package hu.telvirio.bookrkids.controls;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

/**
 * A TabLayout with one numbered tab per item of a RecyclerView, the way setupWithViewPager does
 * it for a ViewPager: the tabs are built from the adapter, and the selected tab follows the item
 * the list settles on. Tab selections reach the OnTabSelectedListeners as usual; scrolling the
 * list to a selected tab is left to them.
 */
public class RecyclerTabLayout extends TabLayout {
    private RecyclerView recyclerView;

    private final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            if (newState != RecyclerView.SCROLL_STATE_IDLE || !(recyclerView.getLayoutManager() instanceof LinearLayoutManager)) {
                return;
            }
            LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            int position = layoutManager.findFirstCompletelyVisibleItemPosition();
            if (position == RecyclerView.NO_POSITION) {
                position = layoutManager.findLastCompletelyVisibleItemPosition();
            }
            if (position != RecyclerView.NO_POSITION && position != getSelectedTabPosition() && getTabAt(position) != null) {
                getTabAt(position).select();
            }
        }
    };

    public RecyclerTabLayout(Context context) {
        super(context);
    }

    public RecyclerTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RecyclerTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Replaces the tabs with one per adapter item, labelled 1, 2, 3..., selects the tab at
     * selected, and from then on follows the list.
     */
    public void setupWithRecyclerView(@NonNull RecyclerView recyclerView, int selected) {
        if (this.recyclerView != null) {
            this.recyclerView.removeOnScrollListener(scrollListener);
        }
        this.recyclerView = recyclerView;
        removeAllTabs();
        int count = recyclerView.getAdapter() == null ? 0 : recyclerView.getAdapter().getItemCount();
        for (int i = 0; i < count; i++) {
            addTab(newTab().setText(String.valueOf(i + 1)), false);
        }
        if (selected >= 0 && selected < count) {
            getTabAt(selected).select();
        }
        recyclerView.addOnScrollListener(scrollListener);
    }
}
