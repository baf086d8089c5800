/*
 * A RecyclerView adapter that lists categories from BookrCore as toggleable search filters. The
 * constructor flattens the grouped categories into items: in select mode the age ranges plus every
 * entry of group "0", otherwise every entry not in group "0". Clicking a bound view toggles a
 * (CategoryType, id) pair in the shared SearchParameters filter set and posts
 * ParametersChangedEvent. Every registered adapter then asks the data source, on the main thread,
 * for tags matching the filters and query, stores them as highlights and rebinds. The adapter
 * listens on the EventBus only between attach and detach; subclasses supply layouts, the tag key
 * and the binding.
 */
package hu.renvilio.bookrcore2.catalog;

import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.IntegerRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import hu.renvilio.bookrcore2.BookrCore;
import hu.renvilio.bookrcore2.Category;
import hu.renvilio.bookrcore2.CategoryType;
import hu.renvilio.bookrcore2.CategoryTypeIntPairVector;
import hu.renvilio.bookrcore2.CategoryVector;
import hu.renvilio.bookrcore2.GroupedCategoryVector;

import java.util.HashSet;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class SelectionAdapter extends RecyclerView.Adapter<SelectionAdapter.ItemViewHolder> implements View.OnClickListener {
    protected BookrCore dataSource;
    private GroupedCategoryVector sections;
    protected CategoryVector items;
    /**
     * Pairs from the last getTagsForTag result. Pair equality compares first and second with
     * equals, so onBindViewHolder must build its lookup pairs with the same getCategoryType
     * mapping for matches to be found.
     */
    private Set<Pair<CategoryType, Integer>> highlightedItems = new HashSet<>();
    private SearchParameters searchParameters;
    private boolean selectMode;

    public SelectionAdapter(BookrCore dataSource, SearchParameters searchParameters, boolean selectMode) {
        this.dataSource = dataSource;
        this.searchParameters = searchParameters;
        this.selectMode = selectMode;

        // getCategoryType reads the last entry of sections, so this grouping must stay the one that
        // items were built from.
        sections = this.dataSource.getGroupedCategories();
        // Convert sections to a single "flat" vector
        items = new CategoryVector();

        // Populate items to display
        if (this.selectMode) {
            // Add age ranges
            CategoryVector ageRanges = this.dataSource.getAgeRanges();
            // Age ranges are added first, so they take the lowest positions in the list.
            items.addAll(ageRanges);

            // Add the categories of group "0"
            for (int i = 0; i < sections.size(); i++) {
                CategoryVector section = sections.get(i);

                for (int j = 0; j < section.size(); j++) {
                    // Calling equals on the literal also tolerates a null group; entries with a
                    // null group are left out here and included in the other mode.
                    if ("0".equals(section.get(j).getGroup())) {
                        items.addCategory(section.get(j));
                    }
                }
            }
        }
        // Otherwise add all the other categories
        else {
            for (int i = 0; i < sections.size(); i++) {
                CategoryVector section = sections.get(i);

                for (int j = 0; j < section.size(); j++) {
                    if (!"0".equals(section.get(j).getGroup())) {
                        items.addCategory(section.get(j));
                    }
                }
            }
        }

        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class ItemViewHolder extends RecyclerView.ViewHolder {
        ItemViewHolder(View itemView) {
            super(itemView);

        }
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        // The default EventBus rejects registering the same subscriber twice, so the adapter must
        // be attached to only one RecyclerView at a time.
        EventBus.getDefault().register(this);
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
        View view = holder.itemView;

        // Fill the view with data
        Category category = items.get(position);
        // The Category is stored as a tag on the clickable view, which is how onClick finds the
        // item; recycled views get their tag rewritten on every bind.
        View element = getSelectableView(holder.itemView);
        element.setTag(getTagKeyRes(), category);

        // The same (type, id) pair is checked against highlightedItems for the highlight flag and
        // against the shared filter set for the selected flag.
        CategoryType categoryType = getCategoryType(category);

        bindItemView(view, category,
                highlightedItems.contains(new Pair<>(categoryType, category.getId())),
                searchParameters.getFilters().contains(new Pair<>(categoryType, category.getId())));
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        EventBus.getDefault().unregister(this);
    }

    @IntegerRes protected abstract int getTagKeyRes();

    @NonNull
    protected abstract View getSelectableView(@NonNull View parent);

    @NonNull
    protected abstract View inflateItemView(@NonNull ViewGroup parent);

    protected abstract void bindItemView(@NonNull View view, @NonNull Category category, boolean highlight, boolean selected);

    @NonNull
    protected abstract View inflateSelectableView(@NonNull ViewGroup parent);

    @NonNull
    public ItemViewHolder createViewHolder(@NonNull ViewGroup parent) {
        View v;

        // Select mode picks the selectable layout; in both cases the click listener is set once
        // here per holder, not on each bind.
        if (selectMode) {
            v = inflateSelectableView(parent);
        }
        else {
            v = inflateItemView(parent);
        }

        getSelectableView(v).setOnClickListener(this);

        return new ItemViewHolder(v);
    }

    @Override
    public void onClick(View v) {
        // The state is flipped before it is read, so isSelected below means the user just turned
        // the item on. A view without a tag still toggles visually but changes no filter and posts
        // nothing.
        v.setSelected(!v.isSelected());
        Category category = null;

        if (v.getTag(getTagKeyRes()) != null) {
            category = (Category) v.getTag(getTagKeyRes());
            CategoryType categoryType = getCategoryType(category);

            if (v.isSelected()) {
                searchParameters.getFilters().add(new Pair<>(categoryType, category.getId()));
            }
            else {
                searchParameters.getFilters().remove(new Pair<>(categoryType, category.getId()));
            }

            // Every registered adapter receives this event, including this one, so highlights
            // refresh in all lists that share these search parameters.
            EventBus.getDefault().post(new ParametersChangedEvent());
        }
    }

    /**
     * Empty group gives AGE, a group equal to that of the first entry of the last section gives
     * LANGUAGE, anything else gives CATEGORY. For sections [[a: "0"], [b: "7"]], group "7" is
     * LANGUAGE and group "0" is CATEGORY. The last section must be non-empty, or get(0) throws.
     */
    protected CategoryType getCategoryType(Category category) {
        CategoryType categoryType;

        if (category.getGroup().isEmpty()) {
            categoryType = CategoryType.AGE;
        }
        else {
            // Items sharing the group of the last section count as languages
            if (category.getGroup().equals(sections.get(sections.size() - 1).get(0).getGroup())) {
                categoryType = CategoryType.LANGUAGE;
            }
            else {
                categoryType = CategoryType.CATEGORY;
            }
        }
        return categoryType;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSearchParametersUpdated(ParametersChangedEvent event) {
        // A fresh request is built from the current filters and query on every event, and its
        // result replaces the highlights as a whole.
        CategoryTypeIntPairVector tags = dataSource.getTagsForTag(searchParameters.buildSearchRequest(), searchParameters.getQuery());
        highlightedItems.clear();

        for (int i = 0; i < tags.size(); ++i) {
            highlightedItems.add(new Pair<>(tags.get(i).getFirst(), tags.get(i).getSecond()));
        }

        // A full rebind is used because a change of filters can change the highlight of any row.
        notifyDataSetChanged();
    }
}
