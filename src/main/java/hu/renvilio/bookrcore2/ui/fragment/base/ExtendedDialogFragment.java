/*
 * Declares an abstract dialog base that adds nothing beyond CoreDialogFragment.
 */
package hu.renvilio.bookrcore2.ui.fragment.base;

import hu.renvilio.bookrcore2.ui.fragment.CoreDialogFragment;

public abstract class ExtendedDialogFragment extends CoreDialogFragment {
}
