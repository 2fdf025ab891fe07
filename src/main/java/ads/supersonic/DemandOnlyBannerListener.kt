/*
 * Relays IronSource demand-only banner events for one placement to an app listener held through a
 * weak reference, so the SDK-held listener does not keep the app listener alive. Load failures
 * also clear the placement's saved state before the listener is told.
 */
package ads.supersonic

import app.adapter.AdEventListener
import app.utils.PreferencesUtil
import com.ironsource.mediationsdk.demandOnly.ISDemandOnlyBannerListener
import com.ironsource.mediationsdk.logger.IronSourceError
import com.ixtenix.inventory.navidad.adapters.supersonic.placements.SupersonicPlacementData
import java.lang.ref.WeakReference

/**
 * If the referenced listener has been garbage collected, `get()` returns null and each event is
 * silently dropped.
 */
class DemandOnlyBannerListener(
    private val listenerRef: WeakReference<AdEventListener?>,
    private val placement: SupersonicPlacementData,
) : ISDemandOnlyBannerListener {
    override fun onBannerAdLoaded(instanceId: String?) {
        listenerRef.get()?.onAdClosed()
    }

    override fun onBannerAdLoadFailed(
        instanceId: String?,
        error: IronSourceError?,
    ) {
        // The state is cleared before the listener runs, so anything the listener reads about this
        // placement already sees it as inactive.
        PreferencesUtil.setPlacementState(placement, false)

        // A null SDK error is passed on as a null error info rather than being mapped.
        val errorInfo =
            error?.let {
                IronSourceErrorMapper.mapIronSourceError(it)
            }
        listenerRef.get()?.onAdLoadFailed(errorInfo)
    }

    override fun onBannerAdShown(instanceId: String?) {
        listenerRef.get()?.onAdLoaded()
    }

    override fun onBannerAdClicked(instanceId: String?) {
        listenerRef.get()?.onAdImpression()
    }

    /**
     * Leaving the application is deliberately ignored and reaches no listener.
     */
    override fun onBannerAdLeftApplication(instanceId: String?) = Unit
}
