/*
 * Suspend lambda that delivers a stored result to the LoadCallback of an owning ErrorLoadRequest.
 * The callback is looked up through ImageLoaderBase.getConfig only when it runs, so the owner's
 * current callback gets onSuccess. The owner's own error field is not read.
 */
package ads.imageloader;

import app.concurrency.CoroutineScope;

import continuations.Continuation;

import core.Unit;

import functions.Function2;

import intrinsics.CoroutineSingletons;

import lambdas.SuspendLambda;

import app.support.SupportUtils;

public final class SuccessDispatchContinuation extends SuspendLambda implements Function2 {
    public final Object result;
    public final ErrorLoadRequest owner;

    public SuccessDispatchContinuation(ErrorLoadRequest errorLoadRequest, Object value, Continuation continuation) {
        this.owner = errorLoadRequest;
        this.result = value;
        super(2, continuation);
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        ErrorLoadRequest errorLoadRequest = this.owner;
        Object currentResult = this.result;
        return new SuccessDispatchContinuation(errorLoadRequest, currentResult, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        SuccessDispatchContinuation successDispatchContinuation = (SuccessDispatchContinuation) create((CoroutineScope) scope, (Continuation) completion);
        Unit unit = Unit.INSTANCE;
        successDispatchContinuation.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object state) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        SupportUtils.throwOnFailure(state);
        LoadCallback callback = ImageLoaderBase.getConfig(this.owner);
        Object currentResult = this.result;
        callback.onSuccess(currentResult);
        return Unit.INSTANCE;
    }
}
