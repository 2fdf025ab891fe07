/*
 * Passes each Google ad event for one Ad Manager banner to the matching notify call on that
 * banner, turning a load error into the adapters' own error type first.
 */
package ads.admob2

import ads.adx.AdxErrorMapper
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.LoadAdError

/**
 * Forwards the Google ad listener callbacks to the owning [AdManagerBanner].
 */
class BannerAdListener(private val banner: AdManagerBanner) : AdListener() {
    override fun onAdClicked() {
        banner.notifyClicked()
    }

    override fun onAdClosed() {
        banner.notifyClosed(null, true)
    }

    override fun onAdFailedToLoad(error: LoadAdError) {
        val code = error.code.toString()
        val message = error.message
        error.domain
        // Only the numeric code, as text, and the message reach buildError; the domain is not
        // passed on.
        banner.notifyLoadFailed(AdxErrorMapper.buildError(code, message))
    }

    override fun onAdImpression() {
        banner.notifyImpression()
    }

    override fun onAdLoaded() {
        banner.notifyLoaded()
    }
}
