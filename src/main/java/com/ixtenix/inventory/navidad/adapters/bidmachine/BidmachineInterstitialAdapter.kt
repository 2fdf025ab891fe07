/*
 * Fetches a bid token for the interstitial format, then loads a BidMachine InterstitialAd from the
 * bid payload in a Renderer and shows it on request. load stores the host listener and the new ad
 * in fields that show and release read later. An empty sellerId makes load report error 3 and
 * return without creating an ad. show reports error 1 while no ad exists. present forwards the
 * parsed placement data to BidmachineSdk.initialize.
 */
package com.ixtenix.inventory.navidad.adapters.bidmachine

import android.app.Activity
import android.content.Context

import app.ads.model2.CreativeApi
import app.ads.model2.LegislationData
import app.adapter.AdEventListener
import app.adapter.AdLifecycle
import app.adapter.AdapterInitializer
import app.adapter.Renderer
import bidmachine.BidmachineSdk
import bidmachine.InterstitialAdListener2
import callbacks.AdLoadCallback
import errors.AdError2
import session.AdSession2

import io.bidmachine.AdsFormat

import java.lang.ref.WeakReference

/**
 * Adapter for Bidmachine interstitial ads.
 */
internal class BidmachineInterstitialAdapter(placements: Map<*, *>) : AdLifecycle, AdapterInitializer {

    /**
     * Parsed lazily on first use. A missing sellerId key yields an empty string, which load
     * rejects.
     */
    private val data by lazy(LazyThreadSafetyMode.NONE) { BidmachinePlacementData.fromMap(placements as Map<String, Any>) }
    private val adSettings = BidmachineSdk.adapterLazy.value
    private var adListener: InterstitialAdListener2? = null
    private var adLoadListener: AdEventListener? = null
    private var ad: io.bidmachine.interstitial.InterstitialAd? = null

    override fun isInitialized() = false


    override suspend fun initialize(context: Context?): String? {
        return BidmachineSdk.fetchBidToken(context, AdsFormat.Interstitial)
    }

    override fun release() {
        ad?.destroy()
        adListener = null
        adLoadListener = null
    }

    override suspend fun load(activity: Activity?, listener: AdEventListener?, ad: Renderer?) {
        // Stored before the sellerId check, so show and release reach this listener even after a
        // failed load.
        adLoadListener = listener

        val bid = ad?.let { (it as Renderer) }?.creative

        if (data.sellerId.isEmpty()) {
            listener?.onAdLoadFailed(
                AdError2(
                    3,
                    "Bidmachine HB sellerId is empty"
                )
            )
            return
        }

        // The listener wrapper receives the host listener only through a WeakReference, while
        // adLoadListener keeps a strong one.
        adListener = InterstitialAdListener2(WeakReference(listener))
        this.ad = io.bidmachine.interstitial.InterstitialAd(activity).apply {
            setListener(adListener)
            load(
                io.bidmachine.interstitial.InterstitialRequest.Builder()
                    .setBidPayload(bid)
                    .build()
            )
        }
    }

    override fun getAdSettings(): CreativeApi {
        return adSettings
    }

    override fun present(
        activity: Activity,
        legislationData: LegislationData,
        adSession: AdSession2,
        callback: AdLoadCallback
    ) {
        BidmachineSdk.initialize(activity, data, adSession, callback)
    }

    override fun show(activity: Activity) {
        val ad = this.ad

        if (ad != null) {
            adLoadListener?.onAdExpired()
            ad.show()
        } else {
            adLoadListener?.onAdError(
                AdError2(1, "Bidmachine ad is null")
            )
        }
    }
}
