/*
 * Forwards full-screen events of an app-open ad to the adapter's callback through a weak
 * reference, and does nothing once the adapter is gone. The hasReportedShown flag lets the
 * impression and showed-content events notify the callback only once between them. Whichever
 * arrives first calls it, and the other is dropped. The flag is never reset, so one listener
 * instance reports this at most once.
 */
package admob

import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import java.lang.ref.WeakReference

class AppOpenFullScreenListener(
    private val adapterRef: WeakReference<AdmobAppOpenAdapter>
) : FullScreenContentCallback() {
    private var hasReportedShown = false

    override fun onAdClicked() {
        adapterRef.get()?.callback?.onAdImpression()
    }

    override fun onAdDismissedFullScreenContent() {
        adapterRef.get()?.callback?.onAdClicked()
    }

    override fun onAdFailedToShowFullScreenContent(adError: AdError) {
        val adapter = adapterRef.get() ?: return

        adapter.callback?.onAdError(
            adapterRef.get()?.let {
                if (it.errorMapper.value != null) {
                    // Show failures are converted by errorMapper from the SDK code and message. A
                    // null mapper sends null to onAdError.
                    it.errorMapper.value!!.createErrorResult(adError.getCode(), adError.getMessage())
                } else {
                    null
                }
            }
        )
    }

    override fun onAdImpression() {
        if (!hasReportedShown) {
            adapterRef.get()?.callback?.onAdLoaded()
            hasReportedShown = true
        }
    }

    override fun onAdShowedFullScreenContent() {
        if (!hasReportedShown) {
            adapterRef.get()?.callback?.onAdLoaded()
            hasReportedShown = true
        }
    }
}
