package app.cache.core;

/**
 * A cache failure that CacheSource.load throws and CacheFailureListener receives.
 */
public class CacheError extends Exception {
}
