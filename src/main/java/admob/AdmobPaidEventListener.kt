package admob

import app.adapter.AdEventListener
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.OnPaidEventListener
import com.google.android.gms.ads.ResponseInfo
import com.google.android.gms.ads.appopen.AppOpenAd
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.rewarded.RewardedAd

/**
 * Hands a paid event of an AdMob ad to its adapter's listener as impression data, the way the
 * other networks report impression revenue.
 */
class AdmobPaidEventListener(private val adapter: Any, private val ad: Any) : OnPaidEventListener {

    override fun onPaidEvent(value: AdValue) {
        val listener: AdEventListener? = when (adapter) {
            is AdmobInterstitialAdapter -> adapter.proxy
            is AdmobRewardedAdapter -> adapter.callback
            is AdmobBannerAdapter -> adapter.callback
            is AdmobAppOpenAdapter -> adapter.callback
            else -> null
        }
        val responseInfo: ResponseInfo? = when (ad) {
            is InterstitialAd -> ad.responseInfo
            is RewardedAd -> ad.responseInfo
            is AppOpenAd -> ad.responseInfo
            is AdView -> ad.responseInfo
            else -> null
        }
        listener?.onAdDataReceived(
            mapOf(
                "type" to "impression_event",
                "price" to String.format("%.10f", value.valueMicros / 1_000_000.0).replace(",", "."),
                "pricePrecision" to value.precisionType.toString(),
                "revenuePartner" to (responseInfo?.loadedAdapterResponseInfo?.adSourceInstanceName ?: "not-specified"),
            )
        )
    }
}
