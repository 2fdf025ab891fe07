/*
 * Suspend lambda that reports a stored AdError2 to the LoadCallback of an owning ImageLoaderBase.
 * Unlike FailureContinuation it keeps the owner, not the callback, and looks the callback up with
 * ImageLoaderBase.getConfig only when it runs. Whatever callback the owner holds at that moment
 * gets onFailure2.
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

public final class FailureDispatchContinuation extends SuspendLambda implements Function2 {
    public final AdError2 error;
    public final ImageLoaderBase owner;

    public FailureDispatchContinuation(ImageLoaderBase owner, AdError2 adError2, Continuation continuation) {
        this.owner = owner;
        this.error = adError2;
        super(2, continuation);
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        ImageLoaderBase imageLoaderBase = this.owner;
        AdError2 adError2 = this.error;
        return new FailureDispatchContinuation(imageLoaderBase, adError2, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        FailureDispatchContinuation failureDispatchContinuation = (FailureDispatchContinuation) create((CoroutineScope) scope, (Continuation) completion);
        Unit unit = Unit.INSTANCE;
        failureDispatchContinuation.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object state) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        SupportUtils.throwOnFailure(state);
        LoadCallback callback = ImageLoaderBase.getConfig(this.owner);
        AdError2 error2 = this.error;
        callback.onFailure2(error2);
        return Unit.INSTANCE;
    }
}
