/*
 * Suspend lambda that resets the friendly obstructions of an Omid ad session and adds them again.
 * It clears the existing obstructions, registers the ad view, and then adds each View-to-purpose
 * entry from the map. Each add is wrapped separately, so one failing entry does not stop the
 * others. The session itself is returned as the result.
 */
package app.ads.media;

import ah.s_2;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

import android.view.View;

import com.iab.omid.library.outfit7.adsession.AdSession;
import com.iab.omid.library.outfit7.adsession.FriendlyObstructionPurpose;

import java.util.Map;
import java.util.Set;

public final class AddObstructionsCoroutine
        extends SuspendLambda
        implements Function2 {
    public final AdSession $adSession;
    public final View $adView;

    /**
     * Keys must be Views and values FriendlyObstructionPurpose; because the casts sit inside the
     * try, an entry of the wrong type fails only itself.
     */
    public final Map $obstructions;

    public AddObstructionsCoroutine(
            AdSession adSession,
            View view,
            Map map,
            Continuation continuation) {
        super(2, continuation);
        this.$adSession = adSession;
        this.$adView = view;
        this.$obstructions = map;
    }

    @Override
    public final Continuation create(
            Object obj,
            Continuation continuation) {
        // The new instance keeps the same session, view and map, so each run works on the same
        // data.
        return new AddObstructionsCoroutine(
                this.$adSession, this.$adView, this.$obstructions, continuation);
    }

    @Override
    public final Object invoke(
            Object coroutineScope,
            Object continuation) {
        return ((AddObstructionsCoroutine) create((CoroutineScope) coroutineScope, (Continuation) continuation))
                .invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(
            Object obj) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        AdSession adSession = this.$adSession;
        // Clearing first makes the map replace the obstructions from an earlier run instead of
        // adding to them.
        adSession.removeAllFriendlyObstructions();
        // The ad view is registered before any obstruction is added.
        adSession.registerAdView(this.$adView);
        for (Map.Entry entry : (Set<Map.Entry>) this.$obstructions.entrySet()) {
            Object result;
            try {
                int marker = s_2.b;
                View key = (View) entry.getKey();
                FriendlyObstructionPurpose value = (FriendlyObstructionPurpose) entry.getValue();
                // Every obstruction is added with a null detail reason.
                adSession.addFriendlyObstruction(key, value, null);
                result = Unit.INSTANCE;
            } catch (Throwable th) {
                int marker = s_2.b;
                // Any Throwable, including a failed cast, is turned into a failure value instead
                // of propagating.
                result = ResultKt.createFailure(th);
            }
            s_2.a(result);
        }
        // Returns the session so the caller can keep using it after the obstructions are updated.
        return adSession;
    }
}
