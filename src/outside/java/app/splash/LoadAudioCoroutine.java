/*
 * Prepares the splash audio player as a coroutine body that never suspends. create builds a fresh
 * instance and records the scope argument. invoke runs invokeSuspend at once with Unit. The body
 * creates a non-looping MediaPlayer for the activity's audio resource and stores it on
 * activity.mediaPlayer. If the scope is no longer active by then, the player is released again
 * through the activity.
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
import kotlinx.coroutines.CoroutineScopeKt;

public final class LoadAudioCoroutine extends SuspendLambda implements Function2 {

    public final BaseSplashActivity activity;
    public Object scope;

    public LoadAudioCoroutine(BaseSplashActivity activity, Continuation continuation) {
        super(2, continuation);
        this.activity = activity;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        LoadAudioCoroutine loadAudioCoroutine = new LoadAudioCoroutine(activity, continuation);
        // invokeSuspend reads this scope, so an instance must come from create before it runs.
        loadAudioCoroutine.scope = obj;
        return loadAudioCoroutine;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        LoadAudioCoroutine loadAudioCoroutine = (LoadAudioCoroutine) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        loadAudioCoroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineScope coroutineScope = (CoroutineScope) this.scope;
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        wi.b_2.H(obj);
        AppLogger appLogger = SplashLog.log;
        // MediaPlayer.create returns null when the player cannot be built, and the null is still
        // stored below.
        MediaPlayer player = MediaPlayer.create(this.activity, this.activity.audioResId);
        if (player != null) {
            player.setLooping(false);
        } else {
            player = null;
        }
        // Storing the result replaces any earlier player reference on the activity, even with
        // null.
        this.activity.mediaPlayer = player;
        // Cancellation is checked after the player is built, so a cancelled scope releases the new
        // player instead of keeping it.
        if (CoroutineScopeKt.isActive(coroutineScope)) {
            AppLogger appLogger2 = SplashLog.log;
        } else {
            AppLogger appLogger3 = SplashLog.log;
            this.activity.releaseAudioPlayer();
        }
        return Unit.INSTANCE;
    }
}
