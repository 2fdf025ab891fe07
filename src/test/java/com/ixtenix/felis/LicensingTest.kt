package com.ixtenix.felis

import com.android.vending.licensing.ILicenseResultListener
import licensing.LicensingServiceStub
import licensing.RefusingLicensingService
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LicensingTest {
    @Test
    fun licenceCheckIsRefused() {
        val service: LicensingServiceStub = RefusingLicensingService()
        val answers = ArrayList<Int>()
        service.checkLicense(7L, "com.ixtenix.felis", ILicenseResultListener { code, _, _ -> answers += code })
        assertEquals(listOf(RefusingLicensingService.NOT_LICENSED), answers)
    }
}
