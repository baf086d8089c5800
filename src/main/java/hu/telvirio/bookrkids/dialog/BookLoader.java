package hu.telvirio.bookrkids.dialog;

import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import hu.telvirio.bookrkids.App;
import hu.telvirio.bookrkids.R;
import hu.telvirio.bookrkids.adapters.ReadingPageAdapter;
import hu.renvilio.bookrcore2.BookCtrl;
import hu.renvilio.bookrcore2.ErrorMessage;

import java.util.ArrayList;

/**
 * Opens the reader's book, then either wires the adapter and tabs to it or shows an error. It
 * writes the reader's fields directly.
 */
class BookLoader implements Runnable {
    final ReadingFragment reader;

    BookLoader(ReadingFragment reader) {
        this.reader = reader;
    }

    public void run() {
        // loadThread is kept so onDestroyView can interrupt the wait below.
        reader.loadThread = new Thread() {
            public void run() {
                // Swaps in a fresh ErrorMessage for this request. A non-empty message on it is
                // what ends the wait loop without an open book.
                App.getInstance().getErrorMessages().remove(reader.openError);
                reader.openError = new ErrorMessage();
                App.getInstance().getErrorMessages().add(reader.openError);

                // The loop below polls every 250 ms. An interrupt returns before any view is
                // touched.
                final BookCtrl bookData = App.getInstance().getCore().openBook(reader.bookId, reader.openError);
                // wait until the book is opened or an error message arrives
                while (!bookData.isOpened() && reader.openError.getMessage().length() == 0) {
                    try {
                        Thread.sleep(250, 0);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                        return;
                    }
                }

                // The views are touched on the main thread only, and the reader gets the book there
                // too, so its pages can't store a last page before the one saved is read below.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        showResult(bookData);
                    }
                });
            }
        };
        reader.loadThread.start();
    }

    /**
     * Runs on the main thread once the wait has ended: wires the adapter and tabs to the open
     * book, or shows the error.
     */
    private void showResult(BookCtrl bookData) {
        // onDestroyView clears loadThread, so a result that arrives after the view is gone
        // touches nothing, and a book opened for it is closed again.
        if (reader.loadThread == null) {
            if (bookData.isOpened()) {
                bookData.close();
            }
            return;
        }
        reader.bookData = bookData;
        if (reader.bookData.isOpened()) {
            reader.adapter = new ReadingPageAdapter();
            reader.adapter.setData(App.getInstance().getCore(), reader.bookData, reader);
            reader.bookView.setAdapter(reader.adapter);


            reader.bookData.setMute(App.getInstance().getCore().isMuted(false));


            // The stored last page becomes an index by subtracting one, then clamped into
            // the page range. For example, 5 gives index 4, 0 gives index 0, and anything
            // past the end gives numPages - 1. With zero pages the second clamp leaves -1.
            int lastPage = reader.bookData.getLastPage();
            lastPage = lastPage - 1;
            if (lastPage < 0) {
                lastPage = 0;
            }
            if (lastPage >= reader.bookData.getNumPages()) {
                lastPage = reader.bookData.getNumPages() - 1;
            }
            reader.pageTabs.setupWithRecyclerView(reader.bookView, lastPage);
            reader.readPosition = lastPage;
            // Scrolls only when a last page was stored and the fragment is still attached.
            if (reader.bookData.getLastPage() != 0 && reader.isAdded()) {
                reader.bookView.scrollToPosition(lastPage);
            }

            final int startPage = lastPage;
            // Posted so the page's holder exists after layout, letting startPage find it.
            reader.bookView.post(new Runnable() {
                @Override
                public void run() {
                    reader.startPage(startPage);
                }
            });

        } else {

            if (reader.openError != null && reader.openError.getMessage().length() > 0 && reader.getActivity() != null) {
                ArrayList<String> titles = new ArrayList<>();
                titles.add("BTN_DOWNLOAD");
                titles.add("BTN_DELETE");

                ArrayList<hu.renvilio.bookrcore2.ui.fragment.base.MessageDialog.ButtonListener> listeners = new ArrayList<>();
                // Both buttons delete the local book and leave the reader for the book's
                // details; Download then taps the details' download button, which fetches it again.
                listeners.add(new hu.renvilio.bookrcore2.ui.fragment.base.MessageDialog.ButtonListener() {
                    @Override
                    public void onButtonClick(hu.renvilio.bookrcore2.ui.fragment.base.MessageDialog dialog) {
                        App.getInstance().getCore().deleteBookFromStorage(reader.bookId);
                        dialog.dismiss();
                        if (reader.getActivity() != null) {
                            FragmentActivity activity = reader.getActivity();
                            activity.onBackPressed();
                            activity.getSupportFragmentManager().findFragmentById(R.id.fragmentHolder).getView().findViewById(R.id.btnDownload).performClick();
                        }
                    }
                });

                listeners.add(new hu.renvilio.bookrcore2.ui.fragment.base.MessageDialog.ButtonListener() {
                    @Override
                    public void onButtonClick(hu.renvilio.bookrcore2.ui.fragment.base.MessageDialog dialog) {
                        App.getInstance().getCore().deleteBookFromStorage(reader.bookId);
                        dialog.dismiss();
                        if (reader.getActivity() != null) {
                            reader.getActivity().onBackPressed();
                        }
                    }
                });

                try {
                    MessageDialog dialog = MessageDialog.newInstance("MSG_TITLE_ALERT", reader.openError.getMessage(), titles, listeners, null);

                    dialog.show(reader.getActivity().getSupportFragmentManager(), "popup");
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                }
            } else {
                // A failure without a message just leaves the reader.
                if (reader.getActivity() != null) {
                    reader.getActivity().onBackPressed();
                }
            }
        }
        reader.loadThread = null;
    }
}
