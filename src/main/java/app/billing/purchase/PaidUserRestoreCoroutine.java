/*
 * Coroutine body that reports whether the paid-user restore has been marked completed. It reads a
 * boolean flag from the SharedPreferences held by a PurchasePreferences and returns it as a boxed
 * Boolean. It writes nothing and never suspends. create and invoke only bind the captured
 * preferences holder to a new continuation.
 */
package app.billing.purchase;

import android.content.SharedPreferences;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class PaidUserRestoreCoroutine extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Boolean>, Object> {
    public final PurchasePreferences $this_isPaidUserRestoreCompleted;

    public PaidUserRestoreCoroutine(PurchasePreferences purchasePreferences, Continuation continuation) {
        super(2, continuation);
        this.$this_isPaidUserRestoreCompleted = purchasePreferences;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new PaidUserRestoreCoroutine(this.$this_isPaidUserRestoreCompleted, continuation);
    }

    public final Object invoke(CoroutineScope coroutineScope, Continuation<? super Boolean> continuation) {
        return ((PaidUserRestoreCoroutine) create(coroutineScope, continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        // getPrefs() returns a holder whose get() yields the SharedPreferences. A key that was
        // never written reads as the default false, so the restore counts as not completed until
        // something stores true.
        return Boolean.valueOf(((SharedPreferences) this.$this_isPaidUserRestoreCompleted.getPrefs().get()).getBoolean("BillingPreferences.paidUserRestoreCompleted", false));
    }
}
