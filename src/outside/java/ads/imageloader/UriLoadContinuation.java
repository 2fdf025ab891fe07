/*
 * Suspend lambda that reports a missing URI. When it runs, it hands the request's uri, a new
 * LoadInfo, the DelegateWrapper and an AdError2 saying "Uri is null" to
 * ImageLoader.dispatchResult, then returns Unit.
 */
package ads.imageloader;

import app.concurrency.CoroutineScope;

import ads.config.LoadRequest;
import ads.config.AdError2;

import continuations.Continuation;

import core.Unit;

import app.mediation.DelegateWrapper;

import functions.Function2;

import intrinsics.CoroutineSingletons;

import lambdas.SuspendLambda;

import loading.LoadInfo;

import app.support.SupportUtils;

public final class UriLoadContinuation extends SuspendLambda implements Function2 {
    public final DelegateWrapper context;
    public final ImageLoader loader;
    public final LoadRequest request;

    /**
     * The argument order differs from the fields: request, wrapper, continuation, then loader.
     */
    public UriLoadContinuation(LoadRequest loadRequest, DelegateWrapper delegateWrapper, Continuation continuation, ImageLoader imageLoader) {
        this.request = loadRequest;
        this.loader = imageLoader;
        this.context = delegateWrapper;
        super(2, continuation);
    }

    /**
     * Ignores the first argument; the copy keeps the same request, wrapper and loader.
     */
    public final Continuation create(Object value, Continuation continuation) {
        DelegateWrapper delegateWrapper = this.context;
        return new UriLoadContinuation(this.request, delegateWrapper, continuation, this.loader);
    }

    public final Object invoke(Object scope, Object completion) {
        return ((UriLoadContinuation) create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    /**
     * A new LoadInfo and error are built on each run, and only after throwOnFailure returns.
     */
    public final Object invokeSuspend(Object state) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        SupportUtils.throwOnFailure(state);
        LoadRequest loadRequest = this.request;
        DelegateWrapper delegateWrapper = this.context;
        LoadInfo info = new LoadInfo();
        AdError2 adError2 = new AdError2("Uri is null");
        ImageLoader imageLoader = this.loader;
        imageLoader.dispatchResult(loadRequest.uri, info, delegateWrapper, adError2);
        return Unit.INSTANCE;
    }
}
