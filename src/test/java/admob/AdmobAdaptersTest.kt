package admob

import android.app.Activity
import android.os.Looper
import app.adapter.AdEventListener
import app.adapter.AdLifecycle
import app.adapter.LoadState
import app.adapter.RewardedAd2
import app.ads.model.AdType
import app.ads.model2.LegislationData
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.RequestConfiguration
import concurrency.ScopeProvider
import errors.AdError2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import navidad.ads.AppServices
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import privacy.PrivacyProvider
import results.Outcome
import results.PrivacyRegulation
import java.lang.reflect.Proxy

/** Loads AdMob's formats through its factory, as the inventory does, and sees the no-fill path. */
@RunWith(RobolectricTestRunner::class)
class AdmobAdaptersTest {

    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()

    private val privacy = object : PrivacyProvider {
        override fun getRegulation() = PrivacyRegulation.GDPR
        override fun getConsentData(sdkId: String) = PrivacyProvider.ConsentData(0)
        override fun getExtendedConsentData(sdkId: String) =
            PrivacyProvider.ExtendedConsentData(true, mapOf("isSystemOptOut" to "true"))
        override fun privacySettings() = emptyMap<String, String>()
        override fun getAgeGateOutcome() = Outcome.PASSED
    }

    private val services = AppServices(
        privacy,
        AppServices.Environment(AppServices.BannerConfig(adaptiveSupported = true, adaptiveEnabled = true)),
        object : ScopeProvider { override val scope = MainScope() },
        executor.TaskExecutorService { it.run() },
    )

    /** present, load on the main thread (as the adapters' SDK calls need), then show: what reached the listener. */
    private fun loadAndShow(ordinal: Int): List<Pair<String, Any?>> {
        val seen = mutableListOf<Pair<String, Any?>>()
        val listener = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(AdEventListener::class.java)) { _, method, args ->
            seen += method.name to args?.firstOrNull(); null
        } as AdEventListener
        val ad = AdmobAdapterFactory(services, ordinal).create(mapOf("placement" to "ca-app-pub-1/2"), emptyMap<String, Any>(), false)
        val states = mutableListOf<LoadState>()
        ad.present(activity, LegislationData(false, Outcome.UNKNOWN, false, false), { states += it }, { })
        assertEquals(1, states.size)
        val job = MainScope().launch(Dispatchers.Main) { ad.load(activity, listener, null) }
        while (!job.isCompleted) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
        when (ad) {
            is AdLifecycle -> ad.show(activity)
            is RewardedAd2 -> ad.show()
            is app.adapter.BannerAd2 -> ad.show()
        }
        return seen
    }

    @Test
    fun admobFormatsEndInNoFill() {
        assertEquals(AdType.REWARDED, AdmobAdapterFactory(services, 4).adType)
        // interstitial, rewarded: no fill (SDK code 3) is load error 7, then show fails as not ready
        for (ordinal in listOf(1, 4)) {
            val seen = loadAndShow(ordinal)
            assertEquals(listOf("onAdLoadFailed", "onAdError"), seen.map { it.first })
            assertEquals(listOf(7, 1), seen.map { (it.second as AdError2).code })
        }
        // banner, medium rectangle: load error 7; the banner view was made before the request, so it is handed out
        for (ordinal in listOf(0, 2)) {
            val seen = loadAndShow(ordinal)
            assertEquals(listOf("onAdLoadFailed", "onAdExpired"), seen.map { it.first })
            assertEquals(7, (seen[0].second as AdError2).code)
        }
        // app open has nothing to show
        assertEquals(listOf(7), loadAndShow(5).map { (it.second as AdError2).code })
        // GDPR with a system opt-out tags every request as under the age of consent
        assertEquals(RequestConfiguration.TAG_FOR_UNDER_AGE_OF_CONSENT_TRUE, MobileAds.getRequestConfiguration().tagForUnderAgeOfConsent)
        // AdX's request configurator reads the same consent data the same way
        val extras = android.os.Bundle()
        val config = RequestConfiguration.Builder()
        ads.adx.AdxPrivacyConfigurator("AdX").applyConsent(
            androidx.preference.PreferenceManager.getDefaultSharedPreferences(activity), false, extras, config, services)
        assertEquals(true, extras.getBoolean("tag_for_under_age_of_consent"))
        assertEquals(RequestConfiguration.TAG_FOR_UNDER_AGE_OF_CONSENT_TRUE, config.build().tagForUnderAgeOfConsent)
    }

    @Test
    fun consentIsAppliedBeforeMobileAdsStarts() {
        // whether AdMob had started when the consent push asked for Vungle's consent
        val startedAtConsent = mutableListOf<Boolean>()
        val asked = object : PrivacyProvider by privacy {
            override fun getExtendedConsentData(sdkId: String) = privacy.getExtendedConsentData(sdkId)
                .also { if (sdkId == "Vungle") startedAtConsent += AdMobManager.initialized }
        }
        AdMobManager.initialized = false
        app.regulation.ConsentManager.consentApplied = false
        val loadData = ads.admob.AdmobLoadData(activity, "ca-app-pub-1/2", com.google.android.gms.ads.AdRequest.Builder().build(), true,
            AppServices(asked, services.environment, services.scopeProvider, services.taskExecutorService))
        assertEquals(true, kotlinx.coroutines.runBlocking { AdMobManager.initialize(loadData) })
        assertEquals(listOf(false), startedAtConsent)
        assertEquals(core.IbaState.IBA_SET_TO_TRUE, app.regulation.ConsentManager.ibaStatus)
    }

    @Test
    fun adxAdaptersEndInNoFill() {
        val events = java.util.Collections.synchronizedList(mutableListOf<String>())
        val listener = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(config.AdConfig::class.java)) { _, method, args ->
            events += "${method.name} ${(args.getOrNull(1) as? AdError2)?.code ?: ""}".trim(); null
        } as config.AdConfig
        // a 15-year-old's profile picks the content rating whose age range holds 15
        val teen = object : PrivacyProvider by privacy {
            override fun findInfo(vendorId: String) =
                userinfo.SdkInitializer(java.util.Calendar.getInstance().get(java.util.Calendar.YEAR) - 15, "f", "15")
        }
        val adxServices = AppServices(teen, services.environment, services.scopeProvider, services.taskExecutorService)
        val placements = mapOf("placement" to "/1/adx")
        val payload = mapOf("contentRating" to mapOf("G" to listOf(0, 12), "T" to listOf(13, 17)), "isDataSharingAllowed" to true)
        val factory = ads.adx.AdRequestFactory2("AdX")
        val configurator = ads.adx.AdxPrivacyConfigurator("AdX")
        val executor = executor.TaskExecutorService { it.run() }
        val adapters = listOf(
            ads.adx.AdxInterstitialAdapter("i", "Adx", false, 0, placements, payload, null, adxServices, executor, listener, factory, configurator, 0.0),
            ads.adx.RewardedAdapter("r", "Adx", false, 0, placements, payload, null, adxServices, executor, listener, factory, configurator, 0.0),
            ads.adx.AdxBannerAd("b", "Adx", false, 0, 0, 0, placements, payload, emptyList(), adxServices, executor, listener, factory, configurator, 0.0),
        )
        for (adapter in adapters) {
            val before = events.size
            // the SDK starts off the main thread, then loads on it: no fill (code 3) is load error 9;
            // the banner loads when shown and hands out its view
            if (adapter is banner.BaseAdUnit) adapter.showAd(activity) else adapter.loadAd(activity)
            val deadline = System.currentTimeMillis() + 10_000
            while (events.size == before && System.currentTimeMillis() < deadline) {
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(5)
            }
            if (adapter is banner.BaseAdUnit) adapter.bannerView else adapter.showAd(activity)
        }
        assertEquals(List(2) { listOf("onAdFailed 9", "onAdShowFailed 1") }.flatten() + listOf("onAdFailed 9", "onAdShown"), events)
        assertEquals(RequestConfiguration.MAX_AD_CONTENT_RATING_T, MobileAds.getRequestConfiguration().maxAdContentRating)
    }

    @Test
    fun adxRequestIsBuiltForAProfileWithoutGender() {
        // data sharing is allowed, and the user's profile has no gender recorded
        val noGender = object : PrivacyProvider by privacy {
            override fun findInfo(vendorId: String) = userinfo.SdkInitializer(0, null, null)
        }
        val adxServices = AppServices(noGender, services.environment, services.scopeProvider, services.taskExecutorService)
        val payload = com.ixtenix.inventory.navidad.adapters.adx.payloads.AdxPayloadData.fromMap(mapOf("isDataSharingAllowed" to true))
        org.junit.Assert.assertNotNull(ads.adx.AdRequestFactory2("AdX").buildRequest(
            activity, false, adxServices, ads.adx.AdxPrivacyConfigurator("AdX"), payload, null))
    }

    @Test
    fun headerBiddingAdaptersEndInNoFill() {
        val events = mutableListOf<String>()
        val listener = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(config.AdConfig::class.java)) { _, method, args ->
            events += "${method.name} ${(args.getOrNull(1) as? AdError2)?.code ?: ""}".trim(); null
        } as config.AdConfig
        val executor = executor.TaskExecutorService { it.run() }
        val placements = mapOf("placement" to "ca-app-pub-1/2", "requestAgent" to "agent")
        val adapters = listOf(
            app.admob.AdmobInterstitialAdapter("i", "AdMob", true, 0, placements, null, null, services, executor, listener, 0.0, null),
            app.admob.AdmobRewardedAdapter("r", "AdMob", true, 0, placements, null, null, services, executor, listener, 0.0, null),
            app.admob.AdmobBannerAdapter("b", "AdMob", 0, 0, 0, true, placements, null, null, services, executor, listener, 0.0, null),
        )
        for (adapter in adapters) {
            // with no won bid there is nothing to render: no fill at once, and nothing to show
            adapter.loadAd(activity)
            if (adapter is banner.BaseAdUnit) adapter.bannerView else adapter.showAd(activity)
            // a won bid's markup goes to the SDK, whose no fill (code 3) is load error 7
            adapter.bid = ads.bid.BidData().apply { adMarkup = "markup" }
            adapter.loadAd(activity)
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertEquals(List(3) { listOf("onAdFailed 7", "onAdShowFailed 1", "onAdFailed 7") }.flatten(), events)
    }

    @Test
    fun s2sAdaptersEndWithoutQueryInfo() {
        val events = mutableListOf<String>()
        val listener = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(config.AdConfig::class.java)) { _, method, args ->
            events += "${method.name} ${(args.getOrNull(1) as? AdError2)?.code ?: ""}".trim(); null
        } as config.AdConfig
        val executor = executor.TaskExecutorService { it.run() }
        val placements = mapOf("placement" to "/1/s2s")
        val adapters = listOf(
            ads.admob2.InterstitialAdapter("i", "adx", true, 0, placements, null, arrayListOf(), services, executor, listener, 0.0, null),
            ads.admob2.RewardedAdapter("r", "adx", true, 0, placements, null, null, services, executor, listener, 0.0, null),
            ads.admob2.AdManagerBanner("b", "adx", true, 0, 0, 0, placements, null, null, services, executor, listener, 0.0, null),
        )
        for (adapter in adapters) {
            // the SDK generates no query info, so no bid is asked for (load error 3) and nothing is there to show
            adapter.loadAd(activity)
            shadowOf(Looper.getMainLooper()).idle()
            if (adapter is banner.BaseAdUnit) assertEquals(null, adapter.bannerView) else adapter.showAd(activity)
        }
        assertEquals(listOf("onAdFailed 3", "onAdShowFailed 1", "onAdFailed 3", "onAdShowFailed 1", "onAdFailed 3"), events)
    }

    @Test
    fun s2sFullscreenDisplayReportsOneImpression() {
        val events = mutableListOf<String>()
        val listener = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(config.AdConfig::class.java)) { _, method, _ ->
            events += method.name; null
        } as config.AdConfig
        val executor = executor.TaskExecutorService { it.run() }
        val placements = mapOf("placement" to "/1/s2s")
        // the SDK tells of one display twice: content shown, then the impression
        val interstitial = ads.admob2.InterstitialAdapter("i", "adx", true, 0, placements, null, arrayListOf(), services, executor, listener, 0.0, null)
        interstitial.fullScreenCallback.onAdShowedFullScreenContent()
        interstitial.fullScreenCallback.onAdImpression()
        val rewarded = ads.admob2.RewardedAdapter("r", "adx", true, 0, placements, null, null, services, executor, listener, 0.0, null)
        rewarded.rewardListener.onAdShowedFullScreenContent()
        rewarded.rewardListener.onAdImpression()
        assertEquals(listOf("onAdImpression", "onAdImpression"), events)
    }

    @Test
    fun s2sBidRequestSendsTheParametersAndEndsInFailureWithoutAServer() {
        assertEquals(null, ads.admob2.AdmobPayloadHolder.buildQueryString(hashMapOf()))
        assertEquals("a=1,2&b=3", ads.admob2.AdmobPayloadHolder.buildQueryString(hashMapOf("a" to listOf("1", "2"), "b" to listOf("3"))))
        val params = com.ixtenix.inventory.navidad.adapters.s2s.S2SGoogleAdParameters(
            true, 0.5, "query", "/1/s2s", "320x50", null, false, false, false, null, 1.0, null, "a=1",
        )
        val extras = ads.admob2.GoogleS2SAdapter(services, "adx", true, params).buildExtras()
        assertEquals("/1/s2s", (extras["adx_s2s"] as Map<*, *>)["placementId"])
        val holder = ads.admob2.AdmobPayloadHolder(activity, services, "i", "adx", com.ixtenix.inventory.api.core.AdUnits.DEFAULT_INTERSTITIAL, null, null)
        // no RTB server answers at serverBaseUrl: the bid request fails, and the load with it
        val result = kotlinx.coroutines.runBlocking { holder.requestS2SBid(params) }
        assertEquals(9, (result as ads.admob2.AdFailure).error.code)
    }
}
