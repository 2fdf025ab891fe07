/*
 * Saved state for scheduling purchase verification in PurchaseProcessor. L$0 and L$1 keep the
 * Purchase and its InAppProductDetails while suspended. invokeSuspend re-enters through the static
 * accessor with nulls and this continuation.
 */
package app.billing.purchase;

import com.ixtenix.felis.billing.core.database.Purchase;
import com.ixtenix.felis.billing.core.domain.InAppProductDetails;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SchedulePurchaseContinuation extends ContinuationImpl {
    public Purchase L$0;
    public InAppProductDetails L$1;
    public Object result;
    public int label;
    public final PurchaseProcessor this$0;

    public SchedulePurchaseContinuation(PurchaseProcessor purchaseProcessor, Continuation continuation) {
        super(continuation);
        this.this$0 = purchaseProcessor;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Only the sign bit of label is set; its lower bits stay as they were.
        this.label |= Integer.MIN_VALUE;
        return PurchaseProcessor._access$schedulePurchaseVerification(this.this$0, null, null, this);
    }
}
