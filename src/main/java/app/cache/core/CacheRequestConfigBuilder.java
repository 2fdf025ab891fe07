/*
 * Mutable builder whose public fields are set directly and then turned into a CacheRequestConfig,
 * with a default put in for each field left null.
 */
package app.cache.core;

import app.util.model.CachePolicy;

public final class CacheRequestConfigBuilder {
    public CachePolicy policy;
    public CacheOptions options;

    public final CacheRequestConfig build() {
        CachePolicy currentPolicy = this.policy;
        if (currentPolicy == null) {
            CachePolicy defaultPolicy = new CachePolicy(true, false);
            currentPolicy = defaultPolicy;
        }
        CacheOptions currentOptions = this.options;
        if (currentOptions == null) {
            // Default options are disabled, limited to 10 entries, not persistent, with no failure
            // listener; the builder's own field stays null.
            CacheOptions defaultOptions = new CacheOptions(false, 10, false, null);
            currentOptions = defaultOptions;
        }
        return new CacheRequestConfig(currentPolicy, currentOptions);
    }
}
