/*
 * A Kotlin suspend lambda that walks every weakly held ad overlay registered with
 * InterruptionController and switches its audio for a ducking or restoring pass. The whole walk
 * happens while holding InterruptionController.lock(). Each overlay's FetchResult carries the
 * state it works on: ducked, muted, savedVolume and an optional volumeController. The body never
 * suspends, so a full pass completes within one call.
 */
package app.interruption;

import Dh.K;

import ah.L_2;

import app.ads.AdOverlayListener;
import app.ads.AdOverlayView;
import app.ads.AdVolumeController;
import app.ads.FetchResult;
import app.ads.Logger;

import bh.s_2;

import java.lang.ref.WeakReference;
import java.util.Iterator;

/**
 * Ducks or restores the audio of all registered ad overlays.
 *
 * When ducking, an unmuted overlay saves a volume of 1.0 and is set to 0.2. When
 * restoring, an unmuted overlay is set back to its saved volume. In both cases the
 * player's muted state follows the overlay's muted flag.
 */
public final class AdDuckingCoroutine extends hh.i_2 implements qh.e_2 {
    /**
     * True for a ducking pass, false for a restoring pass; copied into each live overlay's
     * fetchResult.ducked.
     */
    public final boolean $ducking;

    public AdDuckingCoroutine(boolean ducking, fh.d_2 continuation) {
        super(2, continuation);
        this.$ducking = ducking;
    }

    @Override
    public final fh.d_2 create(Object value, fh.d_2 continuation) {
        return new AdDuckingCoroutine(this.$ducking, continuation);
    }

    @Override
    public Object invoke(Object scope, Object continuation) {
        AdDuckingCoroutine coroutine = (AdDuckingCoroutine) create((K) scope, (fh.d_2) continuation);
        L_2 unit = L_2.a;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        gh.a_2 coroutineSingletons = gh.a_2.COROUTINE_SUSPENDED;
        wi.b_2.H(result);
        L_2 unit;
        synchronized (InterruptionController.lock()) {
            // s_2.o0 runs over the overlay collection with OverlayRefPredicate.INSTANCE under the
            // same lock as the loop. The loop still null-checks each reference it meets.
            s_2.o0(InterruptionController.getOverlays(), OverlayRefPredicate.INSTANCE);
            Iterator iterator = InterruptionController.getOverlays().iterator();
            while (iterator.hasNext()) {
                AdOverlayView adOverlayView = (AdOverlayView) ((WeakReference) iterator.next()).get();
                // A cleared weak reference yields null and is skipped without touching any state.
                if (adOverlayView != null) {
                    // The view is cast to AdOverlayListener to reach fetchResult and playerView. A
                    // view of another type throws ClassCastException, which ends the pass and
                    // releases the lock.
                    AdOverlayListener adOverlayListener = (AdOverlayListener) adOverlayView;
                    FetchResult fetchResult = adOverlayListener.fetchResult;
                    fetchResult.ducked = this.$ducking;
                    if (this.$ducking) {
                        // A muted overlay is not lowered. Its controller's restore() is called
                        // instead, and savedVolume is left as it was.
                        if (fetchResult.muted) {
                            AdVolumeController adVolumeController = fetchResult.volumeController;
                            if (adVolumeController != null) {
                                adVolumeController.restore();
                            }
                        } else {
                            // The saved value is the constant 1.0, not a read of the current
                            // volume. Ducking sets 0.2, and a later restoring pass sets 1.0 again.
                            fetchResult.savedVolume = 1.0f;
                            AdVolumeController adVolumeController2 = fetchResult.volumeController;
                            if (adVolumeController2 != null) {
                                adVolumeController2.setVolume(0.2f);
                            }
                        }
                    } else if (!fetchResult.muted) {
                        AdVolumeController adVolumeController3 = fetchResult.volumeController;
                        if (adVolumeController3 != null) {
                            adVolumeController3.setVolume(fetchResult.savedVolume);
                        }
                    }
                    // Applied to every live overlay on both passes, so the player's mute follows
                    // the flag even where the volume was not touched.
                    boolean z = fetchResult.muted;
                    adOverlayListener.playerView.player.setMuted(z);
                }
            }
            // Written once per pass, even when no overlay was live.
            Logger.info((this.$ducking ? "Ducking" : "Restoring") + " ad audio volume", null, 2, null);
            unit = L_2.a;
        }
        return unit;
    }
}
