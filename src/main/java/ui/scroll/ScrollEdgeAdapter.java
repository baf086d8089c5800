package ui.scroll;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import me.everything.android.ui.overscroll.adapters.IOverScrollDecoratorAdapter;

/**
 * Allows determining whether a {@link RecyclerView} is scrolled to either of its ends (in the appropriate direction).
 * While {@link #disabled} is set, neither end is reported.
 */
public class ScrollEdgeAdapter implements IOverScrollDecoratorAdapter
{
    /**
     * Must have a LinearLayoutManager or StaggeredGridLayoutManager attached before this adapter
     * is built; the constructor rejects anything else.
     */
    protected final RecyclerView recyclerView;
    protected final ScrollEdgeAdapter.EdgeProbe edges;
    protected boolean disabled = false;

    /**
     * Creates the {@link ScrollEdgeAdapter} and automatically determines whether the {@link RecyclerView}'s
     * layout manager is horizontal or vertical.
     * @param recyclerView The {@link RecyclerView} to probe edges of.
     */
    public ScrollEdgeAdapter(RecyclerView recyclerView)
    {
        this.recyclerView = recyclerView;

        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        boolean linear = manager instanceof LinearLayoutManager;
        // A RecyclerView with no layout manager set yet fails the instanceof checks too, so it is
        // rejected as well.
        if(!linear && !(manager instanceof StaggeredGridLayoutManager))
        {
            throw new IllegalArgumentException("Recycler views with custom layout managers are not supported by this adapter out of the box."
                    + "Try implementing and providing an explicit 'impl' parameter to the other c'tors, or otherwise create a custom adapter subclass of your own.");
        }

        // The orientation is read once here, so later orientation changes on the layout manager
        // are not picked up.
        int orientation = linear ? ((LinearLayoutManager) manager).getOrientation() : ((StaggeredGridLayoutManager) manager).getOrientation();
        edges = orientation == LinearLayoutManager.HORIZONTAL ? new HorizontalEdges() : new VerticalEdges();
    }

    @Override
    public View getView()
    {
        return this.recyclerView;
    }

    /**
     * Checks whether there's anywhere further to scroll over the end of the recycler view.
     * @return True if the content is scrolled to its end, false otherwise or when disabled.
     */
    @Override
    public boolean isInAbsoluteEnd()
    {
        return !this.disabled && this.edges.isAtEnd();
    }

    /**
     * Checks whether there's anywhere further to scroll over the start of the recycler view.
     * @return True if the content is scrolled to its start, false otherwise or when disabled.
     */
    @Override
    public boolean isInAbsoluteStart()
    {
        return !this.disabled && this.edges.isAtStart();
    }


    protected interface EdgeProbe
    {
        boolean isAtEnd();
        boolean isAtStart();
    }

    protected class VerticalEdges implements ScrollEdgeAdapter.EdgeProbe
    {
        @Override
        public boolean isAtEnd()
        {
            // Direction 1 is toward the end and -1 toward the start. Content shorter than the view
            // cannot scroll either way, so both ends report true.
            return !recyclerView.canScrollVertically(1);
        }

        @Override
        public boolean isAtStart()
        {
            return !recyclerView.canScrollVertically(-1);
        }
    }

    protected class HorizontalEdges implements ScrollEdgeAdapter.EdgeProbe
    {
        @Override
        public boolean isAtEnd()
        {
            return !recyclerView.canScrollHorizontally(1);
        }

        @Override
        public boolean isAtStart()
        {
            return !recyclerView.canScrollHorizontally(-1);
        }
    }
}
