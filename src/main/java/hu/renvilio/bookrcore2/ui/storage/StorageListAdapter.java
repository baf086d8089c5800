/*
 * Lists the books that take up local storage, as returned by BookrCore.getUsedSpace, each row
 * showing its title, formatted uncompressed size and a delete button, and keeps their total size.
 * The list is empty and the total is 0 until reloadFiles is called. Each bind attaches a new
 * DeleteClickListener, which deletes the book and calls reloadFiles.
 */
package hu.renvilio.bookrcore2.ui.storage;

import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import androidx.recyclerview.widget.RecyclerView;

import hu.telvirio.bookrkids.R;
import hu.renvilio.bookrcore2.Book;
import hu.renvilio.bookrcore2.BookPointerVector;
import hu.renvilio.bookrcore2.BookrCore;

public abstract class StorageListAdapter extends RecyclerView.Adapter {
    /**
     * Package-private so that DeleteClickListener can call deleteBookFromStorage on it.
     */
    BookrCore repository;
    protected BookPointerVector files = new BookPointerVector();
    /**
     * Sum of getUncompressedSize over files; DeleteClickListener also changes it directly before a
     * reload.
     */
    protected long totalSize;

    static class StorageViewHolder extends RecyclerView.ViewHolder {
        TextView titleView;
        TextView sizeView;
        View deleteButton;

        StorageViewHolder(View v) {
            super(v);
        }
    }

    @LayoutRes protected abstract int getLayoutRes();

    @DrawableRes protected abstract int getIconRes();
    @DrawableRes protected abstract int getEmptyIconRes();

    @IdRes protected abstract int getTitleViewId();
    @IdRes protected abstract int getSizeViewId();
    @IdRes protected abstract int getDeleteButtonId();

    public StorageListAdapter(BookrCore repository) {
        this.repository = repository;
    }

    public long getTotalSize() {
        return this.totalSize;
    }

    @Override
    public int getItemCount() {
        return this.files.size();
    }

    public void reloadFiles() {
        // Reset before summing so that repeated reloads do not add up.
        this.totalSize = 0;
        this.files = this.repository.getUsedSpace();

        for (int i = 0; i < this.files.size(); i++) {
            this.totalSize += this.files.get(i).getUncompressedSize();
        }

        this.notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return createViewHolder(viewGroup);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        StorageViewHolder holder = (StorageViewHolder) viewHolder;

        Book item = this.files.get(i);
        holder.titleView.setText(item.getTitle());
        // The size is formatted with the view's context for locale-aware units, so for example
        // 1,500,000 bytes shows as about 1.5 MB on recent Android.
        holder.sizeView.setText(Formatter.formatFileSize(holder.sizeView.getContext(), item.getUncompressedSize()));
        // A new listener is set on every bind so that a recycled button deletes the book shown now
        // and not the one bound earlier.
        holder.deleteButton.setOnClickListener(new DeleteClickListener(this, item));
    }

    public StorageViewHolder createViewHolder(ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // The resource getters are called, but the fixed layout and ids are used
        getLayoutRes();
        // attachToRoot is false because RecyclerView adds the view itself; the parent only
        // supplies layout parameters.
        View v = inflater.inflate(R.layout.storage_list_item, parent, false);
        StorageViewHolder holder = new StorageViewHolder(v);

        getTitleViewId();
        holder.titleView = v.findViewById(R.id.title);
        getSizeViewId();
        holder.sizeView = v.findViewById(R.id.size);
        getDeleteButtonId();
        holder.deleteButton = v.findViewById(R.id.delete_btn);

        return holder;
    }
}
