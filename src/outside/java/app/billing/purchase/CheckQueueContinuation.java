/*
 * Saved state for a suspending queue check on PurchaseNotifier. L$0 keeps a PurchaseQueue across
 * the suspension, and invokeSuspend re-enters the check with this object.
 */
package app.billing.purchase;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import queue.PurchaseQueue;

public final class CheckQueueContinuation extends ContinuationImpl {
    public PurchaseQueue L$0;
    public Object result;
    public int label;
    public final PurchaseNotifier this$0;

    public CheckQueueContinuation(PurchaseNotifier purchaseNotifier, Continuation continuation) {
        super(continuation);
        this.this$0 = purchaseNotifier;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // OR with Integer.MIN_VALUE sets only the sign bit and leaves the lower bits of label
        // unchanged.
        this.label |= Integer.MIN_VALUE;
        return PurchaseNotifier._access$checkQueue(this.this$0, this);
    }
}
