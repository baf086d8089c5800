/*
 * Keeps the book id and read position for a reading fragment. onCreate reads them from saved state
 * first and from the arguments otherwise. onSaveInstanceState writes them back under the same
 * public keys. The screen name is reported as "Read".
 */
package hu.renvilio.bookrcore2.ui.fragment.base;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import hu.renvilio.bookrcore2.ui.fragment.CoreFragment;

public abstract class ReadFragment extends CoreFragment {
    /**
     * The key string is identical to BookFragment.ARG_BOOK_ID, so the same argument Bundle sets
     * the book id in both bases.
     */
    public static final String ARG_BOOK_ID = "ARG_BOOK_ID";
    public static final String ARG_READ_POSITION = "ARG_READ_POSITION";
    /**
     * These fields are public, so outside code can read or change them. A value changed before a
     * save is the one that gets stored.
     */
    public int bookId = 0;
    public int readPosition = 0;

    /**
     * Instance state saving and argument handling
     **/
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With neither bundle, or a key missing, the field keeps or gets 0.
        if (savedInstanceState != null) {
            bookId = savedInstanceState.getInt(ARG_BOOK_ID, 0);
            readPosition = savedInstanceState.getInt(ARG_READ_POSITION, 0);
        } else if (getArguments() != null) {
            Bundle args = getArguments();
            bookId = args.getInt(ARG_BOOK_ID, 0);
            readPosition = args.getInt(ARG_READ_POSITION, 0);
        }
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        outState.putInt(ARG_BOOK_ID, bookId);
        outState.putInt(ARG_READ_POSITION, readPosition);
        super.onSaveInstanceState(outState);
    }

    @Nullable
    @Override
    protected String getScreenName() {
        return "Read";
    }

}
