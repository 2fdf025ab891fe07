/*
 * Suspension state for CacheManager._access$getCache: on resume it stores the value in result,
 * sets the top bit of label and re-enters that method with null arguments and itself.
 */
package app.cache.core;

public final class GetCacheContinuation extends hh.c_2 {
    public int label;
    public Object result;
    public final CacheManager manager;
    public GetCacheContinuation(CacheManager cacheManager, fh.d_2 continuation) {
        super(continuation);
        this.manager = cacheManager;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return CacheManager._access$getCache(this.manager, null, null, false, this);
    }
}
