/*
 * Keeps a book id and a background color reference for a fragment. onCreate fills them from saved
 * state when there is any, otherwise from the arguments, and onSaveInstanceState writes them back
 * under the same public keys. Callers that build the arguments and the save and restore path
 * therefore share one key set.
 */
package hu.renvilio.bookrcore2.ui.fragment.base;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import hu.renvilio.bookrcore2.ui.fragment.CoreFragment;

public abstract class BookFragment extends CoreFragment {
    public static final String ARG_BOOK_ID = "ARG_BOOK_ID";
    public static final String ARG_BACKGROUND_COLOR_REFERENC = "ARG_BACKGROUND_COLOR_REFERENC";
    protected int bookId = 0;
    protected int backgroundColorRef = 0;

    /**
     * Instance state saving and argument handling
     **/
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Saved state takes priority over the arguments. With neither bundle, or with a key
        // missing, the field keeps or gets 0.
        if (savedInstanceState != null) {
            bookId = savedInstanceState.getInt(ARG_BOOK_ID, 0);
            backgroundColorRef = savedInstanceState.getInt(ARG_BACKGROUND_COLOR_REFERENC, 0);
        } else if (getArguments() != null) {
            Bundle args = getArguments();
            bookId = args.getInt(ARG_BOOK_ID, 0);
            backgroundColorRef = args.getInt(ARG_BACKGROUND_COLOR_REFERENC, 0);
        }
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        // The values are written before super runs, under the keys that onCreate reads.
        outState.putInt(ARG_BOOK_ID, bookId);
        outState.putInt(ARG_BACKGROUND_COLOR_REFERENC, backgroundColorRef);
        super.onSaveInstanceState(outState);
    }
}
