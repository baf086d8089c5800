/*
 * Stand-in for PRDownloader (com.downloader), which no registry serves under any known coordinates.
 * Only the members the project calls.
 */
package com.downloader;

public class PRDownloaderConfig {
    private int readTimeout;
    private int connectTimeout;

    public int getReadTimeout() {
        return readTimeout;
    }

    public int getConnectTimeout() {
        return connectTimeout;
    }

    public static class Builder {
        private int readTimeout = 20000;
        private int connectTimeout = 20000;

        public Builder setReadTimeout(int readTimeout) {
            this.readTimeout = readTimeout;
            return this;
        }

        public Builder setConnectTimeout(int connectTimeout) {
            this.connectTimeout = connectTimeout;
            return this;
        }

        /**
         * The library keeps unfinished downloads in its database so they can resume. This
         * stand-in keeps no database and does not resume: an unfinished download leaves only its
         * temp file, which Utils.deleteUnwantedModelsAndTempFiles removes.
         */
        public Builder setDatabaseEnabled(boolean databaseEnabled) {
            return this;
        }

        public PRDownloaderConfig build() {
            PRDownloaderConfig config = new PRDownloaderConfig();
            config.readTimeout = readTimeout;
            config.connectTimeout = connectTimeout;
            return config;
        }
    }
}
