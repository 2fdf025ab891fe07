/*
 * Callback that receives an integer code and a CacheError when caching fails.
 */
package app.cache.core;

public interface CacheFailureListener {
    void onFailure(int code, CacheError cacheError);
}
