/*
 * Click handler for the delete control of one storage-list row. ViewHelper approves the click
 * according to the view type; when approved, the handler logs the deletion, subtracts the book's
 * size from the adapter total, deletes the book through the adapter's repository and reloads the
 * list.
 */
package hu.renvilio.bookrcore2.ui.storage;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import hu.renvilio.bookrcore2.Book;
import hu.renvilio.bookrcore2.ui.ViewHelper;
import hu.renvilio.bookrcore2.log.LogManager;

class DeleteClickListener implements View.OnClickListener {
    final Book item;
    final StorageListAdapter adapter;

    DeleteClickListener(StorageListAdapter adapter, Book item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        // A view that is neither a TextView nor an ImageView leaves allow false and never deletes;
        // a Button, which extends TextView, takes the text branch.
        boolean allow = false;

        if (v instanceof TextView) {
            TextView view = (TextView) v;
            allow = ViewHelper.approveText(view);
        }
        else if (v instanceof ImageView) {
            ImageView view = (ImageView) v;
            // The icon getters are called, but fixed zero values are passed on
            this.adapter.getIconRes();
            this.adapter.getEmptyIconRes();
            allow = ViewHelper.approveImage(view, 0, 0);
        }

        if (allow) {
            Bundle bundle = new Bundle();
            bundle.putString("id", "" + this.item.getId());
            bundle.putString("mTitle", this.item.getTitle());
            LogManager.getInstance().log(7, "book.files", "Delete book", bundle);

            // Delete book from local storage
            this.adapter.totalSize -= this.item.getUncompressedSize();
            this.adapter.repository.deleteBookFromStorage(this.item.getId());
            // reloadFiles recomputes totalSize from scratch, so after it runs the total comes from
            // the reload rather than from the subtraction above.
            this.adapter.reloadFiles();
        }
    }
}
