package hu.telvirio.bookrkids.manager;

/**
 * Resolves the asset paths the core hands out (covers, icons, badge images) to what Glide loads.
 */
public class MediaSource {
    private final String baseUrl;

    public MediaSource(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    /**
     * A path with a scheme (http:, https:, file: ...) is returned as it is; a path relative to the
     * backend is put on the backend's URL, e.g. "thumbs/1.png" gives
     * "https://backend.readerapp.example/thumbs/1.png". Null and empty paths stay as they are.
     */
    public String resolve(String path) {
        if (path == null || path.isEmpty() || path.matches("^[a-zA-Z][a-zA-Z0-9+.-]*:.*")) {
            return path;
        }

        return baseUrl + (path.startsWith("/") ? "" : "/") + path;
    }
}
