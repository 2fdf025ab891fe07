package ads.callback2

import analytics.Analytics
import android.app.Activity
import androidx.core.view.isVisible
import app.json.JsonParser
import com.ixtenix.engine.inventory.InventoryBinding
import com.ixtenix.engine.promo.PromoNewsManager
import com.ixtenix.felis.MainActivity
import kotlinx.coroutines.Job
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

    fun interface FullscreenAd {
        fun show(activity: Activity, onClosed: (rewarded: Boolean) -> Unit)
    }

    /** The banners' ad session: banners show while it is active and no large screen is opened. */
    class SessionController(val owner: MainActivity) {
        var adSessionActive = false
            private set

        suspend fun startAdSession(isEnabled: Boolean, isActive: Boolean) {
            adSessionActive = isEnabled && isActive
        }

        suspend fun handleLargeScreenState(isNotOpened: Boolean) {
            owner.bannerHostContainer.isVisible = isNotOpened
        }
    }
}
