/*
 * Holds the state of a catalog search: a query string that the subclass normalizes on every set,
 * and a mutable set of (category type, id) filter pairs that callers edit directly through
 * getFilters. buildSearchRequest copies the current filters into a CategoryTypeIntPairVector in
 * HashSet iteration order, so the order of pairs in the request is not fixed.
 */
package hu.renvilio.bookrcore2.catalog;

import android.util.Pair;

import androidx.annotation.NonNull;

import hu.renvilio.bookrcore2.CategoryType;
import hu.renvilio.bookrcore2.CategoryTypeIntPair;
import hu.renvilio.bookrcore2.CategoryTypeIntPairVector;

import java.util.HashSet;
import java.util.Set;

public abstract class SearchParameters {
    private String query = "";
    private Set<Pair<CategoryType, Integer>> filters = new HashSet<>();

    // Normalizes the already trimmed query; supplied by subclasses.
    @NonNull
    protected abstract String normalizeQuery(String query);

    @NonNull
    String getQuery() {
        return query;
    }

    public void setQuery(@NonNull String query) {
        // trim runs before normalizeQuery, so subclasses never see leading or trailing whitespace;
        // a null argument throws a NullPointerException at trim.
        this.query = normalizeQuery(query.trim());
    }

    public CategoryTypeIntPairVector buildSearchRequest() {
        CategoryTypeIntPairVector result = new CategoryTypeIntPairVector();

        for (Pair<CategoryType, Integer> p : filters) {
            result.addPair(new CategoryTypeIntPair(p.first, p.second));
        }

        return result;
    }

    /**
     * Returns the live set, not a copy, so adds and removes made by callers change the next
     * request directly.
     */
    public Set<Pair<CategoryType, Integer>> getFilters() {
        return filters;
    }
}
