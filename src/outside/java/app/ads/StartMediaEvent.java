/*
 * Reports a media start, with duration and volume, to the media-events object obtained through
 * EventListenerImpl.getMediaEvents for the stored listener; invoke copies the step through create
 * and runs invokeSuspend.
 */
package app.ads;

import Dh.K;
import ah.L_2;
import fh.d_2;
import hh.i_2;
import qh.e_2;
import app.support.b_2;

public final class StartMediaEvent extends i_2 implements e_2 {
    public final EventListenerImpl mediator;
    public final float duration;
    public final float volume;

    public StartMediaEvent(EventListenerImpl eventListenerImpl,
            float duration,
            float volume,
            d_2 continuation) {
        super(2, continuation);
        this.mediator = eventListenerImpl;
        this.duration = duration;
        this.volume = volume;
    }

    @Override
    public final d_2 create(Object value, d_2 continuation) {
        float duration = this.duration;
        float volume = this.volume;
        return new StartMediaEvent(this.mediator, duration, volume, continuation);
    }

    @Override
    public Object invoke(Object scope, Object continuation) {
        StartMediaEvent startMediaEvent = (StartMediaEvent) create((K) scope,
                (d_2) continuation);
        L_2 unit = L_2.a;
        startMediaEvent.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        gh.a_2 suspended = gh.a_2.COROUTINE_SUSPENDED;
        b_2.H(result);
        try {
            // The arguments go to start in the order duration then volume, the same order as the
            // constructor; both floats are passed as stored, with no validation here. Any
            // exception is logged and swallowed, and the step returns L_2.a.
            EventListenerImpl.getMediaEvents(this.mediator).start(this.duration, this.volume);
        } catch (Exception e) {
            Logger.error("Start viewability media event failed.", e);
        }
        return L_2.a;
    }
}
