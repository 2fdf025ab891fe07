/*
 * Suspend lambda that passes a stored result to a stored LoadCallback through onSuccess and
 * finishes with Unit without suspending. invoke makes a copy via create and runs it.
 */
package ads.imageloader;

import app.concurrency.CoroutineScope;

import continuations.Continuation;

import core.Unit;

import functions.Function2;

import intrinsics.CoroutineSingletons;

import lambdas.SuspendLambda;

import app.support.SupportUtils;

public final class SuccessContinuation extends SuspendLambda implements Function2 {
    public final LoadCallback callback;
    public final Object result;

    public SuccessContinuation(LoadCallback callback, Object value, Continuation continuation) {
        this.callback = callback;
        this.result = value;
        super(2, continuation);
    }

    /**
     * Ignores its first argument and copies the callback and result into an instance bound to the
     * new continuation.
     */
    public final Continuation create(Object value, Continuation continuation) {
        LoadCallback loadCallback = this.callback;
        Object currentResult = this.result;
        return new SuccessContinuation(loadCallback, currentResult, continuation);
    }

    public final Object invoke(Object scope, Object completion) {
        return ((SuccessContinuation) create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    /**
     * The result reaches onSuccess only after throwOnFailure returns for the incoming state.
     */
    public final Object invokeSuspend(Object state) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        SupportUtils.throwOnFailure(state);
        Object currentResult = this.result;
        this.callback.onSuccess(currentResult);
        return Unit.INSTANCE;
    }
}
