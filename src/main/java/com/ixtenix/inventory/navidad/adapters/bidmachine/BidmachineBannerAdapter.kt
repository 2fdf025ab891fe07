/*
 * Fetches a bid token for a 320x50 banner, then loads a BidMachine BannerView from the bid payload
 * carried by a Renderer and hands that view out on show. The parsed placement data, the current
 * BannerView and the host's BannerCallback are kept as fields and shared by load, show and
 * release. A load with an empty sellerId reports error 3 and creates nothing. show reports error 1
 * while no view has been loaded. present passes the same placement data to
 * BidmachineSdk.initialize.
 */
package com.ixtenix.inventory.navidad.adapters.bidmachine

import android.app.Activity
import android.content.Context
import android.view.View

import app.ads.model2.AdModeEnum
import app.ads.model2.CreativeApi
import app.ads.model2.LegislationData
import app.adapter.AdapterInitializer
import app.adapter.BannerAd2
import app.adapter.Renderer
import app.adapter.AdEventListener
import bidmachine.BannerAdListener
import bidmachine.BidmachineSdk
import callbacks.AdLoadCallback
import callbacks.BannerCallback
import errors.AdError2
import session.AdSession2

import io.bidmachine.AdsFormat

import java.lang.ref.WeakReference

import io.bidmachine.banner.BannerRequest
import io.bidmachine.banner.BannerSize
import io.bidmachine.banner.BannerView

/**
 * Adapter for Bidmachine banner ads.
 */
internal class BidmachineBannerAdapter(placements: Map<*, *>) : BannerAd2, AdapterInitializer {

    /**
     * Parsed only on first access, in load or present. The unchecked cast assumes String keys, and
     * a missing sellerId becomes an empty string.
     */
    private val data by lazy(LazyThreadSafetyMode.NONE) { BidmachinePlacementData.fromMap(placements as Map<String, Any>) }
    private val adSettings = BidmachineSdk.adapterLazy.value
    private var adLoadListener: BannerCallback? = null
    private var adListener: BannerAdListener? = null
    private var bannerView: BannerView? = null

    override fun isInitialized() = false


    override suspend fun initialize(context: Context?): String? {
        // The 320x50 format here matches the BannerSize used in load.
        return BidmachineSdk.fetchBidToken(context, AdsFormat.Banner_320x50)
    }

    override fun release() {
        bannerView?.destroy()
        adListener = null
        adLoadListener = null
    }

    override suspend fun load(activity: Activity?, listener: AdEventListener?, ad: Renderer?) {
        // The cast throws if listener is null or not a BannerCallback, so callers must pass a
        // banner callback.
        val adLoadListener = listener as BannerCallback
        this.adLoadListener = adLoadListener

        // A null renderer leaves the bid payload null.
        val bid = ad?.let { (it as Renderer) }?.creative

        if (data.sellerId.isEmpty()) {
            adLoadListener.onAdLoadFailed(
                AdError2(
                    3,
                    "Bidmachine HB sellerId is empty"
                )
            )
            return
        }

        // The previous view is destroyed only after the sellerId check, so a failed load keeps the
        // earlier banner available to show.
        bannerView?.destroy()
        adListener = BannerAdListener(WeakReference(listener))
        bannerView = BannerView(activity).apply {
            setListener(adListener)
            load(
                BannerRequest.Builder().setSize(BannerSize.Size_320x50)
                    .setBidPayload(bid)
                    .build()
            )
        }
    }

    override fun getAdSettings(): CreativeApi {
        return adSettings
    }

    override fun getBannerSize(activity: Activity): AdModeEnum {
        return AdModeEnum.NORMAL
    }

    override fun present(
        activity: Activity,
        legislationData: LegislationData,
        adSession: AdSession2,
        callback: AdLoadCallback
    ) {
        BidmachineSdk.initialize(activity, data, adSession, callback)
    }

    override fun show(): View? {
        val ad = bannerView

        return if (ad != null) {
            adLoadListener?.onAdExpired()
            ad
        } else {
            adLoadListener?.onAdError(AdError2(1, "Bidmachine ad is null"))
            null
        }
    }
}
