package app.ads

import org.json.JSONException
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class RenderableResponseParserTest {
    private val config = """"config": {"info_icon": {"image_url": "https://t.test/i.png"},
        "event_trackers": [{"event": "impression", "url": "https://t.test/imp"}, {"url": "https://t.test/no-event"}]}"""

    @Test
    fun renderablesAndAuctionConfigAreParsedWithDefaults() {
        val json = JSONObject("""{"auction_id": "a1", $config, "renderables": [
            {"adm": "<VAST/>", "markup_type": "vast", "ext": {"k": 1},
             "config": {"fit_type": "bogus", "height": 50, "vast": {"cta": {"click": ["https://t.test/c", " "],
               "app_install_button": {"title": "App", "button_text": "null"}}}}},
            {"adm": "<html/>", "markup_type": "html", "config": {"html": {"base_url": "not a url", "scripts": ["a.js", ""]}}}]}""")
        val response = RenderableResponseParser.parseRenderables(json)

        val auction = response.config
        assertEquals("a1", auction.auctionId)
        assertEquals(3600, auction.expiration)
        assertEquals(30, auction.loadTimeout)
        assertEquals(listOf("https://t.test/imp"), auction.eventTrackers["impression"]?.map { it.url })
        assertEquals(1, auction.eventTrackers.size)

        val (vast, html) = response.renderables
        assertEquals(mapOf<String, Any?>("k" to 1), vast.ext)
        assertEquals(FitType.FILL, vast.fitTypeResponse)
        assertEquals(50, vast.heightResponse)
        assertNull(vast.widthResponse)
        val cta = vast.vastConfig!!.ctaConfig!!
        assertEquals(listOf("https://t.test/c"), cta.clickTrackers)
        assertEquals("Get", cta.appInstallButton?.buttonText)

        assertEquals(Renderable.defaultFitType(), html.fitTypeResponse)
        assertEquals(-1L, html.autoAdvanceTime)
        assertNull(html.htmlConfig!!.baseUrl)
        assertEquals(listOf("a.js", ""), html.htmlConfig!!.baseUrlScriptUrls)
    }

    @Test
    fun aMalformedInstallButtonIconIsDroppedAndTheParseGoesOn() {
        val json = JSONObject("""{"auction_id": "a1", $config, "renderables": [{"adm": "<VAST/>", "markup_type": "vast",
            "config": {"vast": {"cta": {"app_install_button": {"title": "App", "icon": "not a url"}}}}}]}""")
        val button = RenderableResponseParser.parseRenderables(json).renderables.single().vastConfig!!.ctaConfig!!.appInstallButton!!
        assertEquals("App", button.title)
        assertNull(button.iconUrl)
    }

    @Test
    fun missingRequiredKeysFailTheParse() {
        assertThrows(JSONException::class.java) { RenderableResponseParser.parseRenderables(JSONObject("""{"auction_id": "a1", $config}""")) }
        assertThrows(JSONException::class.java) {
            RenderableResponseParser.parseRenderables(JSONObject("""{"auction_id": "a1", $config, "renderables": [{"adm": "x", "config": {}}]}"""))
        }
        assertThrows(JSONException::class.java) {
            RenderableResponseParser.parseRenderables(JSONObject("""{"renderables": [], "config": {"info_icon": {}}, "auction_id": "a"}"""))
        }
    }
}
