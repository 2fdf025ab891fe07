package app.storage;

/**
 * The storage a CacheSource derives its cache key from.
 */
public interface Storage {
}
