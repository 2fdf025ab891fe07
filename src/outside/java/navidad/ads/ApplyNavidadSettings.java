/*
 * Coroutine body that applies a navidad object to the app settings found through ServiceLocator.
 * It runs from start to finish in one step, with no suspension points.
 */
package navidad.ads;

import app.concurrency.CoroutineScope;

import app.support.SupportUtils;

import appstate.AppStateRegistry;

import com.ixtenix.inventory.navidad.O7AdsNavidad;

import coroutine.Continuation;
import coroutine.impl.SuspendLambda;
import coroutine.intrinsics.CoroutineSingletons;

import di.ServiceLocator;

import function.Function2;

import lang.Unit;

public final class ApplyNavidadSettings extends SuspendLambda implements Function2 {
    public final O7AdsNavidad navidad;

    public ApplyNavidadSettings(O7AdsNavidad o7AdsNavidad, Continuation continuation) {
        super(2, continuation);
        this.navidad = o7AdsNavidad;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // Rebuilds the lambda for a new continuation and keeps the same navidad; the scope
        // argument is not stored.
        return new ApplyNavidadSettings(this.navidad, continuation);
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        ((ApplyNavidadSettings) create((CoroutineScope) coroutineScope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
        // invoke builds a fresh copy and runs it at once, so the settings are applied before
        // invoke returns Unit.
        return Unit.INSTANCE;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // The incoming result is checked first, and the settings are applied only if this check
        // returns normally.
        SupportUtils.throwIfFailure(result);
        ((AppStateRegistry) ServiceLocator.get()).settings().apply(this.navidad);
        // Always returns Unit; the suspended marker read above is never returned.
        return Unit.INSTANCE;
    }
}
