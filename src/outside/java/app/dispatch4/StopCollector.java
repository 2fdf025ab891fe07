/*
 * Coroutine body paired with StartCollector: it dispatches a StateFactory action with code 16 to
 * the owning NetworkStateMonitor's listeners. create makes a copy bound to a new continuation,
 * invoke builds and runs that copy at once, and invokeSuspend finishes without suspending.
 */
package app.dispatch4;

import actions.StateFactory;

import app.concurrency.CoroutineScope;

import core.Unit;

import coroutines.Continuation;

import events.EventRegistrar;

import functions.Function2;

import intrinsics.CoroutineSingletons;

import lambdas.SuspendLambda;

import app.support.SupportUtils;

public final class StopCollector extends SuspendLambda implements Function2 {
    public final NetworkStateMonitor owner;

    public StopCollector(NetworkStateMonitor networkStateMonitor, Continuation continuation) {
        super(2, continuation);
        this.owner = networkStateMonitor;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new StopCollector(this.owner, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The result of invokeSuspend is not returned; Unit is returned either way, which holds
        // because the body always returns Unit.
        StopCollector collector = (StopCollector) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        collector.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failure carried by the resumed value is rethrown before any listener is notified.
        SupportUtils.throwOnFailure(obj);
        EventRegistrar.dispatch(this.owner.listeners, new StateFactory(16));
        return Unit.INSTANCE;
    }
}
