/*
 * Saved state for the suspending step that hides the BillingManager progress dialog. invokeSuspend
 * stores the result, sets the sign bit of label and re-enters that step through its static
 * accessor.
 */
package app.billing.purchase;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class HideProgressContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final BillingManager this$0;

    public HideProgressContinuation(BillingManager billingManager, Continuation continuation) {
        super(continuation);
        this.this$0 = billingManager;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return BillingManager._access$hideProgressDialog(this.this$0, this);
    }
}
