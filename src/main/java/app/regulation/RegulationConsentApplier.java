/*
 * Kotlin coroutine lambda that pushes privacy metadata and a consent value to the IronSource SDK,
 * based on a regulation and two flags. create copies the captured regulation and flags into a new
 * instance bound to the given continuation. invoke builds that instance and runs its body at once.
 * The body has no suspension point, so it finishes in one pass and returns Unit.
 */
package app.regulation;

import kotlin.Unit;

import com.unity3d.ironsourceads.IronSourceAds;

import results.PrivacyRegulation;

public final class RegulationConsentApplier extends kotlin.coroutines.jvm.internal.SuspendLambda
        implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final PrivacyRegulation regulation;
    public final boolean doNotSell;
    public final boolean consentGiven;

    public RegulationConsentApplier(
            boolean doNotSell,
            PrivacyRegulation regulation,
            boolean consentGiven,
            kotlin.coroutines.Continuation continuation
    ) {
        // Arity 2 matches the Function2 interface this lambda implements.
        super(2, continuation);
        this.doNotSell = doNotSell;
        this.regulation = regulation;
        this.consentGiven = consentGiven;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object object, kotlin.coroutines.Continuation continuation) {
        // A fresh instance per call gives each run its own continuation while keeping the same
        // captured values.
        RegulationConsentApplier regulation = new RegulationConsentApplier(
                this.doNotSell,
                this.regulation,
                this.consentGiven,
                continuation
        );
        return regulation;
    }

    /**
     * The result of invokeSuspend is discarded and Unit is returned in its place.
     */
    @Override
    public final Object invoke(Object object, Object object2) {
        ((RegulationConsentApplier) this.create(object, (kotlin.coroutines.Continuation) object2)).invokeSuspend(Unit.INSTANCE);
        return Unit.INSTANCE;
    }

    @Override
    public final Object invokeSuspend(Object object) {
        // Rethrows the exception if the incoming result carries one, before any SDK call is made.
        kotlin.ResultKt.throwOnFailure(object);
        // Branches on the raw ordinal. Only ordinals 3 and 1 have their own cases; any other
        // ordinal, including 0, 2 and 4, takes default.
        switch (regulation.ordinal()) {
            default: {
                // Default case: do_not_sell is always "true" and consent is always false. With
                // consentGiven=false, AdMob_TFCD, is_child_directed and is_deviceid_optout all
                // become "true".
                IronSourceAds.setMetaData("do_not_sell", "true");
                IronSourceAds.setConsent(false);
                IronSourceAds.setMetaData("AdMob_TFCD", consentGiven ? "false" : "true");
                IronSourceAds.setMetaData("is_child_directed", !consentGiven ? "true" : "false");
                IronSourceAds.setMetaData("is_deviceid_optout", !consentGiven ? "true" : "false");
                break;
            }
            // Ordinal 3 passes consentGiven straight to setConsent and sets AdMob_TFUA, not TFCD.
            // The child and opt-out flags follow the inverse of doNotSell, so doNotSell=true
            // writes "false" to both.
            case 3: {
                IronSourceAds.setMetaData("do_not_sell", "true");
                IronSourceAds.setConsent(consentGiven);
                IronSourceAds.setMetaData("AdMob_TFUA", consentGiven ? "false" : "true");
                IronSourceAds.setMetaData("is_child_directed", !doNotSell ? "true" : "false");
                IronSourceAds.setMetaData("is_deviceid_optout", !doNotSell ? "true" : "false");
                break;
            }
            // Ordinal 1 is the only case where do_not_sell depends on consentGiven: true gives
            // "false". It is the last case, so the missing break only ends the switch.
            case 1: {
                IronSourceAds.setMetaData("do_not_sell", consentGiven ? "false" : "true");
                IronSourceAds.setConsent(false);
                IronSourceAds.setMetaData("AdMob_TFCD", consentGiven ? "false" : "true");
                IronSourceAds.setMetaData("is_child_directed", !doNotSell ? "true" : "false");
                IronSourceAds.setMetaData("is_deviceid_optout", !doNotSell ? "true" : "false");
            }
        }
        return Unit.INSTANCE;
    }
}
