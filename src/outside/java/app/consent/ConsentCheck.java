/*
 * Coroutine body that decides whether consent applies. It is true only when the manager marks
 * consent as required and the evaluator grants consent for the manager's regulation name. create
 * builds a fresh instance for the continuation, and invoke runs it immediately.
 */
package app.consent;

import ah.L_2;

public final class ConsentCheck extends hh.i_2
        implements qh.e_2 {
    public final ConsentManager host;

    public ConsentCheck(ConsentManager consentManager, fh.d_2 continuation) {
        super(2, continuation);
        host = consentManager;
    }

    @Override
    public final fh.d_2 create(Object object, fh.d_2 continuation) {
        return new ConsentCheck(host, continuation);
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        return ((ConsentCheck) this.create(object, (fh.d_2) object2)).invokeSuspend(L_2.a);
    }

    @Override
    public final Object invokeSuspend(Object object) {
        wi.b_2.H(object);
        ConsentManager host = this.host;
        // Short-circuits: when consentRequired is false, the evaluator is never called and the
        // result is false.
        return host.consentRequired
                && host.getComponent().getConsentEvaluator().evaluateConsent(host.regulation.name()).granted;
    }
}
