package app.ads.media

import app.ads.om.OmSettings
import com.iab.omid.library.outfit7.adsession.AdSession
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test

class OmSessionManagerTest {
    @Test
    fun adEventsAreNullWhenTheSdkRefusesThem() {
        val manager = OmSessionManager(OmSettings("partner", "1.0"))
        assertNull(manager.initAdEvents(null))
        val session = AdSession()
        assertNotNull(manager.initAdEvents(session))
    }
}
