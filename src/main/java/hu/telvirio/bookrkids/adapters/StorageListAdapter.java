/*
 * Adapts the core storage list adapter to this app's storage_list_item layout and to its title,
 * size and delete-button view ids. Both icon getters return 0, which is never a valid Android
 * resource id.
 */
package hu.telvirio.bookrkids.adapters;

import hu.telvirio.bookrkids.R;
import hu.renvilio.bookrcore2.BookrCore;

public class StorageListAdapter extends hu.renvilio.bookrcore2.ui.storage.StorageListAdapter{

    public StorageListAdapter(BookrCore core) {
        super(core);
    }

    @Override
    protected int getIconRes() {
        return 0;
    }

    @Override
    protected int getEmptyIconRes() {
        return 0;
    }

    @Override
    protected int getDeleteButtonId() {
        return R.id.delete_btn;
    }

    @Override
    protected int getTitleViewId() {
        return R.id.title;
    }

    @Override
    protected int getSizeViewId() {
        return R.id.size;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.storage_list_item;
    }
}
