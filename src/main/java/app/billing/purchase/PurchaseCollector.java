/*
 * Flow collector for Purchase values whose behaviour depends on mode. In mode 0 it only records
 * each emitted purchase in the processor's processedPurchases list. In any other mode it hands the
 * purchase to processPurchase and suspends when that call does.
 */
package app.billing.purchase;

import com.ixtenix.felis.billing.core.database.Purchase;
import java.util.ArrayList;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.flow.FlowCollector;

public final class PurchaseCollector implements FlowCollector {
    public final int mode;
    public final PurchaseProcessor this$0;

    public PurchaseCollector(PurchaseProcessor purchaseProcessor, int i) {
        this.mode = i;
        this.this$0 = purchaseProcessor;
    }

    @Override
    public final Object emit(Object obj, Continuation continuation) {
        switch (this.mode) {
            case 0:
                Purchase purchase = (Purchase) obj;
                ArrayList list = this.this$0.processedPurchases;
                PurchaseProcessor processor = this.this$0;
                // Locking the shared list keeps appends from concurrent collectors from corrupting
                // the ArrayList.
                synchronized (list) {
                    processor.processedPurchases.add(purchase);
                }
                return Unit.INSTANCE;
            default:
                Object objProcessPurchase = this.this$0.processPurchase((Purchase) obj, continuation);
                // The suspension marker is passed back unchanged so the caller suspends too. Any
                // other result means processing finished and is reported as Unit.
                return objProcessPurchase == CoroutineSingletons.COROUTINE_SUSPENDED ? objProcessPurchase : Unit.INSTANCE;
        }
    }
}
