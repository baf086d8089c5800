/*
 * RecyclerView adapter with one BookPageView per book page. setData supplies the tracker, provider
 * and listener, binding calls showPage for the position, and recycling releases and then unloads
 * the view. Subclasses supply the layout, whose root must be a BookPageView subclass.
 */
package hu.renvilio.bookrcore2.common.reading;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import hu.renvilio.bookrcore2.BookCtrl;
import hu.renvilio.bookrcore2.ReadingTracker;

public abstract class PageAdapter extends RecyclerView.Adapter{
    private BookCtrl pageProvider;
    private PageListener listener;
    private ReadingTracker tracker;

    public void setData(final ReadingTracker tracker, final BookCtrl pageProvider, final PageListener listener) {
        this.tracker = tracker;
        this.pageProvider = pageProvider;
        this.listener = listener;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Reports no pages until setData supplies a provider.
        return pageProvider == null? 0: pageProvider.getNumPages();
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {
        final PageViewHolder pageViewHolder = (PageViewHolder)holder;
        // The layout root must be a BookPageView, or this cast throws ClassCastException.
        final BookPageView bookPageView = (BookPageView)pageViewHolder.itemView;
        bookPageView.showPage(tracker, pageProvider, listener, position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, final int viewType) {
        return inflateHolder(parent);
    }

    @Override
    public void onViewRecycled(@NonNull final RecyclerView.ViewHolder holder) {
        final PageViewHolder pageViewHolder = (PageViewHolder)holder;
        final BookPageView bookPageView = (BookPageView)pageViewHolder.itemView;
        // release must come first: it saves elapsed read time using the provider, which unload
        // then clears.
        bookPageView.release();
        bookPageView.unload();
    }

    @NonNull
    public PageViewHolder inflateHolder(@NonNull final ViewGroup parent) {
        final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Inflated with attachToRoot set to false, because RecyclerView attaches item views
        // itself.
        final View view = inflater.inflate(getLayoutResId(), parent, false);
        return new PageViewHolder(view);
    }

    @LayoutRes
    protected abstract int getLayoutResId();

    static class PageViewHolder extends RecyclerView.ViewHolder {
        PageViewHolder(final View itemView) {
            super(itemView);
        }
    }
}
