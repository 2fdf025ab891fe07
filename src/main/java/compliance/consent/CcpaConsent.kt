/*
 * Accepts only two CCPA codes. Any other code is reported as an error and leaves consentType and
 * consentValue unassigned here.
 */
package compliance.consent

class CcpaConsent(value: CcpaOption) : AdContext() {

    companion object;

    init {
        val code = value.code

        if (code == "1YY-" || code == "1YN-") {
            consentType = "us_privacy"
            consentValue = code
        } else {
            reportError("Invalid CCPA consent values. Use provided values or Custom class. Value: $value")
        }
    }

    override val consent: String
        get() = consentValue as String
}
