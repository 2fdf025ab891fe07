/*
 * Immutable pair of a CachePolicy and CacheOptions, as produced by
 * CacheRequestConfigBuilder.build().
 */
package app.cache.core;

import app.util.model.CachePolicy;

public final class CacheRequestConfig {
    public final CachePolicy policy;
    public final CacheOptions options;

    public CacheRequestConfig(CachePolicy cachePolicy, CacheOptions cacheOptions) {
        this.policy = cachePolicy;
        this.options = cacheOptions;
    }
}
