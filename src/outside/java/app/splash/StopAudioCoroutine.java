/*
 * Stops a given MediaPlayer as a coroutine body that never suspends. create copies the player into
 * a fresh instance and ignores the scope argument. invoke runs the body at once and returns Unit.
 */
package app.splash;

import android.media.MediaPlayer;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

public final class StopAudioCoroutine extends SuspendLambda implements Function2 {

    public final MediaPlayer player;

    public StopAudioCoroutine(MediaPlayer player, Continuation continuation) {
        super(2, continuation);
        this.player = player;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new StopAudioCoroutine(player, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        StopAudioCoroutine stopAudioCoroutine = (StopAudioCoroutine) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        stopAudioCoroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        wi.b_2.H(obj);
        // stop neither releases the player nor clears any field that refers to it; it must be
        // prepared again before it can restart.
        this.player.stop();
        return Unit.INSTANCE;
    }
}
