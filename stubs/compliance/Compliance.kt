// Stand-in for the compliance SDK (consent and age gate), which no registry serves: no age gate
// has been shown here, so its state is unknown.
package compliance

class Compliance {
    fun ageGate(): AgeGate = AgeGate()

    class AgeGate {
        fun isPassed(): Boolean? = null
    }

    fun getComplianceChecker(): ComplianceChecker = ComplianceChecker()

    class ComplianceChecker {
        // No consent has been collected, so no check passes.
        fun check(name: String?): Result = Result(false)
    }

    class Result(val allowed: Boolean)
}
