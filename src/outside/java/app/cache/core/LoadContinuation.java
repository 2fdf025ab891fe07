/*
 * Suspension state for CacheManager.loadEntry, with fields for a key, a type, an entry, an attempt
 * count and a force flag. On resume it stores the value, sets the top bit of label and re-enters
 * loadEntry with null arguments and itself.
 */
package app.cache.core;

import app.cache.CacheEntry;

public final class LoadContinuation extends hh.c_2 {
    public int label;
    public boolean force;
    public CacheEntry entry;
    public Object result;
    public int attempt;

    public String key;

    public Class<?> type;
    public final CacheManager manager;
    public LoadContinuation(CacheManager cacheManager, fh.d_2 continuation) {
        super(continuation);
        this.manager = cacheManager;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.manager.loadEntry(null, null, false, this);
    }
}
