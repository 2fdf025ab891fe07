/*
 * Suspend lambda that activates the Omid SDK with the captured context, unless it is already
 * active. create makes a fresh instance that keeps the same context for each run, and invoke runs
 * the body once and returns Unit.
 */
package app.ads.media;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

import android.content.Context;

import com.iab.omid.library.outfit7.Omid;

public final class ActivateOmidCoroutine
        extends SuspendLambda
        implements Function2 {
    public final Context $context;

    public ActivateOmidCoroutine(
            Context context,
            Continuation continuation) {
        super(2, continuation);
        this.$context = context;
    }

    @Override
    public final Continuation create(
            Object obj,
            Continuation continuation) {
        return new ActivateOmidCoroutine(this.$context, continuation);
    }

    @Override
    public final Object invoke(
            Object coroutineScope,
            Object continuation) {
        // Builds a fresh instance for the scope and runs its body at once, without suspending.
        return ((ActivateOmidCoroutine) create((CoroutineScope) coroutineScope, (Continuation) continuation))
                .invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(
            Object obj) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failure passed in as the resume value is rethrown before any work is done.
        ResultKt.throwOnFailure(obj);
        // Returns early when Omid is already active, so running this again does not activate it a
        // second time.
        if (Omid.isActive()) {
            return Unit.INSTANCE;
        }
        Omid.activate(this.$context);
        return Unit.INSTANCE;
    }
}
