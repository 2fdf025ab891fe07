/*
 * Decides how long the interstitial controller waits, using spans from the ads frequency plan
 * measured against launch time, session.currentTimeMs and the last load failure. computeDelay
 * takes the largest of these three values, and getMaxDelay takes the larger of two cap spans. Both
 * results are clamped at zero. Loading and showing go through the adapter property.
 */
package app.ads.interstitial

import android.app.Activity
import app.ads.adapter2.AdAdapterWrapper
import app.track.AdCallbackHandler
import com.ixtenix.felis.core.session.Session
import controller.BaseController
import controller.SessionEvent
import inventory.InterstitialAdapter
import kotlin.math.max
import session.SessionProvider

/**
 * Interstitial controller. Reacts to [SessionEvent.OnResume], [SessionEvent.OnLoadFailed],
 * [SessionEvent.OnShowFinish] and [SessionEvent.OnNewSession].
 */
class InterstitialController : BaseController(), LazyPlacementSupplier {

    /**
     * Only these four events are declared as handled.
     */
    override val supportedEvents: Set<SessionEvent> = setOf(
        SessionEvent.OnResume,
        SessionEvent.OnLoadFailed,
        SessionEvent.OnShowFinish,
        SessionEvent.OnNewSession
    )

    override suspend fun computeDelay(): Long {
        val now = now()
        // A missing ads object or frequency plan turns each span into 0. For example, if calcDelay
        // gives 3000, -500 and 1200, the result is 3000; if all three are negative, it is 0.
        var delay = calcDelay(state.launchTime, ads?.frequencyPlan?.launchDelay ?: 0L, now)
        val sessionDelay = calcDelay(session.currentTimeMs, ads?.frequencyPlan?.sessionDelay ?: 0L, now)
        val loadFailDelay = calcDelay(state.loadFailTime, ads?.frequencyPlan?.loadFailDelay ?: 0L, now)
        delay = max(delay, sessionDelay)
        delay = max(delay, loadFailDelay)
        return max(delay, 0L)
    }

    /**
     * Uses sessionReset and maxLoadFailDelay instead, and leaves launch time out.
     */
    override fun getMaxDelay(): Long {
        val now = now()
        val sessionDelay =
            calcDelay(session.currentTimeMs, ads?.frequencyPlan?.sessionReset ?: 0L, now)
        val failDelay =
            calcDelay(state.loadFailTime, ads?.frequencyPlan?.maxLoadFailDelay ?: 0L, now)
        val maxDelay = max(sessionDelay, failDelay)
        return max(maxDelay, 0L)
    }

    override fun isEnabled(): Boolean = true

    override fun setInterstitialScene(provider: SessionProvider) {
        session.setScene(Session.Scene.Interstitial)
    }

    /**
     * Evaluates to null, doing nothing, when adapter is null.
     */
    override fun InterstitialAdapter.loadInterstitial(activity: Activity, wrapper: AdAdapterWrapper): Unit? =
        adapter?.loadInterstitial(activity, wrapper)

    override fun InterstitialAdapter.showInterstitial(activity: Activity, callback: AdCallbackHandler): Unit? =
        adapter?.showInterstitial(activity, callback)
}
