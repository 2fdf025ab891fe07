/*
 * Starts loading a rewarded ad from a bid's ad string into the adapter's placement. The outcome
 * goes to adapter.adListener, and this function does not switch threads.
 */
package ads.admob2

import com.google.android.gms.ads.admanager.AdManagerAdRequest
import com.google.android.gms.ads.rewarded.RewardedAd

fun loadRewardedAd(it: BidSuccess, bidRequester: AdmobPayloadHolder, adapter: RewardedAdapter) {
    val adRequest = AdManagerAdRequest.Builder().setAdString(it.adString).build()
    RewardedAd.load(bidRequester.context, adapter.placement, adRequest, adapter.adListener)
}
