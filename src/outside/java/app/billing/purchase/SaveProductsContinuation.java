/*
 * Saved state for a suspending PurchaseProcessor.markConfirmedOnStore. It keeps only the result
 * and label, and on resume calls markConfirmedOnStore again with null arguments and this
 * continuation.
 */
package app.billing.purchase;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SaveProductsContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final PurchaseProcessor this$0;

    public SaveProductsContinuation(PurchaseProcessor purchaseProcessor, Continuation continuation) {
        super(continuation);
        this.this$0 = purchaseProcessor;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.markConfirmedOnStore(null, null, this);
    }
}
