/*
 * Shows each category as a titled row that holds its own horizontal list of book covers, on top of
 * CategoryAdapter. For each row it builds a BookCoverAdapter. The adapter's decoration depends on
 * the row position and on whether the category is the badge category, and its mode is then set to
 * that category. Binding a row picks one of three background colours by adapter position and gives
 * the same colour resource to the inner adapter. It also loads the category icon into the title as
 * a white-tinted left drawable. In the extended layout the row and its list fill the parent
 * height; in the default layout the list has a fixed height.
 */
package hu.telvirio.bookrkids.adapters;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.Display;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import hu.telvirio.bookrkids.App;
import hu.telvirio.bookrkids.R;
import hu.renvilio.bookrcore2.BookrCore;
import hu.renvilio.bookrcore2.Category;
import hu.renvilio.bookrcore2.CategoryId;
import hu.renvilio.bookrcore2.catalog.BookCardAdapter;
import hu.renvilio.bookrcore2.catalog.CategoryAdapter;
import hu.renvilio.bookrcore2.catalog.SearchParameters;

public class CategoryRowAdapter extends CategoryAdapter {

    public CategoryRowAdapter(BookrCore core, SearchParameters searchParameters, @NonNull BookCardAdapter.ClickListener listener) {
        super(core, searchParameters, listener);
    }

    @Override
    protected boolean isChained() {
        return true;
    }

    @NonNull
    @Override
    protected BookCardAdapter createBookAdapter(BookCardAdapter.ClickListener listener, int position, int categoryId) {
        BookCardAdapter adapter;

        // Rows after the first force no decoration outside badge mode. The first row and badge mode
        // allow the random decorations. Integer.MAX_VALUE puts no limit on columns.
        if(position != 0 && categoryId != CategoryId.BADGE.getValue())
            adapter = new BookCoverAdapter(App.getInstance(), App.getInstance().getCore(), clickListener, true, true, Integer.MAX_VALUE, searchParameters);
        else
            adapter = new BookCoverAdapter(App.getInstance(), App.getInstance().getCore(), clickListener, false, true, Integer.MAX_VALUE, searchParameters);
        // The mode is set after construction in both branches, which ties the inner list to this
        // row's category id.
        adapter.setMode(categoryId, false);

        return adapter;
    }

    @Override
    protected int getTitleId() {
        return R.id.categoryTitle;
    }

    @Override
    protected int getBookListId() {
        return R.id.booklist;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.category_list_item;
    }

    @Override
    protected int getChainBottomId() {
        return R.id.chain_bottom;
    }

    @Override
    protected int getChainTopId() {
        return R.id.chain_top;
    }

    @Override
    protected int getRailHeightRes() {
        return R.dimen.category_rail_height;
    }

    /**
     * Row 0 gets background2, row 1 background1 and row 2 background3, then the cycle repeats.
     */
    private static final int[] backgroundColors = new int[] {R.color.background2, R.color.background1, R.color.background3};
    @Override
    protected void bindCategoryData(@NonNull CategoryViewHolder holder, Category category) {
        TextView titleView = holder.titleView;
        titleView.setBackground(holder.itemView.getContext().getResources().getDrawable(R.drawable.category_title_border2));
        // Chosen by position modulo three, so position 4 gives index 1, which is background1.
        int color = backgroundColors[holder.getAdapterPosition() % backgroundColors.length];
        // The cast relies on the inner list holding a BookCoverAdapter, the only type
        // createBookAdapter here builds. The null check covers a list with no adapter set yet.
        BookCoverAdapter adapter = (BookCoverAdapter) holder.bookList.getAdapter();
        if(adapter != null) {
            adapter.setBackgroundColor(color);
        }
        // Here the resource id is resolved to a colour for the item itself, while the inner
        // adapter keeps the raw id.
        holder.itemView.setBackgroundColor(holder.itemView.getContext().getResources().getColor(color));

        // The old icon is cleared first so a recycled row doesn't show the previous category's
        // icon while the new one loads.
        holder.titleView.setCompoundDrawables(null, null, null, null);
        Glide.with(titleView).load(App.getInstance().getMediaSource().resolve(category.getIconUrl())).into(new CustomTarget<Drawable>() {
            @Override
            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                // The loaded drawable is copied through its constant state and mutated. The bounds
                // and white tint set below then apply only to this copy, not to other drawables
                // sharing that state.
                Drawable icon = resource.getConstantState().newDrawable().mutate();
                // setCompoundDrawables needs explicit bounds. Both sides use cat_icon_size, which
                // makes a square icon.
                icon.setBounds(0, 0, titleView.getContext().getResources().getDimensionPixelSize(R.dimen.cat_icon_size), titleView.getContext().getResources().getDimensionPixelSize(R.dimen.cat_icon_size));
                // SRC_ATOP keeps the icon's alpha shape and paints its visible pixels white.
                icon.setColorFilter(titleView.getContext().getResources().getColor(android.R.color.white), PorterDuff.Mode.SRC_ATOP);
                titleView.setCompoundDrawables(icon, null, null, null);
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {

            }
        });

    }

    @Override
    protected void bindExtended(@NonNull CategoryViewHolder holder) {
        WindowManager wm = (WindowManager) holder.itemView.getContext().getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.bookList.getLayoutParams();

        double h = holder.bookList.getContext().getResources().getDimension(R.dimen.category_row_height);

        params.height = (int)(h * 1.8);

        // Each row's inner list scrolls horizontally in both layouts, and a new layout manager is
        // set on every bind.
        LinearLayoutManager llm = new LinearLayoutManager(holder.itemView.getContext());
        llm.setOrientation(LinearLayoutManager.HORIZONTAL);
        llm.setSmoothScrollbarEnabled(true);
        holder.bookList.setLayoutManager(llm);

        params.height = Math.round(display.getHeight() / 2f);
        // In the extended layout the list ends up filling its parent's height, and below the item
        // itself is stretched to match its parent.
        params.height = RelativeLayout.LayoutParams.MATCH_PARENT;

        RecyclerView.LayoutParams itemParams = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
        itemParams.height = RecyclerView.LayoutParams.MATCH_PARENT;
    }


    @Override
    protected void bindDefault(@NonNull CategoryViewHolder holder) {
        LinearLayoutManager llm = new LinearLayoutManager(holder.itemView.getContext());
        llm.setOrientation(LinearLayoutManager.HORIZONTAL);
        llm.setSmoothScrollbarEnabled(true);
        holder.bookList.setLayoutManager(llm);

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.bookList.getLayoutParams();

        double h = holder.bookList.getContext().getResources().getDimension(R.dimen.category_row_height);

        // Default rows give the list the fixed category_row_height, truncated from float pixels
        // (180.6 px becomes 180). The item then wraps its content.
        params.height = (int)h;

        RecyclerView.LayoutParams itemParams = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
        itemParams.height = RecyclerView.LayoutParams.WRAP_CONTENT;
    }
}
