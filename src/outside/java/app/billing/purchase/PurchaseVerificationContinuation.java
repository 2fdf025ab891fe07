/*
 * Saved state for a suspending PurchaseProcessor.confirmPurchase. L$0, L$1 and I$0 keep a
 * Purchase, its Product and an int across the suspension.
 */
package app.billing.purchase;

import com.ixtenix.felis.billing.core.database.Purchase;
import billing.worker.BillingException;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import app.billing.Product;

public final class PurchaseVerificationContinuation extends ContinuationImpl {
    public Purchase L$0;
    public Product L$1;
    public int I$0;
    public Object result;
    public int label;
    public final PurchaseProcessor this$0;

    public PurchaseVerificationContinuation(PurchaseProcessor purchaseProcessor, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = purchaseProcessor;
    }

    @Override
    public final Object invokeSuspend(Object obj) throws BillingException {
        this.result = obj;
        // Sets the sign bit of label, then re-enters confirmPurchase with null, null and 0 plus
        // this continuation. A BillingException passes straight out to the resumer.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.confirmPurchase(null, null, 0, this);
    }
}
