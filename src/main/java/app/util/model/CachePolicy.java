package app.util.model;

/**
 * Whether a request reads from the cache, and whether it skips the stored copy.
 */
public final class CachePolicy {
    public final boolean enabled;
    public final boolean forceRefresh;

    public CachePolicy(boolean enabled, boolean forceRefresh) {
        this.enabled = enabled;
        this.forceRefresh = forceRefresh;
    }
}
