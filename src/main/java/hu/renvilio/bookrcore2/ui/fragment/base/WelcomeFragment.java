/*
 * Declares an abstract fragment base whose only addition is reporting "Welcome" as its screen
 * name.
 */
package hu.renvilio.bookrcore2.ui.fragment.base;

import androidx.annotation.Nullable;

import hu.renvilio.bookrcore2.ui.fragment.CoreFragment;

public abstract class WelcomeFragment extends CoreFragment {
    @Nullable
    @Override
    protected String getScreenName() {
        return "Welcome";
    }
}
