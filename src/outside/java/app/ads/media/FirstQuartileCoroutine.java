/*
 * Suspend lambda that reports the first-quartile playback point to Omid media events. Each run
 * builds a fresh instance and executes the body at once. Only an IllegalStateException from
 * firstQuartile() is caught; any other exception still propagates to the caller.
 */
package app.ads.media;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

import com.iab.omid.library.outfit7.adsession.media.MediaEvents;

public final class FirstQuartileCoroutine
        extends SuspendLambda
        implements Function2 {
    public final MediaEvents this$0;

    public FirstQuartileCoroutine(
            MediaEvents mediaEvents,
            Continuation continuation) {
        super(2, continuation);
        this.this$0 = mediaEvents;
    }

    @Override
    public final Continuation create(
            Object obj,
            Continuation continuation) {
        return new FirstQuartileCoroutine(this.this$0, continuation);
    }

    @Override
    public final Object invoke(
            Object coroutineScope,
            Object continuation) {
        // Runs the body synchronously and always returns Unit, ignoring what the body returns.
        FirstQuartileCoroutine coroutine =
                (FirstQuartileCoroutine) create((CoroutineScope) coroutineScope, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(
            Object obj) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failure passed in as the resume value is rethrown before the event is sent.
        ResultKt.throwOnFailure(obj);
        // An IllegalStateException is ignored, so a rejected quartile report does not fail the
        // coroutine.
        try {
            this.this$0.firstQuartile();
        } catch (IllegalStateException e2) {
        }
        return Unit.INSTANCE;
    }
}
