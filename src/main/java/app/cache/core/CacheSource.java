/*
 * Derives a cache key from Storage and suspends to load the value, possibly throwing CacheError or
 * IOException.
 */
package app.cache.core;

import app.storage.Storage;

import java.io.IOException;

import kotlin.coroutines.Continuation;

public interface CacheSource {
    String keyOf(Storage storage);

    Object load(Continuation<?> continuation) throws CacheError, IOException;
}
