/*
 * Coroutine body that decides whether the parental gate passes. It passes when the manager has a
 * parental gate and parental mode is active; otherwise the evaluator's parental-gate grant
 * decides. create and invoke build a fresh instance and run it.
 */
package app.consent;

import ah.L_2;

public final class ParentalGateCheck extends hh.i_2
        implements qh.e_2 {
    public final ConsentManager host;

    public ParentalGateCheck(ConsentManager consentManager, fh.d_2 continuation) {
        super(2, continuation);
        host = consentManager;
    }

    @Override
    public final fh.d_2 create(Object object, fh.d_2 continuation) {
        return new ParentalGateCheck(host, continuation);
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        return ((ParentalGateCheck) this.create(object, (fh.d_2) object2)).invokeSuspend(L_2.a);
    }

    @Override
    public final Object invokeSuspend(Object object) {
        wi.b_2.H(object);
        ConsentManager host = this.host;
        // && binds tighter than ||. With a gate present but parental mode inactive, the left side
        // is false and the evaluator's answer is returned.
        return ConsentManager._access$getHasParentalGate(host) && ConsentManager._access$isParentalModeActive(host)
                || host.getComponent().getConsentEvaluator().evaluateParentalGate().granted;
    }
}
