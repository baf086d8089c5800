/*
 * Stand-in for PRDownloader (com.downloader), which no registry serves under any known coordinates.
 * Only the members the project calls.
 */
package com.downloader;

public class Progress {
    public long currentBytes;
    /**
     * -1 while the size is unknown.
     */
    public long totalBytes;

    public Progress(long currentBytes, long totalBytes) {
        this.currentBytes = currentBytes;
        this.totalBytes = totalBytes;
    }
}
