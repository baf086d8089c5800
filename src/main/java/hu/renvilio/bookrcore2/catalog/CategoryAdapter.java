/*
 * Abstract adapter for a list of category rows, each holding a title and a nested book list built
 * by createBookAdapter. It starts with BookrCore's highlighted categories; setExtended swaps in
 * the search categories and switches per-row binding between bindExtended and bindDefault. Each
 * row holder gets a scroll listener that slides two chain views as its nested list scrolls.
 */
package hu.renvilio.bookrcore2.catalog;

import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.DimenRes;
import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import hu.telvirio.bookrkids.R;
import hu.renvilio.bookrcore2.BookrCore;
import hu.renvilio.bookrcore2.Category;
import hu.renvilio.bookrcore2.CategoryId;
import hu.renvilio.bookrcore2.CategoryVector;

import java.util.Locale;

public abstract class CategoryAdapter extends RecyclerView.Adapter {
    protected BookrCore repository;
    protected SearchParameters searchParameters;
    protected CategoryVector categories;
    protected BookCardAdapter.ClickListener clickListener;
    /**
     * Set by setExtended; decides which bind hook runs for each row.
     */
    private boolean extendedMode;

    public CategoryAdapter(BookrCore repository, SearchParameters searchParameters,
                           BookCardAdapter.ClickListener clickListener) {
        this.repository = repository;
        this.searchParameters = searchParameters;
        this.clickListener = clickListener;

        categories = repository.getHighlightedCategories();
    }

    @NonNull
    public CategoryViewHolder createHolder(@NonNull ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // The resource getters are invoked, but the shared category resources are the ones used.
        getLayoutRes();
        View itemView = inflater.inflate(R.layout.category_list_item, parent, false);
        CategoryViewHolder holder = new CategoryViewHolder(itemView);
        getTitleId();
        holder.titleView = itemView.findViewById(R.id.categoryTitle);
        getBookListId();
        holder.bookList = itemView.findViewById(R.id.booklist);
        // Clipping is turned off on the list and its parent so cards can draw outside their
        // bounds.
        holder.bookList.setClipChildren(false);
        ((ViewGroup) holder.bookList.getParent()).setClipChildren(false);
        holder.bookList.setNestedScrollingEnabled(true);

        isChained();
        setupChainScroll(parent, itemView, holder.bookList);
        return holder;
    }

    @LayoutRes
    protected abstract int getLayoutRes();

    @IdRes
    protected abstract int getTitleId();

    @IdRes
    protected abstract int getBookListId();

    @Override
    public int getItemCount() {
        return categories.size();
    }

    protected abstract void bindCategoryData(@NonNull CategoryViewHolder holder, Category category);

    protected abstract void bindExtended(@NonNull CategoryViewHolder holder);

    protected abstract void bindDefault(@NonNull CategoryViewHolder holder);

    @NonNull
    protected abstract BookCardAdapter createBookAdapter(BookCardAdapter.ClickListener clickListener,
                                                         int position, int categoryId);

    protected abstract boolean isChained();

    @IdRes
    protected abstract int getChainTopId();

    @IdRes
    protected abstract int getChainBottomId();

    @DimenRes
    protected abstract int getRailHeightRes();

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        onBindViewHolder((CategoryViewHolder) holder, position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createHolder(parent);
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        ((CategoryViewHolder) holder).bookList.setAdapter(null);
    }

    public void onBindViewHolder(CategoryViewHolder holder, int position) {
        Category category = categories.get(position);
        // The row position and the category id are passed, and a new book adapter is created on
        // every bind.
        holder.bookList.setAdapter(createBookAdapter(clickListener, position, category.getId()));
        // toUpperCase without an argument follows the default locale's case rules.
        holder.titleView.setText(category.getTitle().toUpperCase());
        if (category.getId() == CategoryId.BADGE.getValue()) {
            // Badge rows get a count suffix; for example, 3 earned of 10 appends " 3/10" to the
            // title.
            holder.titleView.append(String.format(Locale.getDefault(), " %d/%d", repository.getBadgeCount(),
                    repository.getBadgeCountMax()));
        }
        // bindCategoryData runs for every row first, then one of the two mode hooks.
        bindCategoryData(holder, category);
        if (extendedMode) {
            bindExtended(holder);
        } else {
            bindDefault(holder);
        }
    }

    private void setupChainScroll(View parent, View itemView, RecyclerView bookList) {
        getChainTopId();
        final View chainTop = itemView.findViewById(R.id.chain_top);
        getChainBottomId();
        final View chainBottom = itemView.findViewById(R.id.chain_bottom);
        Resources resources = parent.getContext().getResources();
        getRailHeightRes();
        // railHeight is the rail dimension times 2.875, rounded, and serves as the wrap period of
        // the chain offset.
        final int railHeight = Math.round(resources.getDimension(R.dimen.category_rail_height) * 2.875f);
        bookList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Each chain's left edge moves by dx, is wrapped by the remainder and is shifted
                // back two periods; the top moves against the scroll and the bottom with it.
                // Example with railHeight 100: top at -200 and dx 30 gives (-230 % 100) - 200 =
                // -230; from -290, another 30 gives (-320 % 100) - 200 = -220, a wrap.
                chainTop.setLeft((chainTop.getLeft() - dx) % railHeight - railHeight * 2);
                chainBottom.setLeft((chainBottom.getLeft() + dx) % railHeight - railHeight * 2);
            }
        });
    }

    public void setExtended(boolean extended) {
        this.extendedMode = extended;
        if (extended) {
            categories = repository.getSearchCategories();
        } else {
            categories = repository.getHighlightedCategories();
        }
        // Swapping the list refreshes every row, and each rebound row gets a new book adapter.
        notifyDataSetChanged();
    }

    public static class CategoryViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView;
        public RecyclerView bookList;

        CategoryViewHolder(View itemView) {
            super(itemView);
        }
    }
}
