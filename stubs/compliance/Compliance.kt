// Stand-in for the compliance SDK's public API (consent and age gate), which no registry serves.
// The age gate answers what the subject told the SDK's collector, and is unknown until then.
package compliance

import android.content.Context
import com.a11.compliance.core.data.internal.sharedpreferences.SharedPreferencesDataProvider

class Compliance(context: Context) {
    private val data = SharedPreferencesDataProvider(context)

    fun ageGate(): AgeGate = AgeGate()

    inner class AgeGate {
        fun isPassed(): Boolean? =
            if (data.getStringValue(AGE_LIMIT_PASSED).isEmpty()) null else data.getBoolean(AGE_LIMIT_PASSED, false)
    }

    private companion object {
        const val AGE_LIMIT_PASSED = "O7Compliance_AgeLimitPassed"
    }

    fun getComplianceChecker(): ComplianceChecker = ComplianceChecker()

    class ComplianceChecker {
        // No consent has been collected, so no check passes.
        fun check(name: String?): Result = Result(false)
    }

    class Result(val allowed: Boolean)
}
