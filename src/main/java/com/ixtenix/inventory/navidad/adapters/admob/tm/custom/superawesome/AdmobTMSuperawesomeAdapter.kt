/*
 * Bridges the Google Mobile Ads mediation Adapter API to the Superawesome SDK for banner,
 * interstitial and rewarded ads. Each load method first runs init, which does shared SDK setup at
 * most once per adapter instance. It then parses the "parameter" server string into a map and
 * reads an integer placement id from its "id" entry. It registers a listener that turns each
 * AdEvent into calls on the AdMob load callback before success, or on the ad callback that
 * onSuccess returns after it, and only then requests the load. Because that ad callback is held in
 * a local that starts null, impression, click and close events that arrive before LOADED are
 * dropped by the safe calls.
 */
package com.ixtenix.inventory.navidad.adapters.admob.tm.custom.superawesome

import startup.SdkInitializer
import network.FeatureFlagsRequest
import callbacks.FeatureFlagsCallback
import admob.AdMobManager
import ads.tasks.AdEvent
import ads.tasks.SdkState
import ads.tasks.SuperawesomeBannerView
import audio.focus.AudioFocusHolder
import listeners.DefaultAdListener

import android.content.Context
import android.content.res.Resources
import android.widget.LinearLayout

import androidx.annotation.Keep

import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.VersionInfo
import com.google.android.gms.ads.mediation.Adapter
import com.google.android.gms.ads.mediation.InitializationCompleteCallback
import com.google.android.gms.ads.mediation.MediationAdLoadCallback
import com.google.android.gms.ads.mediation.MediationBannerAd
import com.google.android.gms.ads.mediation.MediationBannerAdCallback
import com.google.android.gms.ads.mediation.MediationBannerAdConfiguration
import com.google.android.gms.ads.mediation.MediationConfiguration
import com.google.android.gms.ads.mediation.MediationInterstitialAd
import com.google.android.gms.ads.mediation.MediationInterstitialAdCallback
import com.google.android.gms.ads.mediation.MediationInterstitialAdConfiguration
import com.google.android.gms.ads.mediation.MediationRewardedAd
import com.google.android.gms.ads.mediation.MediationRewardedAdCallback
import com.google.android.gms.ads.mediation.MediationRewardedAdConfiguration

import org.json.JSONObject

import tv.superawesome.lib.samodelspace.saad.SAAd
import tv.superawesome.sdk.publisher.SAInterface
import tv.superawesome.sdk.publisher.SAInterstitialAd
import tv.superawesome.sdk.publisher.a_2

@Keep
class AdmobTMSuperawesomeAdapter : Adapter() {

    /**
     * Guards init for this instance only; the configured flag on SdkState is what stops the SDK
     * setup from repeating across instances.
     */
    private var isInitialized = false

    override fun getSDKVersionInfo(): VersionInfo {
        return AudioFocusHolder.toVersionInfo("9.4.0")
    }

    override fun getVersionInfo(): VersionInfo {
        return AudioFocusHolder.toVersionInfo("8.2.0-world".replace("rc0", ""))
    }

    /**
     * Converts dp to whole pixels with the system display density, truncating the result: at
     * density 2.75, 320 dp gives 880 px and 50 dp gives 137 px (137.5 truncated).
     */
    private fun getPx(dp: Int): Int {
        return (dp * Resources.getSystem().displayMetrics.density).toInt()
    }

    /**
     * Runs SdkInitializer.initialize, then builds and starts a feature flag fetch from the
     * config's executor and timeout. Any exception thrown while doing so is swallowed.
     */
    private fun init(context: Context) {
        if (!isInitialized) {
            if (!SdkState.configured) {
                SdkInitializer.initialize(context)
                val configHolder = SdkState.configHolder
                try {
                    val config = configHolder.config
                    FeatureFlagsRequest(config.executor, config.timeout)
                        .fetch(
                            "https://aa-sdk.s3.eu-west-1.amazonaws.com/featureFlags/v2/android/featureFlags.json",
                            JSONObject(),
                            JSONObject(),
                            FeatureFlagsCallback(4, config, configHolder)
                        )
                } catch (e: Exception) {
                    // a failed feature flag request is ignored
                }
                // Set after the try block, so setup counts as done even when the request threw,
                // and later calls never retry it.
                SdkState.configured = true
            }
            // Set whether or not this instance did the setup, so later calls on the same instance
            // return at once.
            isInitialized = true
        }
    }

    /**
     * Reports success at once without touching the SDK; setup waits until init runs on the first
     * load request.
     */
    override fun initialize(
        context: Context,
        callback: InitializationCompleteCallback,
        configuration: List<MediationConfiguration>
    ) {
        callback.onInitializationSucceeded()
    }

    override fun loadBannerAd(
        config: MediationBannerAdConfiguration,
        callback: MediationAdLoadCallback<MediationBannerAd, MediationBannerAdCallback>
    ) {
        // The banner is built on the Activity held by AdMobManager. If that reference is unset or
        // cleared, the load fails before init or any parameter check runs.
        val activity = AdMobManager.activityRef?.get()
            ?: return callback.onFailure(AdError(1, "Activity is null", "AdmobMediation"))

        init(config.context)

        // The lookups below treat the result as a map keyed by parameter name; an empty map fails
        // with the missing-parameter error before any view is created.
        val serverParameters =
            AudioFocusHolder.parseParameters(config.serverParameters.getString("parameter"))

        if (serverParameters.isEmpty()) {
            onBannerParamsMissing(callback)
            return
        }

        // Null when "id" is absent or not an integer. In that case no load is started further
        // down and the load fails as with missing parameters.
        val placementId = serverParameters["id"]
            ?.toIntOrNull()

        // A new view is made for each banner load, and its listener is the only link between SDK
        // events and this request.
        val bannerView = SuperawesomeBannerView(activity)

        // Filled only by the LOADED branch with the callback that onSuccess returns.
        var callbackRef: MediationBannerAdCallback? = null

        bannerView.setListener { id, event ->
            when (event) {
                // Success hands AdMob a MediationBannerAd whose view supplier, each time it is
                // called, runs loadAd if the view holds an ad or reports failure to the load
                // callback otherwise, then sizes the view to 320 by 50 dp and returns it.
                AdEvent.LOADED -> callbackRef = callback.onSuccess(MediationBannerAd {
                    if (bannerView.ad != null) {
                        bannerView.loadAd(activity)
                    } else {
                        callback.onFailure(AdError(1, "Superawesome no ad available $placementId", "AdmobMediation"))
                    }

                    bannerView.layoutParams = LinearLayout.LayoutParams(
                        getPx(320),
                        getPx(50)
                    )

                    bannerView
                })
                // Load failures and show failures on this path all go to the load callback. The
                // failure messages below use the id passed to the listener, not the parsed
                // placementId.
                AdEvent.NO_FILL -> callback.onFailure(AdError(1, "No fill", "AdmobMediation"))
                AdEvent.LOAD_FAIL -> {
                    callback.onFailure(AdError(1, "Superawesome failed to load ad from placement $id", "AdmobMediation"))
                }
                AdEvent.IMPRESSION -> {
                    callbackRef?.reportAdImpression()
                }
                AdEvent.START_FAIL -> {
                    callback.onFailure(AdError(1, "Superawesome failed to show ad from placement $id", "AdmobMediation"))
                }
                AdEvent.CLICK -> {
                    callbackRef?.reportAdClicked()
                }
                AdEvent.CLOSE -> {
                    callbackRef?.onAdClosed()
                }
                else -> {
                    // no-op
                }
            }
        }

        // The listener is set before this call, so it is already in place for any event the load
        // raises.
        if (placementId != null) {
            bannerView.load(placementId)
        } else {
            onBannerParamsMissing(callback)
        }
    }

    /**
     * Unlike the banner path, init and the parameter checks run before the Activity lookup, so a
     * missing Activity is only reported after SDK setup has been attempted.
     */
    override fun loadInterstitialAd(
        config: MediationInterstitialAdConfiguration,
        callback: MediationAdLoadCallback<MediationInterstitialAd, MediationInterstitialAdCallback>
    ) {
        init(config.context)

        val serverParameters =
            AudioFocusHolder.parseParameters(config.serverParameters.getString("parameter"))

        if (serverParameters.isEmpty()) {
            onInterstitialParamsMissing(callback)
            return
        }

        val placementId = serverParameters["id"]
            ?.toIntOrNull()

        val activity = AdMobManager.activityRef?.get()
            ?: return callback.onFailure(AdError(1, "Activity is null", "AdmobMediation"))

        var callbackRef: MediationInterstitialAdCallback? = null

        // The listener is stored in a static field of SAInterstitialAd, so each interstitial load
        // overwrites the listener stored by the previous one.
        SAInterstitialAd.i = SAInterface { _, event ->
            when (event) {
                AdEvent.LOADED -> callbackRef = callback.onSuccess(MediationInterstitialAd {
                    // Makes placementId non-null for the lines below; it throws if the id was
                    // null.
                    placementId!!

                    // Shows only when the entry in h for this placement is an SAAd; otherwise the
                    // failure goes to the load callback.
                    if (SAInterstitialAd.h[placementId] is SAAd) {
                        SAInterstitialAd.c(activity, placementId)
                    } else {
                        callback.onFailure(
                            AdError(
                                1,
                                "Superawesome no ad available $placementId",
                                "AdmobMediation"
                            )
                        )
                    }
                })
                // NO_FILL reports an empty error domain, unlike the other failures in this
                // adapter.
                AdEvent.NO_FILL -> callback.onFailure(AdError(1, "No fill", ""))
                AdEvent.LOAD_FAIL -> {
                    callback.onFailure(AdError(1, "Superawesome failed to load ad from placement $placementId", "AdmobMediation"))
                }
                // Unlike the banner path, impression becomes onAdOpened, and a show failure goes
                // to onAdFailedToShow on the ad callback instead of the load callback.
                AdEvent.IMPRESSION -> {
                    callbackRef?.onAdOpened()
                }
                AdEvent.START_FAIL -> {
                    callbackRef?.onAdFailedToShow(AdError(1, "Superawesome failed to show ad from placement $placementId", "AdmobMediation"))
                }
                AdEvent.CLICK -> {
                    callbackRef?.reportAdClicked()
                }
                AdEvent.CLOSE -> {
                    callbackRef?.onAdClosed()
                }
                else -> {
                    // no-op
                }
            }
        }
        SAInterstitialAd.k = true

        // With no usable id, the listener and flag above are still set, but no load is requested
        // and the load fails as with missing parameters.
        if (placementId != null) {
            SAInterstitialAd.b(placementId, config.context)
        } else {
            onInterstitialParamsMissing(callback)
        }
    }

    /**
     * Follows the same order as the interstitial path on a_2 instead of SAInterstitialAd, with one
     * more field assigned before the load.
     */
    override fun loadRewardedAd(
        config: MediationRewardedAdConfiguration,
        callback: MediationAdLoadCallback<MediationRewardedAd, MediationRewardedAdCallback>
    ) {
        init(config.context)

        val serverParameters =
            AudioFocusHolder.parseParameters(config.serverParameters.getString("parameter"))

        if (serverParameters.isEmpty()) {
            onRewardedParamsMissing(callback)
            return
        }

        val placementId = serverParameters["id"]
            ?.toIntOrNull()

        // As on the interstitial path, the Activity is looked up only after init and the parameter
        // checks.
        val activity = AdMobManager.activityRef?.get()
            ?: return callback.onFailure(AdError(1, "Activity is null", "AdmobMediation"))

        var callbackRef: MediationRewardedAdCallback? = null

        // Stored in a static field of a_2, so each rewarded load overwrites the listener stored by
        // the previous one.
        a_2.d = SAInterface { _, event ->
            when (event) {
                AdEvent.LOADED -> callbackRef = callback.onSuccess(MediationRewardedAd {
                    // Makes placementId non-null for the lines below; it throws if the id was
                    // null.
                    placementId!!

                    if (a_2.c[placementId] is SAAd) {
                        a_2.c(activity, placementId)
                    } else {
                        callback.onFailure(
                            AdError(
                                1,
                                "Superawesome no ad available $placementId",
                                "AdmobMediation"
                            )
                        )
                    }
                })
                AdEvent.NO_FILL -> callback.onFailure(AdError(1, "No fill", ""))
                AdEvent.LOAD_FAIL -> {
                    callback.onFailure(AdError(1, "Superawesome failed to load ad from placement $placementId", "AdmobMediation"))
                }
                // Events map as on the interstitial path: impression opens the ad, and a show
                // failure goes to the ad callback.
                AdEvent.IMPRESSION -> {
                    callbackRef?.onAdOpened()
                }
                AdEvent.START_FAIL -> {
                    callbackRef?.onAdFailedToShow(AdError(1, "Superawesome failed to show ad from placement $placementId", "AdmobMediation"))
                }
                AdEvent.CLICK -> {
                    callbackRef?.reportAdClicked()
                }
                AdEvent.CLOSE -> {
                    callbackRef?.onAdClosed()
                }
                else -> {
                    // no-op
                }
            }
        }
        // Assigned on every rewarded load, before the id check below.
        a_2.f = DefaultAdListener.DEFAULT
        a_2.e = true

        // With no usable id, the listener and flags above are still set, but no load is requested
        // and the load fails as with missing parameters.
        if (placementId != null) {
            a_2.b(placementId, config.context)
        } else {
            onRewardedParamsMissing(callback)
        }
    }

    /**
     * The three helpers have the same body. Each fails the given callback with code 99, which sets
     * missing parameters apart from the code 1 used for every other failure in this adapter.
     */
    companion object {
        @JvmStatic
        private fun onBannerParamsMissing(callback: MediationAdLoadCallback<*, *>) {
            callback.onFailure(AdError(99, "Superawesome server params are missing", "AdmobMediation"))
        }

        @JvmStatic
        private fun onInterstitialParamsMissing(callback: MediationAdLoadCallback<*, *>) {
            callback.onFailure(AdError(99, "Superawesome server params are missing", "AdmobMediation"))
        }

        @JvmStatic
        private fun onRewardedParamsMissing(callback: MediationAdLoadCallback<*, *>) {
            callback.onFailure(AdError(99, "Superawesome server params are missing", "AdmobMediation"))
        }
    }
}
