/*
 * Forwards full-screen ad events to an AdxInterstitialAd held by weak reference, so this callback
 * does not keep the unit alive. Once the unit is collected, every event is dropped.
 */
package ads.adx

import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import compliance.evaluator2.MaskEvaluator
import java.lang.ref.WeakReference

class AdCallbackAdapter(private val adRef: WeakReference<AdxInterstitialAd>) : FullScreenContentCallback() {
    override fun onAdFailedToShowFullScreenContent(adError: AdError) {
        // Error code 0 maps to result 3 and any other code to 4, with the SDK message attached.
        adRef.get()?.dispatchResult(
            MaskEvaluator(
                if (adError.code == 0) 3 else 4,
                adError.message
            )
        )
    }

    override fun onAdDismissedFullScreenContent() {
        adRef.get()?.dispatchLoad(null, true)
    }

    override fun onAdImpression() {
        adRef.get()?.dispatchImpression()
    }

    override fun onAdClicked() {
        adRef.get()?.dispatchClick()
    }
}
