/*
 * Stand-in for PRDownloader (com.downloader), which no registry serves under any known coordinates.
 * Only the members the project calls. Downloads run for real over URLConnection (file: and http:
 * URLs alike) on worker threads, into a temp file that is renamed to the target when complete; the
 * listeners are called on the main thread.
 */
package com.downloader.internal;

import android.os.Handler;
import android.os.Looper;

import com.downloader.Error;
import com.downloader.Progress;
import com.downloader.request.DownloadRequest;
import com.downloader.utils.Utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public class DownloadRequestQueue {
    private static DownloadRequestQueue instance;
    private final Map<Integer, DownloadRequest> requests = new ConcurrentHashMap<>();
    private final AtomicInteger sequence = new AtomicInteger();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final ExecutorService executor = Executors.newFixedThreadPool(3, new ThreadFactory() {
        @Override
        public Thread newThread(Runnable runnable) {
            Thread thread = new Thread(runnable, "PRDownloader");
            thread.setDaemon(true);
            return thread;
        }
    });

    public static void initialize() {
        getInstance();
    }

    public static synchronized DownloadRequestQueue getInstance() {
        if (instance == null) {
            instance = new DownloadRequestQueue();
        }
        return instance;
    }

    public int addRequest(final DownloadRequest request) {
        // Ids here are a running count from 1, so the same URL, folder and file name queued twice
        // get two different ids; PRDownloader instead derives the id from those three values.
        final int id = sequence.incrementAndGet();
        requests.put(id, request);
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    download(request);
                } finally {
                    requests.remove(id);
                }
            }
        });
        return id;
    }

    /**
     * A cancelled download stops at its next read and calls no listener.
     */
    public void cancel(int id) {
        // Cancelling here leaves any partly written temp file on disk for
        // Utils.deleteUnwantedModelsAndTempFiles to remove; PRDownloader's cancel deletes the temp
        // file itself.
        DownloadRequest request = requests.remove(id);
        if (request != null) {
            request.cancel();
        }
    }

    public void cancelAll() {
        for (DownloadRequest request : requests.values()) {
            request.cancel();
        }
        requests.clear();
    }

    private void download(final DownloadRequest request) {
        if (request.isCancelled()) {
            return;
        }
        post(request, new Runnable() {
            @Override
            public void run() {
                if (request.getOnStartOrResumeListener() != null) {
                    request.getOnStartOrResumeListener().onStartOrResume();
                }
            }
        });

        File file = new File(request.getDirPath(), request.getFileName());
        File temp = new File(Utils.getTempPath(request.getDirPath(), request.getFileName()));
        Error error = null;
        try {
            URLConnection connection = new URL(request.getUrl()).openConnection();
            connection.setConnectTimeout(ComponentHolder.getInstance().getConnectTimeout());
            connection.setReadTimeout(ComponentHolder.getInstance().getReadTimeout());
            if (connection instanceof HttpURLConnection) {
                int code = ((HttpURLConnection) connection).getResponseCode();
                if (code >= 400) {
                    error = new Error(true, false, "HTTP " + code + " " + request.getUrl());
                }
            }
            if (error == null) {
                final long total = connection.getContentLengthLong();
                file.getAbsoluteFile().getParentFile().mkdirs();
                try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(temp)) {
                    byte[] buffer = new byte[8192];
                    long current = 0;
                    long lastPost = 0;
                    int count;
                    while ((count = in.read(buffer)) != -1) {
                        if (request.isCancelled()) {
                            return;
                        }
                        out.write(buffer, 0, count);
                        current += count;
                        // At most one progress report per 100 ms, and always the last one.
                        long now = System.nanoTime() / 1000000;
                        if (now - lastPost >= 100 || current == total) {
                            lastPost = now;
                            final Progress progress = new Progress(current, total);
                            post(request, new Runnable() {
                                @Override
                                public void run() {
                                    if (request.getOnProgressListener() != null) {
                                        request.getOnProgressListener().onProgress(progress);
                                    }
                                }
                            });
                        }
                    }
                }
                if (request.isCancelled()) {
                    return;
                }
                if (!temp.renameTo(file)) {
                    error = new Error(false, true, "Cannot move " + temp + " to " + file);
                }
            }
        } catch (IOException e) {
            error = new Error(false, true, e.toString());
        }

        final Error result = error;
        post(request, new Runnable() {
            @Override
            public void run() {
                if (request.getOnDownloadListener() == null) {
                    return;
                }
                if (result == null) {
                    request.getOnDownloadListener().onDownloadComplete();
                } else {
                    request.getOnDownloadListener().onError(result);
                }
            }
        });
    }

    /**
     * Runs the callback on the main thread unless the request has been cancelled by then.
     */
    private void post(final DownloadRequest request, final Runnable callback) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!request.isCancelled()) {
                    callback.run();
                }
            }
        });
    }
}
