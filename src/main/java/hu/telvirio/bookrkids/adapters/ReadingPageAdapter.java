/*
 * Gives the shared reading PageAdapter the view_page layout for its pages.
 */
package hu.telvirio.bookrkids.adapters;

import hu.telvirio.bookrkids.R;

import hu.renvilio.bookrcore2.common.reading.PageAdapter;

public class ReadingPageAdapter extends PageAdapter {
    @Override
    protected int getLayoutResId() {
        return R.layout.view_page;
    }
}
