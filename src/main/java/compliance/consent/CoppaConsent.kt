/*
 * Stores a COPPA flag under the type "coppa" with no validation.
 */
package compliance.consent

class CoppaConsent(value: Boolean) : AdContext() {

    companion object;

    init {
        consentType = "coppa"
        consentValue = value
    }

    override val consent: Boolean
        get() = consentValue as Boolean
}
