package app.applovin

import ad.request.AdRequest2
import ads.adapter2.AdDisplayCallback
import ads.applovin.ApplovinInterstitialAdapter
import ads.applovin.BannerAdUnit
import ads.applovin.RewardedAdapter
import ads.bid.BidData
import ads.callback.AdAdapterCallbackDispatcher
import ads.filter.AdFilter
import android.app.Activity
import android.os.Looper
import com.ixtenix.inventory.navidad.core.common.AdapterFilters
import com.applovin.sdk.AppLovinAd
import com.applovin.sdk.AppLovinAdLoadListener
import concurrency.ScopeProvider
import core.IbaState
import config.AdConfig
import errors.AdError2
import executor.TaskExecutorService
import java.lang.reflect.Proxy
import kotlin.time.Duration
import kotlinx.coroutines.MainScope
import navidad.ads.AppServices
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import privacy.PrivacyProvider
import results.Outcome
import results.PrivacyRegulation

/** AppLovin's requests, as its adapters make them (through AppLovinHelper, or MAX through BaseAdProvider), end in no fill. */
@RunWith(RobolectricTestRunner::class)
class AppLovinHelperTest {

    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    private val privacy = object : PrivacyProvider {
        override fun getRegulation() = PrivacyRegulation.CCPA
        override fun getConsentData(sdkId: String) = PrivacyProvider.ConsentData(0)
        override fun getExtendedConsentData(sdkId: String) = PrivacyProvider.ExtendedConsentData(true, emptyMap())
        override fun privacySettings() = emptyMap<String, String>()
        override fun getAgeGateOutcome() = Outcome.PASSED
    }
    private val services = AppServices(privacy, AppServices.Environment(AppServices.BannerConfig(false, false)),
        object : ScopeProvider { override val scope = MainScope() }, TaskExecutorService { it.run() })

    @Test
    fun interstitialRequestsEndInNoFillAndConsentFollowsTheRegulation() {
        // the adapter maps the SDK's error code through the helper, as its failedToReceiveAd does
        val errors = mutableListOf<AdError2>()
        val listener = object : AppLovinAdLoadListener {
            override fun adReceived(ad: AppLovinAd) = throw AssertionError("no ad is served")
            override fun failedToReceiveAd(errorCode: Int) { errors += AppLovinHelper.toAdError(errorCode.toString()) }
        }
        AppLovinHelper.loadInterstitial(activity, "zone", listener)
        AppLovinHelper.loadInterstitial(activity, " ", listener)
        assertEquals(listOf(7, 7), errors.map { it.code })
        assertEquals(listOf(4, 3, 9, 9), listOf("-1009", "-8", "-42", null).map { AppLovinHelper.toAdError(it).code })

        // a user who did not consent gets no interest-based ads
        AppLovinHelper.setConsent(false, "Applovin", activity, services)
        assertEquals(IbaState.IBA_SET_TO_FALSE, AppLovinHelper.consentState)
    }

    @Test
    fun adaptersLoadThroughTheStartedSdkToNoFill() {
        // each event reaches the inventory's listener as "<event> <code>", through the task executor
        val events = mutableListOf<String>()
        val listener = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(AdConfig::class.java)) { _, method, args ->
            events += "${method.name} ${(args.getOrNull(1) as? AdError2)?.code ?: ""}".trim(); null
        } as AdConfig
        val executor = TaskExecutorService { it.run() }
        val placements = mapOf("sdkKey" to "key", "zoneId" to "zone")
        val helper = AppLovinHelper.getInstance()
        val adapters = listOf(
            AppLovinInterstitialAdapter("i", "Applovin", true, 0, placements, null, services, executor, listener, helper, helper, 0.0),
            AppLovinInterstitialCompatAdapter("c", "Applovin", true, 0, placements, null, services, executor, listener, helper, helper, 0.0),
            AppLovinRewardedAdapter("r", "Applovin", true, 0, placements, null, services, executor, listener, helper, helper, 0.0),
        )
        for (adapter in adapters) {
            adapter.loadAd(activity)
            adapter.showAd(activity)
        }
        assertEquals(List(3) { listOf("onAdFailed 7", "onAdShowFailed 1") }.flatten(), events)

        events.clear()
        val banner = AppLovinBannerAd("b", "Applovin", true, 0, 0, 0, placements, mapOf("maxCap" to 2), null, services,
            executor, listener, helper, helper, 0.0)
        banner.loadAd(activity)
        // the view was made for the request, so the banner hands it on though nothing filled it
        assertEquals(banner.adView, banner.bannerView)
        assertEquals(listOf("onAdFailed 7", "onAdShown"), events)
        assertEquals(listOf(1, 2, "DEFAULT_BANNER"), banner.buildRequestInfo().let { listOf(it.requestId, it.maxCap, it.adUnitId) })
    }

    @Test
    fun maxAdaptersEndInNoFillAtTheirCallbackDispatcher() {
        // the inventory's listener hears each event through the adapter's callback dispatcher, as "<event> <code>"
        val events = mutableListOf<String>()
        val listener = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(AdDisplayCallback::class.java)) { _, method, args ->
            events += "${method.name} ${(args.getOrNull(1) as? AdError2)?.code ?: ""}".trim(); null
        } as AdDisplayCallback
        val placements = mapOf("sdkKey" to "key", "zoneId" to "zone")
        val dispatcher = AdAdapterCallbackDispatcher()
        val adapters = listOf(
            ApplovinInterstitialAdapter("i", "Applovin", placements, true, 0, null, services, dispatcher, 0.0, Duration.ZERO, null),
            RewardedAdapter("r", "Applovin", placements, true, 0, null, services, AdAdapterCallbackDispatcher(), 0.0, Duration.ZERO, null),
        )
        for (adapter in adapters) {
            adapter.setCallbackListener(listener)
            // the inventory's answer with a bid: the SDK's no fill reaches the listener, then the show finds nothing
            adapter.selectFilterFor(AdRequest2(listOf(BidData()), null, 1.5).apply { filled = true })
            adapter.loadAd(activity)
            shadowOf(Looper.getMainLooper()).idle()
            adapter.showAd(activity)
        }
        assertEquals(List(2) { listOf("onAdFailed 7", "onAdClosed 1", "onAdReset") }.flatten(), events)

        // the banner: no fill, and its view (made for the request) handed out counts as displayed
        events.clear()
        val banner = BannerAdUnit("b", "Applovin", placements, true, 0, 0, 0, null, services, AdAdapterCallbackDispatcher(), 0.0, null)
        banner.setCallbackListener(listener)
        banner.selectFilterFor(AdRequest2(listOf(BidData()), null, null).apply { filled = true })
        banner.loadAd(activity)
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(banner.view != null)
        assertEquals(listOf("onAdFailed 7", "onAdDisplayed"), events)
        assertEquals(1, banner.createRequest().requestId)

        // with no answer the failure is only marked on the dispatcher, and the adapter is reset
        events.clear()
        adapters[0].selectFilterFor(null)
        adapters[0].loadAd(activity)
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(dispatcher.failureHandled)
        assertEquals(listOf("onAdReset"), events)
    }

    @Test
    fun selectFilterTakesTheFirstMatchingFilter() {
        fun filter(match: Boolean) = object : AdFilter {
            override fun getAdapterFilter() = AdapterFilters.TEST_SDK_FILTER
            override fun matches(loadOptions: info.AdLoadOptions) = match
            override fun getBlockReason() = null
        }
        val adapter = ApplovinInterstitialAdapter("i", "Applovin", emptyMap<String, Any>(), false, 0, null, services,
            AdAdapterCallbackDispatcher(), 0.0, Duration.ZERO, null)
        val filters = listOf(filter(false), filter(true), filter(true))
        assertEquals(filters[1], adapter.selectFilter(filters))
        assertEquals(null, adapter.selectFilter(listOf(filter(false))))
        // a test SDK filter met on the way puts the adapter's stats in test mode
        assertTrue(adapter.getStatsTracker().testMode)
    }
}
