package ads.callback2

import analytics.Analytics
import android.app.Activity
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import app.adapter.AdEventListener
import app.adapter.AdFactory
import app.adapter.AdLifecycle
import app.adapter.LoadState
import app.adapter.Renderer
import app.ads.model.AdType
import app.ads.model2.LegislationData
import errors.AdError2
import results.Outcome
import results.PrivacyRegulation
import app.json.JsonParser
import com.ixtenix.engine.inventory.InventoryBinding
import com.ixtenix.engine.promo.PromoNewsManager
import com.ixtenix.felis.MainActivity
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import messaging.EngineMessenger
import reporting.Report

/**
 * The engine's inventory binding: shows the fullscreen ads that the ad networks have ready and
 * tells the engine how each one closed.
 */
class InterstitialAdapter(
    val messenger: EngineMessenger,
    val serializer: JsonParser,
    val reportTarget: Report,
    val owner: MainActivity,
    val analyticsTracker: Analytics,
    private val promoNews: PromoNewsManager,
) : InventoryBinding {
    val sessionController = SessionController(owner)
    var job: Job? = null

    /** Fullscreen ads the ad networks' adapters have loaded, by provider id. */
    val readyAds = mutableMapOf<String, FullscreenAd>()

    override fun getPromoNews(): PromoNewsManager = promoNews

    override fun showInterstitial(providerId: String) = show(providerId, 3)

    override fun showRewarded(providerId: String) = show(providerId, 0)

    // With no ad ready the engine gets the closed-with-error result at once.
    private fun show(providerId: String, type: Int) {
        val ad = readyAds.remove(providerId) ?: return AdClosedListener(this, type).invoke(providerId)
        ad.show(owner) { rewarded -> RewardedOrInterstitialClosedHandler(this, type).invoke(providerId, rewarded) }
    }

    /**
     * Asks a network's adapter, from the factory that the inventory's config picks, for a fullscreen
     * ad under providerId: once its SDK is set up the adapter loads; a loaded ad waits in readyAds for
     * the engine's show, and a failed load tells the engine the ad closed with an error, as a show
     * with no ad does. The events come in the slots the adapters use (loaded as onAdClosed, a load
     * error as onAdLoadFailed, closed as onAdClicked, rewarded as onAdShown).
     */
    fun load(providerId: String, factory: AdFactory, placements: Map<*, *>) {
        val type = if (factory.adType == AdType.REWARDED) 0 else 3
        val ad = factory.create(placements, emptyMap<String, Any>(), false) as AdLifecycle
        val legislation = LegislationData(false, Outcome.UNKNOWN, false, false)
        var onClosed: ((Boolean) -> Unit)? = null
        var rewarded = false
        val events = object : AdEventListener {
            override fun onAdClosed() {
                readyAds[providerId] = FullscreenAd { activity, closed -> onClosed = closed; ad.show(activity) }
            }
            override fun onAdLoadFailed(error: AdError2) {
                ad.release()
                AdClosedListener(this@InterstitialAdapter, type).invoke(providerId)
            }
            override fun onAdShown() { rewarded = true }
            override fun onAdClicked() { ad.release(); onClosed?.invoke(rewarded) }
            override fun onAdError(error: AdError2) { ad.release(); onClosed?.invoke(false) }
            override fun onAdLoaded() {}
            override fun onAdOpened() {}
            override fun onAdDataReceived(adSettingItem: MutableMap<Any?, Any?>?) {}
            override fun onAdImpression() {}
            override fun onAdExpired() {}
        }
        ad.present(owner, legislation, { state ->
            if (state !is LoadState.TextPair) owner.lifecycleScope.launch { ad.load(owner, events, Renderer(null)) }
            else events.onAdLoadFailed(AdError2(1, state.second))
        }, { consent -> consent.onResult(PrivacyRegulation.NONE, owner, legislation) })
    }

    fun interface FullscreenAd {
        fun show(activity: Activity, onClosed: (rewarded: Boolean) -> Unit)
    }

    /** The banners' ad session: banners show while it is active and no large screen is opened. */
    class SessionController(val owner: MainActivity) {
        var adSessionActive = false
            private set
        private var isNotOpened: Boolean? = null

        suspend fun startAdSession(isEnabled: Boolean, isActive: Boolean) {
            adSessionActive = isEnabled && isActive
            isNotOpened?.let { handleLargeScreenState(it) }
        }

        suspend fun handleLargeScreenState(isNotOpened: Boolean) {
            this.isNotOpened = isNotOpened
            owner.bannerHostContainer.isVisible = isNotOpened && adSessionActive
        }
    }
}
