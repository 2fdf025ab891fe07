// Stand-in for the compliance SDK's public API (consent and age gate), which no registry serves.
// The age gate and the checks answer what the subject told the SDK's collector; the age gate is
// unknown and no check passes until then.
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

    inner class ComplianceChecker {
        // A check passes only once the subject's answers stored it as passed.
        fun check(name: String?): Result = Result(name != null && data.getBoolean(name, false))
    }

    class Result(val allowed: Boolean)
}
