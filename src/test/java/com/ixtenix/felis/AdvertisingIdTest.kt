package com.ixtenix.felis

import android.provider.Settings
import app.environment.AdvertisingIdInfoManager
import consent.compliance.ComplianceManager
import di.CoreComponent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowBuild

@RunWith(RobolectricTestRunner::class)
class AdvertisingIdTest {
    @Test
    fun anAmazonDeviceGivesTheIdInItsSettingsUnlessTrackingIsLimited() {
        ShadowBuild.setManufacturer("Amazon")
        val context = RuntimeEnvironment.getApplication()
        Settings.Secure.putInt(context.contentResolver, "limit_ad_tracking", 0)
        Settings.Secure.putString(context.contentResolver, "advertising_id", "38400000-8cf0-11bd-b23e-10b96e40000d")
        val manager = AdvertisingIdInfoManager(context, CoroutineScope(Dispatchers.Unconfined), Dispatchers.Unconfined)
        manager.refresh()
        assertEquals("38400000-8cf0-11bd-b23e-10b96e40000d", manager.getAdvertisingId(ComplianceManager(context)))
        Settings.Secure.putInt(context.contentResolver, "limit_ad_tracking", 1)
        manager.refresh()
        assertNull(manager.getAdvertisingId(ComplianceManager(context)))
    }

    @Test
    fun elsewhereTheStartAsksPlayServicesWhichAreMissingSoTheIdIsEmpty() {
        val main = ProgramStarter.start(emptyList())
        val manager = CoreComponent.get().environment().advertisingIdInfoManager
        val deadline = System.currentTimeMillis() + 10000
        while (manager.getAdvertisingId(ComplianceManager(main)) == null && System.currentTimeMillis() < deadline) Thread.sleep(20)
        assertEquals("", manager.getAdvertisingId(ComplianceManager(main)))
    }
}
