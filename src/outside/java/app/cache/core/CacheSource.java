package app.cache.core;

import app.storage.Storage;

import java.io.IOException;

public interface CacheSource {
    /**
     * keyOf derives the cache key. load may throw CacheError or IOException.
     */
    String keyOf(Storage storage);

    Object load(fh.d_2 continuation) throws CacheError, IOException;
}
