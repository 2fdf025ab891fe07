/*
 * Checked exception for cache failures that wraps either a cause or a message.
 */
package app.cache.core;

public final class CacheException extends Exception {
    public CacheException(Throwable cause) {
        super(cause);
    }

    public CacheException(String message) {
        super(message);
    }
}
