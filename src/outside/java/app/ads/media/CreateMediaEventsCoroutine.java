/*
 * Suspend lambda that creates Omid MediaEvents for the captured ad session. It returns the new
 * MediaEvents, or null when creation throws anything. create stores its first argument, the
 * coroutine scope, in L$0 for the body to read.
 */
package app.ads.media;

import ah.s_2;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

import com.iab.omid.library.outfit7.adsession.AdSession;
import com.iab.omid.library.outfit7.adsession.media.MediaEvents;

public final class CreateMediaEventsCoroutine
        extends SuspendLambda
        implements Function2 {
    public final AdSession $adSession;
    /**
     * Holds the scope passed to create; invokeSuspend reads it back.
     */
    public Object L$0;

    public CreateMediaEventsCoroutine(
            AdSession adSession,
            Continuation continuation) {
        super(2, continuation);
        this.$adSession = adSession;
    }

    @Override
    public final Continuation create(
            Object obj,
            Continuation continuation) {
        CreateMediaEventsCoroutine createMediaEventsCoroutine =
                new CreateMediaEventsCoroutine(this.$adSession, continuation);
        // The scope is stored on the new instance, because only that instance runs the body.
        createMediaEventsCoroutine.L$0 = obj;
        return createMediaEventsCoroutine;
    }

    @Override
    public final Object invoke(
            Object coroutineScope,
            Object continuation) {
        return ((CreateMediaEventsCoroutine) create((CoroutineScope) coroutineScope, (Continuation) continuation))
                .invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(
            Object obj) {
        CoroutineScope coroutineScope = (CoroutineScope) this.L$0;
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        AdSession adSession = this.$adSession;
        Object objCreateMediaEvents;
        try {
            int marker = s_2.b;
            // Any Throwable from creation is caught here and kept as a failure value instead of
            // propagating.
            objCreateMediaEvents = MediaEvents.createMediaEvents(adSession);
        } catch (Throwable th) {
            int marker = s_2.b;
            objCreateMediaEvents = ResultKt.createFailure(th);
        }
        Throwable failure = s_2.a(objCreateMediaEvents);
        if (failure != null) {
            boolean invalidArgument = failure instanceof IllegalArgumentException;
            boolean invalidState = failure instanceof IllegalStateException;
        }
        // Every failure, of any type, becomes null, so callers must treat null as "no media
        // events".
        if (objCreateMediaEvents instanceof Result.Failure) {
            objCreateMediaEvents = null;
        }
        // On success this is the MediaEvents instance for the session.
        return objCreateMediaEvents;
    }
}
