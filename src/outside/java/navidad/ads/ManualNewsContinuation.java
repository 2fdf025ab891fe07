/*
 * Continuation that stores a resumed result and re-enters
 * O7AdsNavidad.manualNewsEnabled$suspendImpl with itself, so that call can continue from this
 * object's state.
 */
package navidad.ads;

import com.ixtenix.inventory.navidad.O7AdsNavidad;

import coroutine.Continuation;
import coroutine.impl.ContinuationImpl;

public final class ManualNewsContinuation extends ContinuationImpl {
    public O7AdsNavidad savedNavidad;
    public Object result;
    public final O7AdsNavidad navidad;
    public int label;

    public ManualNewsContinuation(O7AdsNavidad o7AdsNavidad, Continuation continuation) {
        super(continuation);
        this.navidad = o7AdsNavidad;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the sign bit and keeps the lower bits; for example, label 1 becomes 0x80000001.
        this.label |= Integer.MIN_VALUE;
        return O7AdsNavidad.manualNewsEnabled$suspendImpl(this.navidad, this);
    }
}
