/*
 * Coroutine body that, when run for a NetworkStateMonitor, dispatches one StateFactory action to
 * the monitor's listeners. create copies it for a new continuation, invoke builds that copy and
 * runs it at once, and invokeSuspend does the work without suspending. StopCollector has the same
 * shape with a different StateFactory code.
 */
package app.dispatch4;

import actions.StateFactory;

import app.concurrency.CoroutineScope;

import core.Unit;

import coroutines.Continuation;

import events.EventRegistrar;

import functions.Function2;

import intern.AppLogger;

import intrinsics.CoroutineSingletons;

import lambdas.SuspendLambda;

import app.support.SupportUtils;

public final class StartCollector extends SuspendLambda implements Function2 {
    public final NetworkStateMonitor owner;

    public StartCollector(NetworkStateMonitor networkStateMonitor, Continuation continuation) {
        super(2, continuation);
        this.owner = networkStateMonitor;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new StartCollector(this.owner, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Runs the body right away and returns Unit. This holds because invokeSuspend never
        // returns a suspension marker here.
        StartCollector collector = (StartCollector) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        collector.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failure carried by the resumed value is rethrown before any listener is notified.
        SupportUtils.throwOnFailure(obj);
        AppLogger appLogger = ConnectivityLogs.logger;
        // The code 15 is passed to StateFactory as is, while StopCollector passes 16; listeners
        // are read from the owner when the body runs.
        EventRegistrar.dispatch(this.owner.listeners, new StateFactory(15));
        return Unit.INSTANCE;
    }
}
