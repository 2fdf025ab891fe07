/*
 * Two-argument suspend lambda that reports a stored AdError2 to a stored LoadCallback through
 * onFailure2 and finishes with Unit without suspending. invoke builds a fresh copy with create and
 * runs it at once, returning its result.
 */
package ads.imageloader;

import app.concurrency.CoroutineScope;

import ads.config.AdError2;

import continuations.Continuation;

import core.Unit;

import functions.Function2;

import intrinsics.CoroutineSingletons;

import lambdas.SuspendLambda;

import app.support.SupportUtils;

public final class FailureContinuation extends SuspendLambda implements Function2 {
    public final AdError2 error;
    public final LoadCallback callback;

    public FailureContinuation(LoadCallback callback, AdError2 adError2, Continuation continuation) {
        this.callback = callback;
        this.error = adError2;
        super(2, continuation);
    }

    /**
     * The first argument is ignored; the copy shares this callback and error but is bound to the
     * given continuation.
     */
    public final Continuation create(Object value, Continuation continuation) {
        LoadCallback loadCallback = this.callback;
        AdError2 adError2 = this.error;
        return new FailureContinuation(loadCallback, adError2, continuation);
    }

    public final Object invoke(Object scope, Object completion) {
        return ((FailureContinuation) create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    /**
     * The incoming state goes through SupportUtils.throwOnFailure first, so the callback is
     * reached only if that call returns.
     */
    public final Object invokeSuspend(Object state) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        SupportUtils.throwOnFailure(state);
        AdError2 error2 = this.error;
        this.callback.onFailure2(error2);
        return Unit.INSTANCE;
    }
}
