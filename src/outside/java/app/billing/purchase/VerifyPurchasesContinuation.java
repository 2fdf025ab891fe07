/*
 * Saved state for a suspending purchase verification in PurchaseManager. Across each suspension it
 * keeps the PurchaseResponse, an Iterator, the current Receipt and four int values in I$0 to I$3.
 */
package app.billing.purchase;

import java.util.Iterator;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import purchases.PurchaseResponse;
import receipt.Receipt;

public final class VerifyPurchasesContinuation extends ContinuationImpl {
    public int label;
    public PurchaseResponse L$0;
    public Iterator L$1;
    public Receipt L$2;
    public int I$0;
    public int I$1;
    public int I$2;
    public int I$3;
    public Object result;
    public final PurchaseManager this$0;

    public VerifyPurchasesContinuation(PurchaseManager purchaseManager, Continuation continuation) {
        super(continuation);
        this.this$0 = purchaseManager;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // After setting the sign bit of label, it re-enters verification through the static
        // accessor with null and this continuation.
        return PurchaseManager._access$verifyPurchases(this.this$0, null, this);
    }
}
