/*
 * Declares an abstract fragment base with an empty body over CoreFragment.
 */
package hu.renvilio.bookrcore2.ui.fragment.base;

import hu.renvilio.bookrcore2.ui.fragment.CoreFragment;

public abstract class BaseItemFragment extends CoreFragment{
}
