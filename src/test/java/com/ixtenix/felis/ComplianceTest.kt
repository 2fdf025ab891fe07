package com.ixtenix.felis

import android.content.Context
import com.a11.compliance.core.data.internal.persistence.model.EvaluatorInfo
import com.a11.compliance.core.data.internal.sharedpreferences.SharedPreferencesDataProvider
import compliance.evaluator.ConsentEvaluator
import java.util.Calendar
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ComplianceTest {
    private val answers = RuntimeEnvironment.getApplication().getSharedPreferences("Compliance", Context.MODE_PRIVATE)

    @Test
    fun ageGateAnswerIsSentWithTheWebQueryParams() {
        answers.edit().putBoolean("O7Compliance_AgeLimitPassed", false).commit()
        val main = ProgramStarter.start(emptyList()) as MainActivity
        assertEquals("uid=null&utm_source=com.ixtenix.felis&aGP=false", main.getWebQueryParamsString())
    }

    @Test
    fun ageLimitIsEvaluatedFromTheGivenBirthYear() {
        val data = SharedPreferencesDataProvider(RuntimeEnvironment.getApplication())
        val ageGate = ConsentEvaluator(data, 0)
        val limit = EvaluatorInfo(mapOf("AGE_LIMIT" to "16"))
        val year = Calendar.getInstance().get(Calendar.YEAR)

        answers.edit().putInt("O7Compliance_BirthYear", year - 16).commit()
        assertFalse(ageGate.matches(limit))
        answers.edit().putInt("O7Compliance_BirthYear", year - 17).commit()
        assertTrue(ageGate.matches(limit))
        // Without a birth year the stored age-gate answer decides.
        answers.edit().remove("O7Compliance_BirthYear").putBoolean("O7Compliance_AgeLimitPassed", true).commit()
        assertTrue(ageGate.matches(limit))
    }

    @Test
    fun usPrivacyStringAllowsSharingOnlyWhenSaleIsNotOptedOut() {
        val sharing = ConsentEvaluator(SharedPreferencesDataProvider(RuntimeEnvironment.getApplication()), 1)
        assertFalse(sharing.matches(null))
        answers.edit().putString("IABUSPrivacy_String", "1YNN").commit()
        assertTrue(sharing.matches(null))
        answers.edit().putString("IABUSPrivacy_String", "1YNY").commit()
        assertFalse(sharing.matches(null))
    }
}
