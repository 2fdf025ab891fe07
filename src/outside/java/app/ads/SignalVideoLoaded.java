/*
 * Reports a video ad as loaded, with its VastProperties, to the session's ad-events object; invoke
 * copies the step through create with the same session and properties, then runs invokeSuspend.
 */
package app.ads;

import com.iab.omid.library.chartboost.adsession.media.VastProperties;

import Dh.K;
import ah.L_2;
import fh.d_2;
import hh.i_2;
import qh.e_2;
import app.support.b_2;

public final class SignalVideoLoaded extends i_2 implements e_2 {
    public final OmidAdSession session;
    public final VastProperties vastProperties;

    public SignalVideoLoaded(OmidAdSession omidAdSession,
            VastProperties vastProperties,
            d_2 continuation) {
        super(2, continuation);
        this.session = omidAdSession;
        this.vastProperties = vastProperties;
    }

    @Override
    public final d_2 create(Object value, d_2 continuation) {
        return new SignalVideoLoaded(this.session, this.vastProperties, continuation);
    }

    @Override
    public Object invoke(Object scope, Object continuation) {
        SignalVideoLoaded signalVideoLoaded = (SignalVideoLoaded) create((K) scope,
                (d_2) continuation);
        L_2 unit = L_2.a;
        signalVideoLoaded.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        gh.a_2 suspended = gh.a_2.COROUTINE_SUSPENDED;
        b_2.H(result);
        // Uses the loaded overload that takes VastProperties, unlike SignalAdLoaded's no-argument
        // call, and passes the stored properties without any check here. Any exception from the
        // lookup or the call is logged and swallowed, and the step returns L_2.a.
        try {
            OmidAdSession.getAdEvents(this.session).loaded(this.vastProperties);
        } catch (Exception e) {
            Logger.error("Signaling video loaded for viewability failed.", e);
        }
        return L_2.a;
    }
}
