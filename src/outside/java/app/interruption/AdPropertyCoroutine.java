/*
 * A Kotlin suspend lambda that, while holding InterruptionController.lock(), passes one captured
 * Set to applyEntries on every live ViewabilityMarker registered with InterruptionController. The
 * body never suspends, so all markers are updated within one call.
 */
package app.interruption;

import Dh.K;

import ah.L_2;

import app.ads.AdOverlayListener;
import app.ads.ViewabilityMarker;

import bh.s_2;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.Set;

/**
 * Applies a set of entries to all registered ad markers.
 */
public final class AdPropertyCoroutine extends hh.i_2 implements qh.e_2 {
    /**
     * The same Set reference goes to every marker, so a change one marker makes to it is visible
     * to the markers after it.
     */
    public final Set $entries;

    public AdPropertyCoroutine(Set entries, fh.d_2 continuation) {
        super(2, continuation);
        this.$entries = entries;
    }

    @Override
    public final fh.d_2 create(Object value, fh.d_2 continuation) {
        return new AdPropertyCoroutine(this.$entries, continuation);
    }

    @Override
    public Object invoke(Object scope, Object continuation) {
        AdPropertyCoroutine coroutine = (AdPropertyCoroutine) create((K) scope, (fh.d_2) continuation);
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
            // s_2.o0 runs over the marker collection with MarkerRefPredicate.INSTANCE under the
            // same lock. Each reference is still null-checked in the loop.
            s_2.o0(InterruptionController.getMarkers(), MarkerRefPredicate.INSTANCE);
            Iterator iterator = InterruptionController.getMarkers().iterator();
            while (iterator.hasNext()) {
                ViewabilityMarker viewabilityMarker = (ViewabilityMarker) ((WeakReference) iterator.next()).get();
                // Each live marker is cast to AdOverlayListener. A marker of another type throws
                // ClassCastException and stops the pass.
                if (viewabilityMarker != null) {
                    ((AdOverlayListener) viewabilityMarker).applyEntries(this.$entries);
                }
            }
            unit = L_2.a;
        }
        return unit;
    }
}
