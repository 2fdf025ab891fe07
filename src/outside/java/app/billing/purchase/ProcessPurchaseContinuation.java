/*
 * Saved state for suspending purchase processing in PurchaseProcessor. L$0 and L$1 keep the
 * Purchase and its Product while suspended. invokeSuspend re-enters through the static accessor
 * with a null purchase and this continuation.
 */
package app.billing.purchase;

import com.ixtenix.felis.billing.core.database.Purchase;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import app.billing.Product;

public final class ProcessPurchaseContinuation extends ContinuationImpl {
    public Purchase L$0;
    public Product L$1;
    public Object result;
    public int label;
    public final PurchaseProcessor this$0;

    public ProcessPurchaseContinuation(PurchaseProcessor purchaseProcessor, Continuation continuation) {
        super(continuation);
        this.this$0 = purchaseProcessor;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return PurchaseProcessor._access$processPurchase(this.this$0, null, this);
    }
}
