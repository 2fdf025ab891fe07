/*
 * Coroutine body for a lost billing service connection. It sets connected to false on the captured
 * ServiceConnection and fails its pending connectDeferred with the captured
 * BillingClientException. A coroutine suspended on that deferred therefore resumes with the
 * exception instead of waiting forever. create rebuilds the lambda with the same error and
 * connection for a new continuation, and invoke runs it straight away without suspending.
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

public final class DisconnectedCoroutine extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public final BillingClientException $error;
    public final ServiceConnection $this_onBillingServiceDisconnected;

    public DisconnectedCoroutine(BillingClientException error, ServiceConnection serviceConnection, Continuation continuation) {
        super(2, continuation);
        this.$error = error;
        this.$this_onBillingServiceDisconnected = serviceConnection;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new DisconnectedCoroutine(this.$error, this.$this_onBillingServiceDisconnected, continuation);
    }

    public final Object invoke(CoroutineScope coroutineScope, Continuation<? super Unit> continuation) {
        return ((DisconnectedCoroutine) create(coroutineScope, continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        Throwable th = this.$error;
        th.getMessage();
        this.$this_onBillingServiceDisconnected.connected = false;
        CompletableDeferred completableDeferred = this.$this_onBillingServiceDisconnected.connectDeferred;
        if (completableDeferred != null) {
            // After completeExceptionally, any await on this deferred throws the captured
            // BillingClientException.
            completableDeferred.completeExceptionally(th);
        }
        // The field is cleared so no later callback completes this already failed deferred again.
        this.$this_onBillingServiceDisconnected.connectDeferred = null;
        return Unit.INSTANCE;
    }
}
