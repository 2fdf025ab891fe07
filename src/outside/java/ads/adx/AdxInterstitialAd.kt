/*
 * Loads an Ad Manager interstitial for the placement parsed from the adapter configuration and
 * keeps it until release. Loading goes through AdMobManager with two callbacks. A non-null ad is
 * stored with the shared AdError callback attached and is then reported through handleLoadResult.
 * A failure is mapped to a placement error and passed to onLoadFailed.
 */
package ads.adx

import ads.admob.AdmobLoadData
import admob.AdMobManager
import android.app.Activity
import app.ads.model2.AdType
import app.concurrency.forType
import com.google.android.gms.ads.admanager.AdManagerAdRequest
import com.google.android.gms.ads.admanager.AdManagerInterstitialAd
import com.ixtenix.inventory.api.core.AdIconData
import com.ixtenix.inventory.navidad.adapters.adx.placements.AdxPlacementData
import navidad.ads.AppServices
import ads.base.AdBase
import app.ads.AdConfig2
import app.concurrency.TaskExecutorService
import admob.PayloadParser
import util.lazyUnsafe

class AdxInterstitialAd(adAdapterName: String, adNetworkName: String, hybrid: Boolean, retryCount: Int, placements: Map<*, *>, payload: Map<*, *>, adapterFilters: List<*>,
                        appServices: AppServices, taskExecutorService: TaskExecutorService, adConfig: AdConfig2?, weight: Double) :
    AdBase(adAdapterName, adNetworkName, hybrid, retryCount, adapterFilters, appServices, taskExecutorService, adConfig, weight) {

    /**
     * Parsed on first use, not at construction, and kept as a Lazy, so readers go through value.
     */
    private val placementData = lazyUnsafe { PayloadParser.parsePlacement(placements) }

    private val payloadData = lazyUnsafe { PayloadParser.parsePayload(payload) }

    var interstitialAd: AdManagerInterstitialAd? = null

    val showAd: AdError by lazyUnsafe {
        AdError(this)
    }

    var adIcon: AdIconData? = null

    /**
     * Casts the parsed placement, so a parser result of any other type throws ClassCastException
     * here.
     */
    fun getPlacementData() = placementData.value as AdxPlacementData

    val errorMapper: PlacementErrorMapperProducer by lazyUnsafe {
        PlacementErrorMapperProducer()
    }
    private val loadMapper: PlacementLoadMapperProducerWithPlacementName by lazyUnsafe {
        PlacementLoadMapperProducerWithPlacementName()
    }
    private val resultMapper: AdMediationResultMapperProducer by lazyUnsafe {
        AdMediationResultMapperProducer()
    }

    override fun loadAd(activity: Activity) {
        var wrapperEvent: Any? = null
        // Hybrid placements tag the load with a game wall grid event, which is stored as
        // hybridEvent only when the load succeeds.
        if (getPlacementData().hybrid) {
            wrapperEvent = forType(AdType.GAME_WALL_GRID)
        }

        val placementId = getPlacementData().placement
        // A null ad in the success callback reports neither success nor failure.
        AdMobManager.launchLoad(AdmobLoadData(activity, placementId, AdManagerAdRequest.Builder().build(), isInitialized, appServices), {
            if (it != null) {
                // Full-screen callbacks go to the one lazily created showAd instance, which is
                // reused across loads, and any icon from an earlier load is cleared.
                it.fullScreenContentCallback = showAd
                interstitialAd = it
                adIcon = null
                hybridEvent = wrapperEvent
                handleLoadResult()
            }
        }, {
            onLoadFailed(errorMapper.map(it))
        })
    }

    /**
     * Drops only the reference; the ad is neither destroyed nor detached from showAd.
     */
    override fun release() {
        interstitialAd = null
    }
}
