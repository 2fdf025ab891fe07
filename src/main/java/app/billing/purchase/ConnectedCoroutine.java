/*
 * Coroutine body for a finished billing setup. It sets connected to true on the captured
 * ServiceConnection and completes that connection's pending connectDeferred, so any coroutine
 * awaiting the connection resumes normally. create copies the captured connection into a fresh
 * instance bound to the given continuation, and invoke runs that copy at once. The body never
 * suspends, so it finishes in the call that starts it.
 */
package app.billing.purchase;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CompletableDeferred;
import kotlinx.coroutines.CoroutineScope;

public final class ConnectedCoroutine extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public final ServiceConnection $this_onBillingSetupFinished;

    public ConnectedCoroutine(ServiceConnection serviceConnection, Continuation continuation) {
        super(2, continuation);
        this.$this_onBillingSetupFinished = serviceConnection;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ConnectedCoroutine(this.$this_onBillingSetupFinished, continuation);
    }

    public final Object invoke(CoroutineScope coroutineScope, Continuation<? super Unit> continuation) {
        return ((ConnectedCoroutine) create(coroutineScope, continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        // The flag is set before the deferred completes, so a waiter that complete resumes already
        // finds connected true.
        this.$this_onBillingSetupFinished.connected = true;
        CompletableDeferred completableDeferred = this.$this_onBillingSetupFinished.connectDeferred;
        if (completableDeferred != null) {
            completableDeferred.complete(Unit.INSTANCE);
        }
        // Clearing the field means this callback and a later disconnect callback cannot complete
        // the same deferred a second time.
        this.$this_onBillingSetupFinished.connectDeferred = null;
        return Unit.INSTANCE;
    }
}
