package com.ixtenix.felis

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.BatteryManager
import android.os.Looper
import di.CoreComponent
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities

@RunWith(RobolectricTestRunner::class)
class DeviceCapabilitiesTest {
    @Test
    fun batteryInfoComesFromTheStickyBroadcast() {
        val main = ProgramStarter.start(emptyList()) as MainActivity
        CoreComponent.get().context().sendStickyBroadcast(
            Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", 37).putExtra("scale", 50)
                .putExtra("status", BatteryManager.BATTERY_STATUS_FULL)
        )
        assertEquals("""{"level":74,"isCharging":true}""", main.getBatteryInfo())
    }

    @Test(expected = IllegalArgumentException::class)
    fun unknownSystemFeatureThrows() {
        (ProgramStarter.start(emptyList()) as MainActivity).getSystemFeatureController("teleport")
    }

    @Test
    fun validatedWifiIsReportedOnceTheCachedStateExpires() {
        val main = ProgramStarter.start(emptyList()) as MainActivity
        val cm = CoreComponent.get().context().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val caps = ShadowNetworkCapabilities.newInstance()
        shadowOf(caps).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(21))
        assertEquals(2, main.getInternetConnectionType())
    }
}
