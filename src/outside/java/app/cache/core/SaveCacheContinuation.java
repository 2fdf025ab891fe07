/*
 * Suspension state for CacheManager._access$saveCache: on resume it stores the value, sets the top
 * bit of label and re-enters that method with null arguments and itself.
 */
package app.cache.core;

public final class SaveCacheContinuation extends hh.c_2 {
    public int label;
    public Object result;
    public final CacheManager manager;
    public SaveCacheContinuation(CacheManager cacheManager, fh.d_2 continuation) {
        super(continuation);
        this.manager = cacheManager;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return CacheManager._access$saveCache(this.manager, null, null, null, false, null, this);
    }
}
