/*
 * Wraps PRDownloader to fetch a URL into folder/fileName and lets callers poll the outcome by
 * request id and by URL. statusById maps ids to 0 while running, 1 when done or when a failure is
 * ignored, and -1 when failed. progressByUrl holds a percent from 0 to 100, or -1 after a failure.
 * activeUrls blocks a second concurrent download of the same URL until it completes, fails or is
 * forgotten. The download callbacks and every public method share one lock, and the constructor
 * sets up the library globals that startDownload relies on.
 */
package hu.renvilio.bookrcore2.common.media;

import android.content.Context;
import android.os.Bundle;

import com.downloader.Error;
import com.downloader.OnDownloadListener;
import com.downloader.OnProgressListener;
import com.downloader.OnStartOrResumeListener;
import com.downloader.PRDownloaderConfig;
import com.downloader.Progress;
import com.downloader.internal.ComponentHolder;
import com.downloader.internal.DownloadRequestQueue;
import com.downloader.request.DownloadRequest;
import com.downloader.request.DownloadRequestBuilder;
import com.downloader.utils.Utils;
import com.facebook.FacebookSdk;

import hu.renvilio.bookrcore2.log.LogManager;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

public class DownloadManager {
    /**
     * getStatus reads an id that is not in this map as 0, the same value as a running download.
     */
    private HashMap<Integer, Integer> statusById = new HashMap<>();
    private ArrayList<String> activeUrls = new ArrayList<>();
    private HashMap<String, Integer> progressByUrl = new HashMap<>();
    /**
     * The lock is static and shared by all instances, while the maps belong to each instance.
     */
    private static final Object lock = new Object();

    public DownloadManager() {
        // These keys match the early returns of startDownload, so getStatus(-1) and getStatus(-2)
        // report finished.
        statusById.put(-1, 1);
        statusById.put(-2, 1);

        PRDownloaderConfig.Builder configBuilder = new PRDownloaderConfig.Builder();
        // Values are in milliseconds: a 90 s read timeout and a 15 s connect timeout; the database
        // stores download state so that partial downloads can resume.
        configBuilder.setReadTimeout(90000);
        configBuilder.setConnectTimeout(15000);
        configBuilder.setDatabaseEnabled(true);
        PRDownloaderConfig downloaderConfig = configBuilder.build();

        // The application context is taken from the Facebook SDK, so that SDK must hold it before
        // this constructor runs.
        Context context = FacebookSdk.getApplicationContext();
        ComponentHolder.getInstance().init(context, downloaderConfig);
        DownloadRequestQueue.initialize();
        Utils.deleteUnwantedModelsAndTempFiles(0);
    }

    public int startDownload(final String url, final String folder, String fileName) {
        synchronized (lock) {
            // If the file exists, -1 is returned and no progress entry is made, so getProgress for
            // that URL reads -1 (as for a failure) unless an older entry is still stored.
            File fileToCheck = new File(folder + "/" + fileName);

            if (fileToCheck.exists()) {
                LogManager.getInstance().logVerbose("book.files", "File already exists: " + folder + "/" + fileName);
                return -1;
            }
            else if (activeUrls.contains(url)) {
                LogManager.getInstance().logVerbose("book.files", "File is downloading: " + folder + "/" + fileName);
                return -2;
            }
            else {
                // A one-element array lets the anonymous callbacks read the id that is only
                // assigned after start returns.
                final int[] id = {0};
                activeUrls.add(url);
                progressByUrl.put(url, 0);

                DownloadRequest request = new DownloadRequestBuilder(url, folder, fileName).build();
                request.setOnStartOrResumeListener(new OnStartOrResumeListener() {
                    @Override
                    public void onStartOrResume() {
                        Bundle data = new Bundle();
                        data.putString("url", url);
                        LogManager.getInstance().log(6, "book.files", "Starting download", data);
                    }
                });
                request.setOnProgressListener(new OnProgressListener() {
                    @Override
                    public void onProgress(Progress progress) {
                        synchronized (lock) {
                            // Skip updates while the total size is unknown or below 100 bytes
                            if (progress.totalBytes / 100 != 0) {
                                // For example, 1000 of 2500 gives 1000 * 100 / 2500 = 40.
                                int percent = (int) (progress.currentBytes * 100 / progress.totalBytes);
                                progressByUrl.put(url, percent);
                            }
                        }
                    }
                });

                // Callbacks on other threads block on the lock, which this call holds until it
                // returns, so they can only write a final status after id[0] is set and the 0
                // entry below is stored.
                id[0] = request.start(new OnDownloadListener() {
                    @Override
                    public void onDownloadComplete() {
                        synchronized (lock) {
                            LogManager.getInstance().logVerbose("book.files", "Download successful: " + url);

                            activeUrls.remove(url);
                            statusById.put(id[0], 1);
                        }

                        Bundle data = new Bundle();
                        data.putString("url", url);
                        LogManager.getInstance().log(6, "book.files", "Letöltés sikeres", data);
                    }

                    @Override
                    public void onError(Error error) {
                        synchronized (lock) {
                            Bundle data = new Bundle();
                            data.putString("url", url);
                            data.putString("error", error.toString());
                            data.putString("server_error", "" + error.isServerError());
                            data.putString("connection_error", "" + error.isConnectionError());

                            // A failed .epub is also logged under "book.files"; every failure is
                            // logged under "network.requests".
                            if (url.endsWith(".epub")) {
                                LogManager.getInstance().log(3, "book.files", "Download failed", data);
                            }

                            LogManager.getInstance().log(3, "network.requests", "Download failed", data);


                            // A server error without a connection error on a URL not ending in
                            // ".epub" counts as success: status 1 and progress 100. Every other
                            // failure, including any .epub failure, records -1 in both maps.
                            if (error.isServerError() && !error.isConnectionError() && !url.endsWith(".epub")) {
                                statusById.put(id[0], 1);
                                progressByUrl.put(url, 100);
                                Bundle data2 = new Bundle();
                                data2.putString("url", url);
                                LogManager.getInstance().log(4, "network.requests", "Server error at an image file, ignored", data2);
                            }
                            else {
                                statusById.put(id[0], -1);
                                progressByUrl.put(url, -1);
                            }

                            // The URL is released in both branches so it can be requested again;
                            // its last progress value stays until forgetUrl.
                            activeUrls.remove(url);
                        }
                    }
                });

                statusById.put(id[0], 0);
                return id[0];
            }
        }
    }

    public int getStatus(int id) {
        synchronized (lock) {
            if (statusById.containsKey(id)) {
                return statusById.get(id);
            }

            return 0;
        }
    }

    /**
     * A URL with no entry returns -1, the same value as a failed download.
     */
    public int getProgress(String url) {
        synchronized (lock) {
            if (progressByUrl.containsKey(url)) {
                return progressByUrl.get(url);
            }
        }

        return -1;
    }

    /**
     * Only the library queue is touched here; activeUrls loses the URL only through a callback or
     * forgetUrl, and statusById is left unchanged.
     */
    public void cancel(int id) {
        synchronized (lock) {
            DownloadRequestQueue.getInstance().cancel(id);
        }
    }

    public void cancelAll() {
        synchronized (lock) {
            DownloadRequestQueue.getInstance().cancelAll();
            Utils.deleteUnwantedModelsAndTempFiles(0);
        }
    }

    /**
     * After this call startDownload no longer returns -2 for the URL and getProgress returns -1;
     * entries in statusById stay.
     */
    public void forgetUrl(String url) {
        synchronized (lock) {
            activeUrls.remove(url);
            progressByUrl.remove(url);
        }
    }
}
