package hu.telvirio.bookrkids.events;

/**
 * Sync status change event value.
 */
public class SyncStatus {
    /** The sync state flag. */
    public boolean syncing;
    /** The progress of the sync. */
    public double progress;
    /**
     * BookFragment reacts only when syncing is false and never reads progress.
     */
    public SyncStatus(boolean syncing, double progress) {
        this.syncing = syncing;
        this.progress = progress;
    }
}
