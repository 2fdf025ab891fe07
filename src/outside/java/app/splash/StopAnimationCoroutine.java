/*
 * Stops the splash animation by calling stopAnimation on the activity, as a coroutine body that
 * never suspends. create copies the activity into a fresh instance and ignores the scope argument.
 * invoke runs the body at once on the calling thread and returns Unit.
 */
package app.splash;

import com.ixtenix.felis.publisher.core.BaseSplashActivity;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

public final class StopAnimationCoroutine extends SuspendLambda implements Function2 {

    public final BaseSplashActivity activity;

    public StopAnimationCoroutine(BaseSplashActivity activity, Continuation continuation) {
        super(2, continuation);
        this.activity = activity;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new StopAnimationCoroutine(activity, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        StopAnimationCoroutine stopAnimationCoroutine = (StopAnimationCoroutine) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        stopAnimationCoroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        wi.b_2.H(obj);
        // Each run calls stopAnimation exactly once.
        this.activity.stopAnimation();
        return Unit.INSTANCE;
    }
}
