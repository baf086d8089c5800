package hu.telvirio.bookrkids.events;

/**
 * Sync status change event value.
 */
public class SyncStatus {
    /** The sync state flag. */
    public boolean synced;
    /** The progress of the sync. */
    public double progress;
    /**
     * BookFragment reacts only when synced is false and never reads progress.
     */
    public SyncStatus(boolean synced, double progress) {
        this.synced = synced;
        this.progress = progress;
    }
}
