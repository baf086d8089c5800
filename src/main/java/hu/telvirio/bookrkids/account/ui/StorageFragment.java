/*
 * Shows the books kept in storage as a list, with labels and a progress bar comparing the space
 * the books use with the free space. The list's adapter drives these figures: an observer
 * recomputes them on every change the adapter reports, and onStart asks the adapter to reload its
 * files. The reset button works only once ViewHelper.approveText returns true. It then deletes all
 * books on a worker thread behind a loading dialog and reloads the list on the main thread.
 */
package hu.telvirio.bookrkids.account.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import hu.telvirio.bookrkids.App;
import hu.telvirio.bookrkids.R;
import hu.telvirio.bookrkids.adapters.StorageListAdapter;
import hu.telvirio.bookrkids.controls.LinearLayoutManagerWithSmoothScroller;
import hu.telvirio.bookrkids.manager.LoadingDialog;
import hu.renvilio.bookrcore2.ui.ViewHelper;
import hu.renvilio.bookrcore2.log.LogManager;
import hu.renvilio.bookrcore2.ui.fragment.base.BaseTabFragment;

public class StorageFragment extends BaseTabFragment
{
	private static final String TAG = StorageFragment.class.getSimpleName();
	private TextView titleBookr;
	private TextView titleFree;
	private ProgressBar progressBar;
	private RecyclerView bookList;
	private TextView resetButton;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState)
	{
		View v = inflater.inflate(R.layout.fragment_storage, container, false);

		bookList = v.findViewById(R.id.booklist);
		// Vertical list with smooth scrolling, allowed to scroll nested inside its page.
		LinearLayoutManager llm = new LinearLayoutManagerWithSmoothScroller(getContext());
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        llm.setSmoothScrollbarEnabled(true);
        bookList.setNestedScrollingEnabled(true);
        bookList.setLayoutManager(llm);
		titleBookr = v.findViewById(R.id.storageTitleBookr);
		titleFree = v.findViewById(R.id.storageTitleFree);
		progressBar = v.findViewById(R.id.progress_storage);
		resetButton = v.findViewById(R.id.reset_btn);
		resetButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				if(ViewHelper.approveText(resetButton)){
	                // Logged at level 6 under book.files before any deletion starts.
	                LogManager.getInstance().log(6, "book.files", "Összes könyv törlése", null);
	                LoadingDialog.getInstance().show();
	                // Storage work runs off the main thread; every view change is posted back to
	                // the main looper.
	                new Thread(new Runnable()
	                {
	                    @Override
	                    public void run()
	                    {
	                        // With nothing stored, nothing is deleted and only the dialog is
	                        // closed, so the list is not reloaded.
	                        if(App.getInstance().getCore().getUsedSpace().size() == 0){
	                            new Handler(Looper.getMainLooper()).post(new Runnable()
	                            {
	                                @Override
	                                public void run()
	                                {
	                                    LoadingDialog.getInstance().hide();
	                                }
	                            });
	                            return;
	                        }
	                        App.getInstance().getCore().deleteAllBooksFromStorage();
	                        // After deletion the list reloads its files, which the observer below
	                        // turns into fresh labels and bar, and then the dialog closes.
	                        new Handler(Looper.getMainLooper()).post(new Runnable()
	                        {
	                            @Override
	                            public void run()
	                            {
	                                ((StorageListAdapter)bookList.getAdapter()).reloadFiles();
	                                LoadingDialog.getInstance().hide();
	                            }
	                        });
	                    }
	                }).start();
	            }		
			}
		});
        final StorageListAdapter adapter = new StorageListAdapter(App.getInstance().getCore());
        // Every change notification, whatever its kind, ends in the same full recalculation from
        // the adapter's total size.
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver()
		{
			@Override
			public void onChanged()
			{
				super.onChanged();
				updateStorageInfo(adapter);
			}

			@Override
			public void onItemRangeChanged(int positionStart, int itemCount)
			{
				super.onItemRangeChanged(positionStart, itemCount);
				updateStorageInfo(adapter);
			}

			@Override
			public void onItemRangeInserted(int positionStart, int itemCount)
			{
				super.onItemRangeInserted(positionStart, itemCount);
				updateStorageInfo(adapter);
			}

			@Override
			public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount)
			{
				super.onItemRangeMoved(fromPosition, toPosition, itemCount);
				updateStorageInfo(adapter);
			}

			@Override
			public void onItemRangeRemoved(int positionStart, int itemCount)
			{
				super.onItemRangeRemoved(positionStart, itemCount);
				updateStorageInfo(adapter);
			}
		});
        bookList.setAdapter(adapter);
        return v;
	}

	@Override
	public void onStart()
	{
		// Each start reloads the adapter's files, which relies on bookList already holding the
		// adapter set in onCreateView.
		super.onStart();
		((StorageListAdapter)bookList.getAdapter()).reloadFiles();
	}

	private void updateStorageInfo(StorageListAdapter adapter){
		// Used size is the adapter's total for the listed books; free space comes from the core
		// and is cast to long.
		long used = adapter.getTotalSize();
		long free = (long) App.getInstance().getCore().getFreeSpace();
		LogManager.getInstance().logVerbose(TAG, "Reserved: " + used + " free: " + free);
		// Formatter.formatFileSize turns the byte counts into readable sizes for the context's
		// locale.
		titleBookr.setText(App.getInstance().getCore().getTranslation("TXT_STORAGE_BOOKR") + " (" + Formatter.formatFileSize(getContext(), used) + ")");
		titleFree.setText(App.getInstance().getCore().getTranslation("TXT_STORAGE_FREE") + " ( " + Formatter.formatFileSize(getContext(), free) + " )");
		// Share of total space in use, as a percentage; dividing by 100. forces floating point.
		// Example: used 250 and free 750 give (250+750)/100. = 10.0, then 250 / 10.0 = 25, so the
		// bar shows 25.
		int progress = (int) Math.round(used / ((used+free)/100.));
		progressBar.setProgress(progress);
	}
}
