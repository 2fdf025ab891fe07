package app.applovin

import android.app.Activity
import com.applovin.sdk.AppLovinAd
import com.applovin.sdk.AppLovinAdLoadListener
import com.applovin.sdk.AppLovinPrivacySettings
import concurrency.ScopeProvider
import core.IbaState
import config.AdConfig
import errors.AdError2
import executor.TaskExecutorService
import java.lang.reflect.Proxy
import kotlinx.coroutines.MainScope
import navidad.ads.AppServices
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import privacy.PrivacyProvider
import results.Outcome
import results.PrivacyRegulation

/** AppLovin's interstitial requests, as its adapters make them through AppLovinHelper, end in no fill. */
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
        object : ScopeProvider { override val scope = MainScope() })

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

        // under CCPA a user who did not consent opts out of the sale of data
        AppLovinHelper.setConsent(false, "Applovin", activity, services)
        assertEquals(IbaState.IBA_SET_TO_FALSE, AppLovinHelper.consentState)
        assertTrue(AppLovinPrivacySettings.isDoNotSell(activity))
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
        assertEquals(listOf(1, 2, "DEFAULT_BANNER"), banner.createLoadOptions().let { listOf(it.requestId, it.maxCap, it.adUnitId) })
    }
}
