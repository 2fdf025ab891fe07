/*
 * Releases a given MediaPlayer and clears the activity's mediaPlayer field, as a coroutine body
 * that never suspends. create copies the player and activity into a fresh instance and ignores the
 * scope argument. invoke runs the body at once and returns Unit.
 */
package app.splash;

import android.media.MediaPlayer;

import com.ixtenix.felis.publisher.core.BaseSplashActivity;

import intern.AppLogger;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

public final class ReleaseAudioCoroutine extends SuspendLambda implements Function2 {

    public final MediaPlayer player;
    public final BaseSplashActivity activity;

    public ReleaseAudioCoroutine(MediaPlayer player, BaseSplashActivity activity, Continuation continuation) {
        super(2, continuation);
        this.player = player;
        this.activity = activity;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ReleaseAudioCoroutine(player, activity, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ReleaseAudioCoroutine releaseAudioCoroutine = (ReleaseAudioCoroutine) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        releaseAudioCoroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        wi.b_2.H(obj);
        AppLogger appLogger = SplashLog.log;
        // The captured player is released, not whatever activity.mediaPlayer holds now; a released
        // MediaPlayer cannot be used again.
        this.player.release();
        // Clearing the field after release keeps the activity from holding a released player.
        this.activity.mediaPlayer = null;
        return Unit.INSTANCE;
    }
}
