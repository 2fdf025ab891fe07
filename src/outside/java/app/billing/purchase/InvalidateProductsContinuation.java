/*
 * Saved state for a suspending BillingManager product invalidation. L$0 keeps a BillingManager
 * across the suspension, and on resume the static accessor is re-entered with this continuation.
 */
package app.billing.purchase;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class InvalidateProductsContinuation extends ContinuationImpl {
    public BillingManager L$0;
    public Object result;
    public int label;
    public final BillingManager this$0;

    public InvalidateProductsContinuation(BillingManager billingManager, Continuation continuation) {
        super(continuation);
        this.this$0 = billingManager;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return BillingManager._access$invalidateProducts(this.this$0, this);
    }
}
