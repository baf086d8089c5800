/*
 * Abstract RecyclerView adapter for a row of book cards or badges; a subclass supplies the
 * layouts, view ids and binding. setMode picks the content and calls reloadData, which loads books
 * from BookrCore with their download flags (by age range when restricted, by search, or by
 * category), or loads badges. Item view types are DecorType ordinals: a badge row leads with a
 * header item, and each book card gets a decor type chosen once per position when decor is shown.
 * While attached to a RecyclerView, the adapter listens on EventBus and reloads on search changes
 * in search mode.
 */
package hu.renvilio.bookrcore2.catalog;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.gif.GifDrawable;

import hu.renvilio.bookrcore2.Badge;
import hu.renvilio.bookrcore2.BadgeVector;
import hu.renvilio.bookrcore2.BookrCore;
import hu.renvilio.bookrcore2.BoolVector;
import hu.renvilio.bookrcore2.CategoryId;
import hu.renvilio.bookrcore2.CategoryTypeIntPairVector;
import hu.renvilio.bookrcore2.SmallBook;
import hu.renvilio.bookrcore2.SmallBookVector;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BookCardAdapter extends RecyclerView.Adapter<BookCardAdapter.CardViewHolder> {
    protected BookrCore dataSource;
    protected SmallBookVector books;
    protected BadgeVector badges;
    private ClickListener clickListener;
    /**
     * Download status per book, index-aligned with books and replaced together with it on each
     * book reload.
     */
    private BoolVector downloadedFlags;
    private SearchParameters searchParams;
    private int maxCount;
    /**
     * When true, reloadData treats mode as an age range, and search mode is off.
     */
    private boolean restricted;
    private boolean showDecor;
    private boolean showExtras;
    /**
     * Either a CategoryId value or, when restricted, the argument passed to getBooksForAgeRange.
     */
    private int mode;
    /**
     * Cached decor type per book position, filled lazily by getItemViewType and reallocated on
     * each book reload so that its size matches books.
     */
    private DecorType[] decorTypes;

    /**
     * books, badges and the flags stay null until setMode runs reloadData, which must happen
     * before the adapter is counted or bound. searchParams may be null only if search mode is
     * never entered.
     */
    public BookCardAdapter(@NonNull BookrCore dataSource, @NonNull ClickListener clickListener,
                           boolean showDecor, boolean showExtras, int maxCount, @Nullable SearchParameters searchParams) {
        this.dataSource = dataSource;
        this.clickListener = clickListener;
        this.showDecor = showDecor;
        this.showExtras = showExtras;
        this.maxCount = maxCount;
        this.searchParams = searchParams;
    }

    private boolean isSearchMode() {
        // Restriction wins: a restricted adapter whose mode equals the search id still loads
        // age-range books.
        return mode == CategoryId.SEARCH.getValue() && !restricted;
    }

    public void reloadData() {
        // Exactly one source is loaded. restricted is checked before the badge and search cases,
        // so a restricted adapter never shows badges.
        if (restricted) {
            books = dataSource.getBooksForAgeRange(mode);
            downloadedFlags = dataSource.getBookDownloadStatusForUser(books);
            decorTypes = new DecorType[books.size()];
        } else if (mode == CategoryId.BADGE.getValue()) {
            // Badge mode only refreshes badges; books, flags and decorTypes keep their old
            // values.
            badges = dataSource.getBadgesForUser();
        } else if (isSearchMode()) {
            String query = searchParams.getQuery();
            CategoryTypeIntPairVector filters = searchParams.buildSearchRequest();
            books = dataSource.getBooksForSearch(filters, query);
            downloadedFlags = dataSource.getBookDownloadStatusForUser(books);
            decorTypes = new DecorType[books.size()];
        } else {
            books = dataSource.getBooks(mode);
            downloadedFlags = dataSource.getBookDownloadStatusForUser(books);
            decorTypes = new DecorType[books.size()];
        }

        notifyDataSetChanged();
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        // Registration lasts only while attached. onDetachedFromRecyclerView unregisters, so an
        // adapter removed by setAdapter(null) stops receiving search events.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSearchParametersUpdated(ParametersChangedEvent e) {
        // Events outside search mode are ignored, so category and badge rows don't reload on
        // search changes.
        if (isSearchMode()) {
            reloadData();
        }
    }

    @Override
    public int getItemCount() {
        // Badge mode counts one extra item for the header at position 0. Example: 3 badges with
        // maxCount 10 give 4 items; with maxCount 2 they give 2, the header and the first badge.
        return Math.min(mode == CategoryId.BADGE.getValue() ? badges.size() + 1 : books.size(), maxCount);
    }

    @Override
    public int getItemViewType(int position) {
        if (mode == CategoryId.BADGE.getValue()) {
            if (position == 0) {
                return DecorType.BADGE_DECOR.ordinal();
            }
            return DecorType.BADGE.ordinal();
        }
        if (showDecor) {
            // getDecorType runs at most once per position until the next reload, so a card keeps
            // the same view type each time it is rebound.
            if (decorTypes[position] == null) {
                decorTypes[position] = getDecorType();
            }
            return decorTypes[position].ordinal();
        }
        return DecorType.NO_DECOR.ordinal();
    }

    @Override
    @NonNull
    public CardViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        CardViewHolder holder = null;

        // viewType is an ordinal from getItemViewType, and indexing the values array maps it back
        // to the constant; both sides use the same declaration order.
        switch (DecorType.copyValues()[viewType]) {
            case BADGE: {
                // Badge cards get an image but no badgeView or extra view.
                holder = new CardViewHolder(LayoutInflater.from(parent.getContext()).inflate(getBadgeLayout(), parent, false));
                holder.imageView = holder.itemView.findViewById(getImageId());
                break;
            }
            case BADGE_DECOR: {
                // The header holder has neither imageView nor badgeView set, and onBindViewHolder
                // does nothing for it.
                holder = new CardViewHolder(LayoutInflater.from(parent.getContext()).inflate(getBadgeDecorLayout(), parent, false));
                break;
            }
            default: {
                View extraView = null;
                switch (DecorType.copyValues()[viewType]) {
                    case DECOR_1: {
                        View itemView = LayoutInflater.from(parent.getContext())
                                .inflate(getDecor1Layout(), parent, false);
                        holder = new CardViewHolder(itemView);
                        holder.imageView = itemView.findViewById(getImageId());
                        extraView = itemView.findViewById(getExtraViewId());
                        holder.badgeView = itemView.findViewById(getDecorImageId());
                        Glide.with(holder.badgeView.getContext())
                                .load(Integer.valueOf(getPlaceholderRes()))
                                .into(holder.badgeView);
                        break;
                    }
                    case DECOR_2: {
                        View itemView = LayoutInflater.from(parent.getContext()).inflate(getDecor2Layout(), parent, false);
                        holder = new CardViewHolder(itemView);
                        holder.imageView = itemView.findViewById(getImageId());
                        extraView = itemView.findViewById(getExtraViewId());
                        holder.badgeView = itemView.findViewById(getDecorImageId());
                        Glide.with(holder.badgeView.getContext())
                                .load(Integer.valueOf(getPlaceholderRes()))
                                .into(holder.badgeView);
                        break;
                    }
                    default: {
                        View itemView = LayoutInflater.from(parent.getContext()).inflate(getNoDecorLayout(), parent, false);
                        holder = new CardViewHolder(itemView);
                        holder.imageView = itemView.findViewById(getImageId());
                        extraView = itemView.findViewById(getExtraViewId());
                        break;
                    }
                }

                if (extraView != null) {
                    // With showExtras false the extra view is set to GONE rather than INVISIBLE,
                    // so it takes no space.
                    extraView.setVisibility(showExtras ? View.VISIBLE : View.GONE);
                }

                // A GifDrawable already present here is stopped, so a decor animation runs only
                // after a tap.
                if (holder.badgeView != null && holder.badgeView.getDrawable() instanceof GifDrawable) {
                    ((GifDrawable) holder.badgeView.getDrawable()).stop();
                }
                break;
            }
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull CardViewHolder holder, int position) {
        switch (DecorType.copyValues()[getItemViewType(position)]) {
            case BADGE_DECOR: {
                break;
            }
            case BADGE: {
                // Shifted by one because position 0 is the header.
                final Badge badge = badges.get(position - 1);
                bindBadge(holder, badge);
                holder.imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (clickListener != null) {
                            clickListener.onItemClick(badge.getId(), getBackgroundColor(), mode);
                        }
                    }
                });
                break;
            }
            default: {
                final SmallBook book = books.get(position);
                bindBook(holder, book);
                // Unavailable only when the book is neither downloaded nor the device online: not
                // downloaded and offline gives true, and if either holds it gives false.
                bindFlag(holder, !(downloadedFlags.get(position) || isOnline()));
                holder.imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (clickListener != null) {
                            clickListener.onItemClick(book.getId(), getBackgroundColor(), mode);
                        }
                    }
                });

                // A rebound decor card stops any running GIF, and a tap on it toggles the
                // animation.
                if (holder.badgeView != null) {
                    if (holder.badgeView.getDrawable() instanceof GifDrawable) {
                        ((GifDrawable) holder.badgeView.getDrawable()).stop();
                    }
                    holder.badgeView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ImageView view = (ImageView) v;
                            if (view.getDrawable() instanceof GifDrawable) {
                                GifDrawable drawable = (GifDrawable) view.getDrawable();
                                if (drawable.isRunning()) {
                                    drawable.stop();
                                } else {
                                    drawable.start();
                                }
                            }
                        }
                    });
                }

                break;
            }
        }

    }

    @LayoutRes
    protected abstract int getBadgeLayout();

    @LayoutRes
    protected abstract int getDecor1Layout();

    @LayoutRes
    protected abstract int getDecor2Layout();

    @LayoutRes
    protected abstract int getBadgeDecorLayout();

    @LayoutRes
    protected abstract int getNoDecorLayout();

    @IdRes
    public abstract int getImageId();

    @DrawableRes
    protected abstract int getPlaceholderRes();

    @IdRes
    public abstract int getExtraViewId();

    @NonNull
    protected abstract DecorType getDecorType();

    protected abstract void bindFlag(@NonNull CardViewHolder holder, boolean unavailable);

    protected abstract void bindBadge(@NonNull CardViewHolder holder, Badge badge);

    protected abstract void bindBook(@NonNull CardViewHolder holder, SmallBook book);

    @IdRes
    public abstract int getDecorImageId();

    @Override
    public void onViewRecycled(@NonNull CardViewHolder holder) {
        // Clears the old item's click listener; onBindViewHolder sets a fresh one on the next
        // bind.
        if (holder.imageView != null) {
            holder.imageView.setOnClickListener(null);
        }
        if (holder.badgeView != null) {
            if (holder.badgeView.getDrawable() instanceof GifDrawable) {
                ((GifDrawable) holder.badgeView.getDrawable()).stop();
            }
        }
    }

    protected abstract int getBackgroundColor();

    /**
     * Stores the mode and restriction, then reloads at once; this is the call that first fills the
     * adapter's data.
     */
    public void setMode(int mode, boolean restricted) {
        this.mode = mode;
        this.restricted = restricted;
        reloadData();
    }

    protected abstract boolean isOnline();

    public interface ClickListener {
        /**
         * Callers pass the item or badge id, getBackgroundColor() and the current mode, in that order.
         */
        void onItemClick(int id, @ColorRes int color, int mode);
    }

    public enum DecorType {
        NO_DECOR, DECOR_1, DECOR_2, BADGE, BADGE_DECOR;

        /**
         * Returns the constants in ordinal order; view types are turned back into constants
         * through this array.
         */
        public static DecorType[] copyValues() {
            return values().clone();
        }
    }

    /**
     * imageView is null for the badge header, and badgeView is set only for DECOR_1 and DECOR_2
     * cards, so code using them checks for null.
     */
    public static class CardViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;
        ImageView badgeView;

        CardViewHolder(View itemView) {
            super(itemView);
        }
    }
}
