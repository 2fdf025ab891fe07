/*
 * Saved state for a suspending ValueCollector.emit. On resume it stores the result, sets the top
 * bit of label and calls emit again with a null value and this continuation.
 */
package app.billing.purchase;

import flow.ValueCollector;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class EmitContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final ValueCollector $collector;

    public EmitContinuation(ValueCollector valueCollector, Continuation continuation) {
        super(continuation);
        this.$collector = valueCollector;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.$collector.emit(null, this);
    }
}
