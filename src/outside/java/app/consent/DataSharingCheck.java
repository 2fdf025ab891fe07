/*
 * Coroutine body that decides whether data sharing is allowed. The manager's always-allowed check
 * decides first; if it fails, the evaluator's data-sharing grant for the regulation name decides.
 * create and invoke build a fresh instance and run it.
 */
package app.consent;

import ah.L_2;

public final class DataSharingCheck extends hh.i_2
        implements qh.e_2 {
    public final ConsentManager host;

    public DataSharingCheck(ConsentManager consentManager, fh.d_2 continuation) {
        super(2, continuation);
        host = consentManager;
    }

    @Override
    public final fh.d_2 create(Object object, fh.d_2 continuation) {
        return new DataSharingCheck(host, continuation);
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        return ((DataSharingCheck) this.create(object, (fh.d_2) object2)).invokeSuspend(L_2.a);
    }

    @Override
    public final Object invokeSuspend(Object object) {
        wi.b_2.H(object);
        ConsentManager host = this.host;
        // The evaluator is consulted only when the always-allowed check returns false.
        return ConsentManager._access$isDataSharingAlwaysAllowed(host)
                || host.getComponent().getConsentEvaluator().evaluateDataSharing(host.regulation.name()).granted;
    }
}
