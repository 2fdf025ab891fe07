package app.ads

import app.ads.om.OmSettings
import com.iab.omid.library.outfit7.adsession.Partner
import com.sun.net.httpserver.HttpServer
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.net.InetSocketAddress
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class VastParserTest {
    private val inLine = """
        <VAST version="4.1"><Ad id="ad1"><InLine>
          <AdSystem>sys</AdSystem><AdTitle>title</AdTitle>
          <Error>https://t.test/inline-error</Error>
          <Impression>https://t.test/imp</Impression>
          <Creatives><Creative id="c1" sequence="1"><Linear>
            <Duration>00:00:30</Duration>
            <TrackingEvents>
              <Tracking event="start">https://t.test/start</Tracking>
              <Tracking event="firstQuartile">https://t.test/q1</Tracking>
              <Tracking event="midpoint">https://t.test/mid</Tracking>
              <Tracking event="thirdQuartile">https://t.test/q3</Tracking>
              <Tracking event="complete">https://t.test/complete</Tracking>
              <Tracking event="progress" offset="00:00:05">https://t.test/p5</Tracking>
            </TrackingEvents>
            <VideoClicks><ClickThrough>https://t.test/click</ClickThrough></VideoClicks>
            <MediaFiles><MediaFile delivery="progressive" type="video/mp4" width="640" height="360">https://t.test/v.mp4</MediaFile></MediaFiles>
          </Linear></Creative></Creatives>
        </InLine></Ad></VAST>
    """.trimIndent()

    private fun parser(fetch: (String) -> Result<String> = { Result.failure(VastFetchException("offline")) }, maxDepth: Int = 10) =
        VastParser(VastFetcher { fetch(it) }, maxDepth)

    private fun wrapper(uri: String) = """
        <VAST version="4.1"><Ad id="w"><Wrapper>
          <Error>https://t.test/wrapper-error</Error>
          <Impression>https://t.test/wrapper-imp</Impression>
          <VASTAdTagURI>$uri</VASTAdTagURI>
        </Wrapper></Ad></VAST>
    """.trimIndent()

    @Test
    fun inLineIsParsedIntoCreativeTrackingAndQuartiles() = runBlocking {
        val response = parser().parse(inLine).getOrThrow()
        assertEquals("4.1", response.version)
        val ad = response.ads.single() as InLineAd
        assertEquals("ad1", ad.id)
        assertEquals(listOf("https://t.test/imp"), ad.inLine.impressions)
        val linear = (ad.inLine.creatives.single() as LinearCreative).linear
        assertEquals("00:00:30", linear.duration)
        assertEquals("https://t.test/click", linear.videoClicks?.clickThrough)
        assertEquals(listOf("https://t.test/v.mp4"), linear.mediaFiles.map { it?.url })
        assertEquals(listOf("start", "firstQuartile", "midpoint", "thirdQuartile", "complete", "progress"), linear.trackingEvents.map { it.type })
        assertEquals("00:00:05", linear.trackingEvents.last().offset)
        // The InLine's Error and Impression are recorded for tracking; creative tracking stays with the creative.
        assertEquals(listOf("error" to "https://t.test/inline-error", "impression" to "https://t.test/imp"), response.trackingEvents.map { it.type to it.url })
    }

    @Test
    fun wrapperIsFollowedAndMergedWithItsInLine() = runBlocking {
        val response = parser({ uri -> if (uri == "https://t.test/next") Result.success(inLine) else Result.failure(VastFetchException("no")) })
            .parse(wrapper("https://t.test/next")).getOrThrow()
        val ad = response.ads.single() as InLineAd
        assertEquals(listOf("https://t.test/wrapper-imp", "https://t.test/imp"), ad.inLine.impressions)
        val wrapperError = response.trackingEvents.first { it.url == "https://t.test/wrapper-error" }
        assertEquals(0, wrapperError.depth)
        assertEquals(300, wrapperError.adNetworkResult?.get("VAST_ERROR_CODE"))
        assertEquals(1, response.trackingEvents.first { it.url == "https://t.test/imp" }.depth)
    }

    @Test
    fun parserErrorsCarryTheirVastCodes() = runBlocking {
        assertEquals(100, (parser().parse("<VAST><Ad>").exceptionOrNull() as ErrorWithCode).errorCode)
        assertEquals(101, (parser().parse("<NotVast/>").exceptionOrNull() as ErrorWithCode).errorCode)
        assertEquals(101, (parser().parse("<VAST><Ad id=\"x\"/></VAST>").exceptionOrNull() as ErrorWithCode).errorCode)
        val noCreatives = parser().parse("<VAST><Error>https://t.test/root-error</Error><Ad><InLine><AdSystem>s</AdSystem></InLine></Ad></VAST>")
        assertTrue(noCreatives.exceptionOrNull() is MissingElementException)
        // An Ad without a Wrapper tag URI fails like a missing Creatives element.
        assertTrue(parser().parse("<VAST><Ad><Wrapper><AdSystem>s</AdSystem></Wrapper></Ad></VAST>").exceptionOrNull() is MissingElementException)
    }

    @Test
    fun emptyVastReportsNoAdAndWrapperFailuresStopTheParse() = runBlocking {
        val empty = parser().parse("<VAST version=\"3.0\"><Error>https://t.test/e</Error></VAST>").getOrThrow()
        assertTrue(empty.ads.isEmpty())
        assertEquals(303, empty.trackingEvents.single().adNetworkResult?.get("VAST_ERROR_CODE"))

        val fetchFailed = parser().parse(wrapper("https://t.test/next"))
        assertEquals(301, (fetchFailed.exceptionOrNull() as ErrorWithCode).errorCode)

        val tooDeep = parser({ Result.success(wrapper("https://t.test/next")) }, maxDepth = 2).parse(wrapper("https://t.test/next"))
        assertTrue(tooDeep.exceptionOrNull() is WrapperDepthExceededException)
    }

    @Test
    fun trackingEventsFireTheParsedUrlsWithTheirMacros() = runBlocking {
        val hits = LinkedBlockingQueue<String>()
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/") { exchange -> hits.add(exchange.requestURI.toString()); exchange.sendResponseHeaders(204, -1); exchange.close() }
        server.start()
        try {
            val base = "http://127.0.0.1:${server.address.port}"
            val empty = parser().parse("<VAST version=\"4.1\"><Error>$base/error?code=[ERRORCODE]&amp;app=[APPBUNDLE]</Error></VAST>").getOrThrow()
            val context = RuntimeEnvironment.getApplication()
            val omManager = OmManager(OmSettings("partner", "1.0"))
            val partner = Partner.createPartner("partner", "1.0")
            VastErrorEvent.track(null, empty.trackingEvents.single(), context, omManager, partner)
            assertEquals("/error?code=303&app=${context.packageName}", hits.poll(10, TimeUnit.SECONDS))

            // A quartile tells its listener first, then fires its own entry.
            val heard = mutableListOf<TrackingEvent>()
            val quartile = VastProperties2(type = "thirdQuartile", url = "$base/q3?partner=[OMIDPARTNER]", depth = 0)
            ThirdQuartileEvent.track({ heard += it }, quartile, context, omManager, partner)
            assertEquals(listOf<TrackingEvent>(ThirdQuartileEvent), heard)
            assertEquals("/q3?partner=partner%2F1.0", hits.poll(10, TimeUnit.SECONDS))
        } finally {
            server.stop(0)
        }
    }
}

