package com.ixtenix.felis

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import serviceprovider.DefaultServiceProvider

@RunWith(RobolectricTestRunner::class)
class DeepLinkTest {
    @Test
    fun inAppEventDataIsHandedOutOnce() {
        val main = ProgramStarter.start(emptyList()) as MainActivity
        DefaultServiceProvider.data = """{"campaign":"spring"}"""

        assertEquals("""{"campaign":"spring"}""", main.getInAppEventData())
        assertEquals("{}", main.getInAppEventData())
    }
}
