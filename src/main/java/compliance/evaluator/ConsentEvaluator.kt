/*
 * Answers consent predicates from stored preferences using a type code: code 0 checks an age
 * limit, and any other code checks the stored US privacy string.
 */
package compliance.evaluator

import app.evaluator.EvaluatorPredicate
import com.a11.compliance.core.data.internal.persistence.model.EvaluatorInfo
import com.a11.compliance.core.data.internal.sharedpreferences.SharedPreferencesDataProvider
import java.util.Calendar

class ConsentEvaluator(private val sharedPreferencesData: SharedPreferencesDataProvider, private val type: Int): EvaluatorPredicate {

    override fun matches(info: EvaluatorInfo?): Boolean {
        when (type) {
            0 -> {
                // A missing AGE_LIMIT or an unset or non-positive birth year falls through to the
                // stored flag.
                val ageLimit = info?.parameters?.get("AGE_LIMIT")?.toInt()
                val birthYear = sharedPreferencesData.birthYear()

                if (ageLimit != null && birthYear != null && birthYear > 0) {
                    val currentYear = Calendar.getInstance().get(Calendar.YEAR)

                    // The comparison is strict: a year difference of 16 against an AGE_LIMIT of 16
                    // returns false.
                    return currentYear - birthYear > ageLimit
                } else {
                    val preferenceKey = "O7Compliance_AgeLimitPassed"
                    // The stored boolean is read only when the string returned for the key
                    // contains the key itself; otherwise the result is false.
                    val preferences = if (sharedPreferencesData.getStringValue(preferenceKey).contains(preferenceKey)){
                        sharedPreferencesData.getBoolean(preferenceKey, false)
                    } else {
                        null
                    }

                    return preferences ?: false
                }
            }

            else -> {
                // True only when the character at index 1 is 'Y' and those at indexes 2 and 3 are
                // both 'N'; a missing string gives false.
                return sharedPreferencesData.getString("IABUSPrivacy_String")?.let {
                    val sharePersonalInformation = it[1]
                    val showAds = it[2]
                    val optOutSale = it[3]

                    sharePersonalInformation == 'Y' && showAds == 'N' && optOutSale == 'N'
                } ?: false
            }
        }
    }
}
