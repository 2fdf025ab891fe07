/*
 * Reports the ad-loaded event to the ad-events object obtained for the stored session, as a step
 * run through invoke, which copies it through create with the same session and runs invokeSuspend.
 */
package app.ads;

import Dh.K;
import ah.L_2;
import fh.d_2;
import hh.i_2;
import qh.e_2;
import app.support.b_2;

public final class SignalAdLoaded extends i_2 implements e_2 {
    public final OmidAdSession session;

    public SignalAdLoaded(OmidAdSession omidAdSession, d_2 continuation) {
        super(2, continuation);
        this.session = omidAdSession;
    }

    @Override
    public final d_2 create(Object value, d_2 continuation) {
        return new SignalAdLoaded(this.session, continuation);
    }

    @Override
    public Object invoke(Object scope, Object continuation) {
        SignalAdLoaded signalAdLoaded = (SignalAdLoaded) create((K) scope,
                (d_2) continuation);
        L_2 unit = L_2.a;
        signalAdLoaded.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        gh.a_2 suspended = gh.a_2.COROUTINE_SUSPENDED;
        b_2.H(result);
        // Any exception from getting the ad-events object or from loaded() is logged and
        // swallowed, so viewability failures are not rethrown to the caller; the step still
        // returns L_2.a.
        try {
            OmidAdSession.getAdEvents(this.session).loaded();
        } catch (Exception e) {
            Logger.error("Signaling ad loaded for viewability failed.", e);
        }
        return L_2.a;
    }
}
