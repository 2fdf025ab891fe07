/*
 * Suspend lambda that reports the start of media playback, with its duration and volume, to Omid
 * media events. Each run builds a fresh instance that keeps both values and executes the body at
 * once. Only an IllegalStateException from start() is caught; any other exception still propagates
 * to the caller.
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

public final class MediaStartCoroutine
        extends SuspendLambda
        implements Function2 {
    public final MediaEvents this$0;
    /**
     * Duration and volume are captured when the lambda is made, so later changes at the call site
     * do not affect this report.
     */
    public final float $startDuration;
    public final float $startVolume;

    public MediaStartCoroutine(
            MediaEvents mediaEvents,
            float duration,
            float volume,
            Continuation continuation) {
        super(2, continuation);
        this.this$0 = mediaEvents;
        this.$startDuration = duration;
        this.$startVolume = volume;
    }

    @Override
    public final Continuation create(
            Object obj,
            Continuation continuation) {
        // Both captured values are copied into the new instance, so every run reports the same
        // start event.
        return new MediaStartCoroutine(
                this.this$0, this.$startDuration, this.$startVolume, continuation);
    }

    @Override
    public final Object invoke(
            Object coroutineScope,
            Object continuation) {
        MediaStartCoroutine coroutine =
                (MediaStartCoroutine) create((CoroutineScope) coroutineScope, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(
            Object obj) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        // Sends duration and volume exactly as captured; an IllegalStateException from start() is
        // ignored.
        try {
            this.this$0.start(this.$startDuration, this.$startVolume);
        } catch (IllegalStateException e2) {
        }
        return Unit.INSTANCE;
    }
}
