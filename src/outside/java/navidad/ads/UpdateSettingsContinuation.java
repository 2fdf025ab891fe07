/*
 * Continuation that stores a resumed result and re-enters O7AdsNavidad.updateSettings$suspendImpl
 * with itself, so that call can continue from this object's state.
 */
package navidad.ads;

import com.ixtenix.inventory.navidad.O7AdsNavidad;

import coroutine.Continuation;
import coroutine.impl.ContinuationImpl;

import function.Function1;

public final class UpdateSettingsContinuation extends ContinuationImpl {
    public O7AdsNavidad savedNavidad;
    public Function1 callback;
    public Object result;
    public final O7AdsNavidad navidad;
    public int label;

    public UpdateSettingsContinuation(O7AdsNavidad o7AdsNavidad, Continuation continuation) {
        super(continuation);
        this.navidad = o7AdsNavidad;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // Null is passed for the callback parameter; the resumed call can reach the callback only
        // through the callback field.
        return O7AdsNavidad.updateSettings$suspendImpl(this.navidad, null, this);
    }
}
