/*
 * Stand-in for PRDownloader (com.downloader), which no registry serves under any known coordinates.
 * Only the members the project calls.
 */
package com.downloader;

public interface OnProgressListener {
    void onProgress(Progress progress);
}
