/*
 * Wraps a plain Runnable as a coroutine body. invokeSuspend runs it once on whatever dispatcher
 * the coroutine was launched with and returns Unit. create copies the captured Runnable into a new
 * instance for each continuation, so the same Runnable can be launched more than once.
 */
package app.billing.purchase;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class RunnableCoroutine extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public final Runnable $runnable;

    public RunnableCoroutine(Runnable runnable, Continuation continuation) {
        super(2, continuation);
        this.$runnable = runnable;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new RunnableCoroutine(this.$runnable, continuation);
    }

    public final Object invoke(CoroutineScope coroutineScope, Continuation<? super Unit> continuation) {
        return ((RunnableCoroutine) create(coroutineScope, continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        // Nothing here catches exceptions, so anything thrown by run propagates out of the
        // coroutine.
        this.$runnable.run();
        return Unit.INSTANCE;
    }
}
