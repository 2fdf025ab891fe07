/*
 * Immutable holder of cache settings: an on/off switch, an entry limit, a persistence flag and a
 * failure listener that may be null, all set once by the constructor.
 */
package app.cache.core;

public final class CacheOptions {
    public final CacheFailureListener listener;
    public final boolean persistent;
    public final boolean enabled;
    public final int maxEntries;

    public CacheOptions(boolean enabled, int maxEntries, boolean persistent, CacheFailureListener cacheFailureListener) {
        this.enabled = enabled;
        this.maxEntries = maxEntries;
        this.persistent = persistent;
        this.listener = cacheFailureListener;
    }
}
