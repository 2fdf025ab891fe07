/*
 * Relays full-screen SDK events for an interstitial to its adapter's proxy listener while holding
 * the adapter only weakly. Each event does nothing once the adapter is collected or while its
 * proxy is null.
 */
package admob

import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import java.lang.ref.WeakReference

class AdmobFullScreenCallback(private val adapterRef: WeakReference<AdmobInterstitialAdapter>) : FullScreenContentCallback() {
    
    override fun onAdFailedToShowFullScreenContent(error: AdError) {
        // The adapter's mapper builds the error result from the SDK error code and message.
        adapterRef.get()?.let { adapter ->
            adapter.proxy?.onAdError(
                adapter.errorMapper.createErrorResult(error.code, error.message)
            )
        }
    }
    
    override fun onAdImpression() {
        adapterRef.get()?.let { adapter ->
            adapter.proxy?.onAdLoaded()
        }
    }
    
    override fun onAdDismissedFullScreenContent() {
        adapterRef.get()?.let { adapter ->
            adapter.proxy?.onAdClicked()
        }
    }
    
    override fun onAdClicked() {
        adapterRef.get()?.let { adapter ->
            adapter.proxy?.onAdImpression()
        }
    }
    
}
