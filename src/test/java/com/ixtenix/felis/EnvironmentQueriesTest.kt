package com.ixtenix.felis

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class EnvironmentQueriesTest {
    @Test
    fun answersTheEnginesEnvironmentQueries() {
        val main = ProgramStarter.start(emptyList()) as MainActivity
        assertEquals("ixtenix", main.getPublisherId())
        assertEquals("google", main.getStoreGroup())
        assertEquals("com.ixtenix.felis", main.getAppId())
        assertEquals("1.0", main.getAppVersion())
        assertEquals(main.getAppVersion(), main.getAppBuild())
        assertEquals("Felis/1.0 (com.ixtenix.felis; Android; 32.6.4-world)", main.getUserAgentName())
        assertNull(main.getRestoreId())
    }
}
