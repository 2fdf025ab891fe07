/*
 * Accepts only the GDPR codes "0" and "1". Any other code is reported as an error and leaves the
 * consent fields unassigned here.
 */
package compliance.consent

class GdprConsent(targeter: ConsentTargeter) : AdContext() {

    companion object;

    init {
        val code = targeter.code

        if (code == "0" || code == "1") {
            consentType = "gdpr"
            consentValue = code
        } else {
            reportError("Invalid GDPR consent values. Use provided values or Custom class. Value: $targeter")
        }
    }

    override val consent: String
        get() = consentValue as String
}
