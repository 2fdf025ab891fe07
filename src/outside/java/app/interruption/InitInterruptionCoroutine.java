/*
 * A Kotlin suspend lambda with no captured state that registers InterruptionObserver.INSTANCE
 * through X_2.j.f.a and then logs one info line. It never suspends.
 */
package app.interruption;

import Dh.K;

import ah.L_2;

import androidx.lifecycle.X_2;

import app.ads.Logger;

/**
 * Registers {@link InterruptionObserver} with the process lifecycle and logs it.
 */
public final class InitInterruptionCoroutine extends hh.i_2 implements qh.e_2 {

    public InitInterruptionCoroutine(int arity, fh.d_2 continuation) {
        super(arity, continuation);
    }

    @Override
    public final fh.d_2 create(Object value, fh.d_2 continuation) {
        // Arity is fixed at 2 here, whatever value this instance was built with.
        return new InitInterruptionCoroutine(2, continuation);
    }

    @Override
    public Object invoke(Object scope, Object continuation) {
        InitInterruptionCoroutine coroutine = (InitInterruptionCoroutine) create((K) scope, (fh.d_2) continuation);
        L_2 unit = L_2.a;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        gh.a_2 coroutineSingletons = gh.a_2.COROUTINE_SUSPENDED;
        wi.b_2.H(result);
        X_2.i.getClass();
        X_2.j.f.a(InterruptionObserver.INSTANCE);
        // Logged only after the registration call returns normally.
        Logger.info("InterruptionController initialized with ProcessLifecycleOwner.", null, 2, null);
        return L_2.a;
    }
}
