/*
 * Stand-in for PRDownloader (com.downloader), which no registry serves under any known coordinates.
 * Only the members the project calls.
 */
package com.downloader;

public class Error {
    private final boolean isServerError;
    private final boolean isConnectionError;
    private final String message;

    public Error(boolean isServerError, boolean isConnectionError, String message) {
        this.isServerError = isServerError;
        this.isConnectionError = isConnectionError;
        this.message = message;
    }

    /**
     * The server answered with an HTTP error code.
     */
    public boolean isServerError() {
        return isServerError;
    }

    /**
     * The transfer itself failed (no connection, timeout, read or write error).
     */
    public boolean isConnectionError() {
        return isConnectionError;
    }

    @Override
    public String toString() {
        return "Error{serverError=" + isServerError + ", connectionError=" + isConnectionError + ", message=" + message + "}";
    }
}
