package hu.telvirio.bookrkids.manager;

import hu.renvilio.bookrcore2.BookrCore;

/**
 * Checks the app's version against the remote config's "minimum_version".
 */
public class VersionChecker {

    /**
     * Versions are compared part by part, e.g. "4.3.0-beta.6" is below "4.3.0" and above
     * "4.2.9". A missing or empty minimum requires nothing.
     */
    public boolean isUpdateRequired(BookrCore core, String version) {
        String minimum = core.getRemoteConfigField("minimum_version");
        if (minimum == null || minimum.isEmpty()) {
            return false;
        }

        String[] current = version.split("-", 2);
        String[] required = minimum.split("-", 2);
        String[] currentParts = current[0].split("\\.");
        String[] requiredParts = required[0].split("\\.");
        for (int i = 0; i < Math.max(currentParts.length, requiredParts.length); i++) {
            int c = i < currentParts.length ? Integer.parseInt(currentParts[i]) : 0;
            int r = i < requiredParts.length ? Integer.parseInt(requiredParts[i]) : 0;
            if (c != r) {
                return c < r;
            }
        }

        // Same release: a pre-release of it is below the release itself, and two pre-releases
        // compare part by part, numbers as numbers, e.g. "4.3.0-beta.6" is below "4.3.0-beta.7".
        if (current.length > 1 && required.length > 1) {
            String[] currentTags = current[1].split("\\.");
            String[] requiredTags = required[1].split("\\.");
            for (int i = 0; i < Math.min(currentTags.length, requiredTags.length); i++) {
                int order = currentTags[i].matches("\\d+") && requiredTags[i].matches("\\d+")
                        ? Integer.compare(Integer.parseInt(currentTags[i]), Integer.parseInt(requiredTags[i]))
                        : currentTags[i].compareTo(requiredTags[i]);
                if (order != 0) {
                    return order < 0;
                }
            }
            return currentTags.length < requiredTags.length;
        }
        return current.length > 1 && required.length == 1;
    }

    /**
     * The store page of the given package.
     */
    public String getStoreUrl(BookrCore core, String packageName) {
        return "https://play.google.com/store/apps/details?id=" + packageName;
    }
}
