/*
 * Stand-in for PRDownloader (com.downloader), which no registry serves under any known coordinates.
 * Only the members the project calls: holds the configuration the downloads use.
 */
package com.downloader.internal;

import android.content.Context;

import com.downloader.PRDownloaderConfig;

public class ComponentHolder {
    private static final ComponentHolder INSTANCE = new ComponentHolder();
    private volatile int readTimeout = 20000;
    private volatile int connectTimeout = 20000;

    public static ComponentHolder getInstance() {
        return INSTANCE;
    }

    public void init(Context context, PRDownloaderConfig config) {
        this.readTimeout = config.getReadTimeout();
        this.connectTimeout = config.getConnectTimeout();
    }

    public int getReadTimeout() {
        return readTimeout;
    }

    public int getConnectTimeout() {
        return connectTimeout;
    }
}
