/*
 * Coroutine body with two parameters that calls the owner's handler with the stored activity and
 * then completes with Unit. create copies the owner and activity into a new instance bound to the
 * given completion, and invoke runs that instance at once. invokeSuspend never suspends: it first
 * rethrows any failure passed in as the result, then calls the handler directly.
 */
package ads.provider;

import android.app.Activity;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class ShowAdContinuation extends SuspendLambda implements Function2 {
    public final Activity activity;
    public final AdmobPayloadHolder owner;

    public ShowAdContinuation(AdmobPayloadHolder owner, Activity activity, Continuation completion) {
        super(2, completion);
        this.owner = owner;
        this.activity = activity;
    }

    @Override  // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Continuation create(Object value, Continuation completion) {
        return new ShowAdContinuation(this.owner, this.activity, completion);
    }

    @Override  // kotlin.jvm.functions.Function2
    public final Object invoke(Object scope, Object completion) {
        return ((ShowAdContinuation)this.create(scope, ((Continuation)completion))).invokeSuspend(Unit.INSTANCE);
    }

    @Override  // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object $result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure($result);
        this.owner.handler.handle(this.activity);
        return Unit.INSTANCE;
    }
}
