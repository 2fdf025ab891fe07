// Stand-in for an ad SDK's data-use consent model, which no registry serves: each consent class
// of compliance/consent carries one privacy standard and the value the user gave for it.
package compliance.consent

import android.util.Log

abstract class AdContext {
    var consentType: String? = null
        protected set
    var consentValue: Any? = null
        protected set

    abstract val consent: Any

    protected fun reportError(message: String) {
        Log.e("AdContext", message)
    }
}

/** The GDPR consent values, as the ad SDK expects them; the app names none of them. */
enum class ConsentTargeter(val code: String)

/** The CCPA (US privacy string) values, as the ad SDK expects them; the app names none of them. */
enum class CcpaOption(val code: String)
