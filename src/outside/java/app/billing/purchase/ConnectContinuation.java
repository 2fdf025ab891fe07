/*
 * Saved state for a suspending ServiceConnection connect. J$0 keeps a long across the suspension,
 * and on resume the connect is re-entered with this object.
 */
package app.billing.purchase;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ConnectContinuation extends ContinuationImpl {
    public long J$0;
    public Object result;
    public int label;
    public final ServiceConnection this$0;

    public ConnectContinuation(ServiceConnection serviceConnection, Continuation continuation) {
        super(continuation);
        this.this$0 = serviceConnection;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the sign bit of label; its lower bits keep their previous value.
        this.label |= Integer.MIN_VALUE;
        return ServiceConnection._access$connect(this.this$0, this);
    }
}
