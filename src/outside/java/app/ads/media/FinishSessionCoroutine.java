/*
 * Suspend lambda that finishes the current ad session held by OmSessionManager, if there is one,
 * and then clears the holder's reference to it. Each run builds a fresh instance and executes the
 * body at once.
 */
package app.ads.media;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

import com.iab.omid.library.outfit7.adsession.AdSession;

public final class FinishSessionCoroutine
        extends SuspendLambda
        implements Function2 {

    /**
     * Shared holder whose adSession field this lambda reads and then clears.
     */
    public final OmSessionManager holder;

    public FinishSessionCoroutine(
            OmSessionManager holder,
            Continuation continuation) {
        super(2, continuation);
        this.holder = holder;
    }

    @Override
    public final Continuation create(
            Object obj,
            Continuation continuation) {
        return new FinishSessionCoroutine(this.holder, continuation);
    }

    @Override
    public final Object invoke(
            Object coroutineScope,
            Object continuation) {
        FinishSessionCoroutine coroutine =
                (FinishSessionCoroutine) create((CoroutineScope) coroutineScope, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(
            Object obj) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        AdSession adSession = this.holder.adSession;
        // With no current session nothing is finished, so a second run only clears the field
        // again.
        if (adSession != null) {
            adSession.finish();
        }
        // The reference is cleared even when it was already null, so the holder never keeps a
        // finished session.
        this.holder.adSession = null;
        return Unit.INSTANCE;
    }
}
