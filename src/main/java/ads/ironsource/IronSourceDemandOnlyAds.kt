/*
 * Routes IronSource demand-only interstitial and rewarded-video events to per-placement listeners,
 * and forwards application resume and pause to the SDK. initialize makes this object the SDK's
 * single listener for both ad types, so every event arrives here. Each event is passed on only to
 * the map entry keyed by its placement id, and events for unknown ids are dropped. Show failures
 * are the exception: they fall back to the placement that last reported ready or loaded. A
 * lifecycle observer and a weak activity reference tie SDK resume and pause to the application
 * lifecycle.
 */
package ads.ironsource

import android.app.Activity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import callbacks.AdLoadCallback
import session.AdSession2
import app.adapter.Initialized
import app.adapter.LoadState
import navidad.ads.AppServices
import di.CoreComponent
import com.ironsource.mediationsdk.IronSource
import com.ironsource.mediationsdk.demandOnly.ISDemandOnlyInterstitialListener
import com.ironsource.mediationsdk.demandOnly.ISDemandOnlyRewardedVideoListener
import com.ironsource.mediationsdk.logger.IronSourceError
import java.lang.ref.WeakReference
import kotlin.coroutines.resume
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine

internal object IronSourceDemandOnlyAds :
        DefaultLifecycleObserver, ISDemandOnlyInterstitialListener, ISDemandOnlyRewardedVideoListener {

    /**
     * Weak so the activity can still be collected; once it is, resume and pause pass null to the
     * SDK.
     */
    private var activityRef: WeakReference<Activity>? = null
    /**
     * Set only after initISDemandOnly returns; later initialize calls skip all registration and
     * SDK setup.
     */
    private var initialized = false
    /**
     * Keyed by placement id and read by every interstitial callback below; this file only reads
     * these maps and never adds entries.
     */
    val interstitialListeners by lazy { mutableMapOf<String, ISDemandOnlyInterstitialListener>() }
    val rewardedVideoListeners by lazy { mutableMapOf<String, ISDemandOnlyRewardedVideoListener>() }
    val bannerListeners by lazy { mutableMapOf<String, Any>() }
    val nativeAdListeners by lazy { mutableMapOf<String, Any>() }
    val offerwallListeners by lazy { mutableMapOf<String, Any>() }
    /**
     * Last interstitial placement reported ready, used as the fallback target for show failures
     * with unknown ids; it is never cleared, not even on close.
     */
    private var currentInterstitialPlacement:String? = null
    private var currentRewardedPlacement:String? = null

    /**
     * Initializes Demand Only Ads.
     */
    internal suspend fun initialize(
        services: AppServices,
        appKey: String,
        activity: Activity,
        callback: AdLoadCallback,
        onState: AdSession2
    ): Any = suspendCancellableCoroutine<Any> { continuation ->
        if (initialized) {
            // Already initialized: report Initialized and resume with Unit, whereas the first,
            // initializing call resumes with true.
            onState(Initialized)
            if (continuation.isActive) continuation.resume(Unit)
            return@suspendCancellableCoroutine
        }

        // The consent setter is handed to the callback before the SDK is initialized below.
        callback(IronSourceConsentSetter)
        activityRef = WeakReference(activity)
        // Observer registration is launched on the main dispatcher, so it may take effect after
        // this coroutine has already resumed.
        services.scopeProvider.scope.launch(Dispatchers.Main) {
            CoreComponent.get().applicationState().lifecycle.addObserver(this@IronSourceDemandOnlyAds)
        }
        IronSource.setISDemandOnlyInterstitialListener(this)
        IronSource.setISDemandOnlyRewardedVideoListener(this)

        // Uses the application context rather than the activity, and enables four ad units even
        // though only interstitial and rewarded listeners are set above.
        IronSource.initISDemandOnly(
            activity.applicationContext,
            appKey,
            IronSource.AD_UNIT.INTERSTITIAL,
            IronSource.AD_UNIT.REWARDED_VIDEO,
            IronSource.AD_UNIT.NATIVE_AD,
            IronSource.AD_UNIT.BANNER
        )
        initialized = true
        // Wrapped is reported only on the first call; repeat calls report Initialized instead.
        onState(LoadState.Wrapped())
        if (continuation.isActive) continuation.resume(true)
    }

    //region DefaultLifecycleObserver
    override fun onCreate(owner: LifecycleOwner) {}
    override fun onDestroy(owner: LifecycleOwner) {}
    override fun onStart(owner: LifecycleOwner) {}
    override fun onStop(owner: LifecycleOwner) {}
    /**
     * Resume and pause are the only lifecycle events forwarded to the SDK; the other overrides do
     * nothing.
     */
    override fun onResume(owner: LifecycleOwner) {
        IronSource.onResume(activityRef?.get())
    }

    override fun onPause(owner: LifecycleOwner) {
        IronSource.onPause(activityRef?.get())
    }
    //endregion

    //region ISDemandOnlyInterstitialListener
    override fun onInterstitialAdReady(s: String?) {
        // The containsKey check guards every dispatch, so events for placements with no entry are
        // ignored; a ready event also records the placement as the show-failure fallback.
        if (interstitialListeners.containsKey(s)) {
            currentInterstitialPlacement = s
            interstitialListeners[s]?.onInterstitialAdReady(s)
        }
    }

    override fun onInterstitialAdLoadFailed(s: String?, i: IronSourceError?) {
        if (interstitialListeners.containsKey(s)) {
            interstitialListeners[s]?.onInterstitialAdLoadFailed(s, i)
        }
    }

    override fun onInterstitialAdOpened(s: String?) {
        if (interstitialListeners.containsKey(s)) {
            interstitialListeners[s]?.onInterstitialAdOpened(s)
        }
    }

    override fun onInterstitialAdClosed(s: String?) {
        if (interstitialListeners.containsKey(s)) {
            interstitialListeners[s]!!.onInterstitialAdClosed(s)
        }
    }

    override fun onInterstitialAdShowFailed(s: String?, i: IronSourceError?) {
        if (interstitialListeners.containsKey(s)) {
            interstitialListeners[s]?.onInterstitialAdShowFailed(s, i)
        } else {
            // Unknown placement: report the failure to the placement that last became ready
            currentInterstitialPlacement?.let { placement ->
                if (interstitialListeners.containsKey(placement)) {
                    interstitialListeners[placement]?.onInterstitialAdShowFailed(placement, i)
                }
            }
        }
    }

    override fun onInterstitialAdClicked(s: String?) {
        if (interstitialListeners.containsKey(s)) {
            interstitialListeners[s]?.onInterstitialAdClicked(s)
        }
    }
    //endregion

    //region ISDemandOnlyRewardedVideoListener
    override fun onRewardedVideoAdLoadSuccess(placement: String) {
        // Only a successful load updates the rewarded show-failure fallback; no other rewarded
        // event changes it.
        if (rewardedVideoListeners.containsKey(placement)) {
            currentRewardedPlacement = placement
            rewardedVideoListeners[placement]?.onRewardedVideoAdLoadSuccess(placement)
        }
    }

    override fun onRewardedVideoAdLoadFailed(s: String?, i: IronSourceError?) {
        if (rewardedVideoListeners.containsKey(s)) {
            rewardedVideoListeners[s]?.onRewardedVideoAdLoadFailed(s, i)
        }
    }

    override fun onRewardedVideoAdOpened(s: String?) {
        if (rewardedVideoListeners.containsKey(s)) {
            rewardedVideoListeners[s]?.onRewardedVideoAdOpened(s)
        }
    }

    override fun onRewardedVideoAdClosed(s: String?) {
        if (rewardedVideoListeners.containsKey(s)) {
            rewardedVideoListeners[s]?.onRewardedVideoAdClosed(s)
        }
    }

    override fun onRewardedVideoAdShowFailed(s: String?, i: IronSourceError?) {
        if (rewardedVideoListeners.containsKey(s)) {
            rewardedVideoListeners[s]?.onRewardedVideoAdShowFailed(s, i)
        } else {
            // Unknown placement: report the failure to the placement that last loaded
            currentRewardedPlacement?.let { placement ->
                if (rewardedVideoListeners.containsKey(placement)) {
                    // If the fallback placement no longer has an entry, the failure is dropped.
                    rewardedVideoListeners[placement]?.onRewardedVideoAdShowFailed(placement, i)
                }
            }
        }
    }

    override fun onRewardedVideoAdClicked(s: String?) {
        if (rewardedVideoListeners.containsKey(s)) {
            rewardedVideoListeners[s]?.onRewardedVideoAdClicked(s)
        }
    }

    /**
     * A reward is forwarded only for placements with an entry; unlike show failures, it has no
     * fallback.
     */
    override fun onRewardedVideoAdRewarded(s: String?) {
        if (rewardedVideoListeners.containsKey(s)) {
            rewardedVideoListeners[s]?.onRewardedVideoAdRewarded(s)
        }
    }
    //endregion
}
