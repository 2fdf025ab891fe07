/*
 * Saved state for a suspending PurchaseProcessor.fetchProductDetails call. L$0 keeps a Purchase
 * and L$1 a PurchaseProcessor across the suspension.
 */
package app.billing.purchase;

import com.ixtenix.felis.billing.core.database.Purchase;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ConsumeContinuation extends ContinuationImpl {
    public Purchase L$0;
    public PurchaseProcessor L$1;
    public Object result;
    public int label;
    public final PurchaseProcessor this$0;

    public ConsumeContinuation(PurchaseProcessor purchaseProcessor, Continuation continuation) {
        super(continuation);
        this.this$0 = purchaseProcessor;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the top bit of label while keeping its lower bits, then re-enters
        // fetchProductDetails with null and this continuation.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.fetchProductDetails(null, this);
    }
}
