/*
 * Packs several one-argument bound function references into one class. The n_2 base holds the
 * receiver and the reference's metadata (arity, owner, name, signature, flags). invoke casts the
 * receiver and the argument to the types that variant picks. Variants 0–3, 8 and the default
 * branch perform a side effect and return Unit. Variants 4–6 return the receiver's result, and
 * variant 7 calls a static function without the receiver.
 */
package app.concurrency

import android.content.Context
import android.util.JsonReader
import app.compliance.IabConsentChecker
import app.config.BaseUrlController
import app.events.Event
import app.handlers.EventHandler
import app.loading.LoadingDialogController
import com.ixtenix.felis.errorreporting.FelisErrorReporting
import kotlin.jvm.internal.n_2

/**
 * Bound function reference; [variant] selects the referenced function.
 */
class FunctionReferenceAdapter(
    arity: Int,
    receiver: Any?,
    owner: Class<*>?,
    name: String?,
    signature: String?,
    flags: Int,
    @JvmField val variant: Int
) : n_2(arity, receiver, owner, name, signature, flags),
    (Any?) -> Any? {

    /**
     * Any variant outside 0–8 falls to the last branch. A receiver or argument of the wrong type
     * throws ClassCastException.
     */
    override operator fun invoke(p: Any?): Any? =
        when (variant) {
            0 -> {
                (receiver as Dh.G0_2).k(p as Throwable?)
                Unit
            }
            1 -> {
                (receiver as EventHandler).handle(p as Event)
                Unit
            }
            2 -> {
                (receiver as BaseUrlController).onAppBaseUrlSelected(p as String)
                Unit
            }
            3 -> {
                (receiver as LoadingDialogController).onPostLoadingDialogProgressUpdated((p as Number).toFloat())
                Unit
            }
            // Numeric arguments are truncated by toInt, so 2.7 becomes 2.
            4 -> (receiver as IabConsentChecker).isIabThirdPartyAnalyticsAllowed((p as Number).toInt())
            5 -> (receiver as IabConsentChecker).isIabInterestBasedAdsAllowed((p as Number).toInt())
            6 -> (receiver as IabConsentChecker).isIabThirdPartyAnalyticsAllowed((p as Number).toInt())
            // The receiver is unused here, and p may be null.
            7 -> com.bugsnag.android.S_2.a(p as JsonReader?)
            8 -> {
                (receiver as FelisErrorReporting).load(p as Context)
                Unit
            }
            else -> {
                (receiver as v3.r_2).notifyInvalidatedObservers(p as Set<*>)
                Unit
            }
        }
}
