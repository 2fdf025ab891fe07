/*
 * Suspension state for the static CacheExecutor.run; resuming records the value, sets the top bit
 * of label and calls run again with itself.
 */
package app.cache.core;

public final class ResultContinuation extends hh.c_2 {
    public int label;
    public Object result;
    public ResultContinuation(fh.d_2 continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return CacheExecutor.run(null, null, null, null, this);
    }
}
