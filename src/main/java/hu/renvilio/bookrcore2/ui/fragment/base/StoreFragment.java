/*
 * Keeps a search category id, a search visibility flag and a video running flag for a store
 * fragment. One routine restores them in onCreate from saved state first, then from the arguments.
 * onSaveInstanceState writes them back under the same public keys. The screen name is reported as
 * "Store".
 */
package hu.renvilio.bookrcore2.ui.fragment.base;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import hu.renvilio.bookrcore2.ui.fragment.CoreFragment;

public abstract class StoreFragment extends CoreFragment {
    public static final String ARG_SEARCH_CATEGORY_ID = "ARG_SEARCH_CATEGORY_ID";
    public static final String ARG_SEARCH_VISIBILE = "ARG_SEARCH_VISIBILE";
    public static final String ARG_FACTORY_VIDEO_RUNNING = "ARG_FACTORY_VIDEO_RUNNING";
    /**
     * These defaults hold on a first creation without arguments: category 0 with both flags off.
     */
    protected int searchCategoryId = 0;
    protected boolean searchVisible = false;
    protected boolean factoryVideoRunning = false;

    private void restoreArguments(@NonNull Bundle args) {
        // A missing category key yields 0. The getBoolean calls with no default yield false for a
        // missing key.
        searchCategoryId = args.getInt(ARG_SEARCH_CATEGORY_ID, 0);
        searchVisible = args.getBoolean(ARG_SEARCH_VISIBILE);
        factoryVideoRunning = args.getBoolean(ARG_FACTORY_VIDEO_RUNNING);
    }

    /**
     * Instance state saving and argument handling
     **/
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Saved state takes priority over arguments, since the save writes all three values.
        if (savedInstanceState != null) {
            restoreArguments(savedInstanceState);
        } else if (getArguments() != null) {
            restoreArguments(getArguments());
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        outState.putInt(ARG_SEARCH_CATEGORY_ID, searchCategoryId);
        outState.putBoolean(ARG_SEARCH_VISIBILE, searchVisible);
        outState.putBoolean(ARG_FACTORY_VIDEO_RUNNING, factoryVideoRunning);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
    }

    @Nullable
    @Override
    protected String getScreenName() {
        return "Store";
    }
}
