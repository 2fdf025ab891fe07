/*
 * Suspension state for CacheManager._access$onTaskError: resuming records the value, sets the top
 * bit of label and re-enters that method, letting any CacheException it throws propagate to the
 * resumer.
 */
package app.cache.core;

public final class TaskErrorContinuation extends hh.c_2 {
    public int label;
    public Object result;
    public final CacheManager manager;
    public TaskErrorContinuation(CacheManager cacheManager, fh.d_2 continuation) {
        super(continuation);
        this.manager = cacheManager;
    }

    @Override
    public final Object invokeSuspend(Object obj) throws CacheException {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return CacheManager._access$onTaskError(this.manager, null, null, null, null, this);
    }
}
