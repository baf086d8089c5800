/*
 * Keeps a single pager index for a fragment. It is read in onCreate from saved state, or otherwise
 * from the arguments, and stored again in onSaveInstanceState under one private key.
 */
package hu.renvilio.bookrcore2.ui.fragment.base;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import hu.renvilio.bookrcore2.ui.fragment.CoreFragment;

public abstract class PagerFragment extends CoreFragment {
    private static final String ARG_PAGER_INDEX = "ARG_PAGER_INDEX";
    protected int pagerIndex = 0;

    /**
     * Instance state saving and argument handling
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Saved state takes priority. With no arguments or a missing key, the index is 0.
        if (savedInstanceState != null) {
            pagerIndex = savedInstanceState.getInt(ARG_PAGER_INDEX, 0);
        } else if (getArguments() != null) {
            Bundle args = getArguments();
            pagerIndex = args.getInt(ARG_PAGER_INDEX, 0);
        }
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        outState.putInt(ARG_PAGER_INDEX, pagerIndex);
        super.onSaveInstanceState(outState);
    }
}
