/*
 * Reports a new player volume to the media-events object that EventListenerImpl.getMediaEvents
 * returns for the stored listener; invoke copies the step through create with the same listener
 * and volume, then runs invokeSuspend.
 */
package app.ads;

import Dh.K;
import ah.L_2;
import fh.d_2;
import hh.i_2;
import qh.e_2;
import app.support.b_2;

public final class SignalVolumeChange extends i_2 implements e_2 {
    public final EventListenerImpl mediator;
    public final float volume;

    public SignalVolumeChange(
            EventListenerImpl eventListenerImpl, float volume, d_2 continuation) {
        super(2, continuation);
        this.mediator = eventListenerImpl;
        this.volume = volume;
    }

    @Override
    public final d_2 create(Object value, d_2 continuation) {
        return new SignalVolumeChange(this.mediator, this.volume, continuation);
    }

    @Override
    public Object invoke(Object scope, Object continuation) {
        SignalVolumeChange signalVolumeChange = (SignalVolumeChange) create((K) scope,
                (d_2) continuation);
        L_2 unit = L_2.a;
        signalVolumeChange.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Read into a local so the same value goes to volumeChange and into the failure log text,
        // e.g. 0.5 gives a message ending "failed to update to 0.5.".
        float volume = this.volume;
        gh.a_2 suspended = gh.a_2.COROUTINE_SUSPENDED;
        b_2.H(result);
        // No range check is done here; whatever the call throws is logged and swallowed instead of
        // reaching the caller.
        try {
            EventListenerImpl.getMediaEvents(this.mediator).volumeChange(volume);
        } catch (Exception e) {
            Logger.error("Viewability video player volume failed to update to " + volume + ".", e);
        }
        return L_2.a;
    }
}
