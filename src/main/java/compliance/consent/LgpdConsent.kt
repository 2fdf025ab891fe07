/*
 * Stores an LGPD flag under the type "lgpd" unvalidated.
 */
package compliance.consent

class LgpdConsent(value: Boolean) : AdContext() {

    companion object;

    init {
        consentType = "lgpd"
        consentValue = value
    }

    override val consent: Boolean
        get() = consentValue as Boolean
}
