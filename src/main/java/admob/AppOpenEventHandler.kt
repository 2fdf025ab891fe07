/*
 * Turns an app-open load outcome into adapter state and listener calls, choosing the branch by the
 * kind fixed at construction. Kind 0 expects an AppOpenAd: it attaches paid-event and full-screen
 * listeners, stores the ad, and notifies the callback. Any other kind expects an AdError2 and
 * forwards it as a load failure. An argument of the wrong type for the kind throws
 * ClassCastException.
 */
package admob

import errors.AdError2
import com.google.android.gms.ads.appopen.AppOpenAd

class AppOpenEventHandler(
    private val adapter: AdmobAppOpenAdapter,
    private val eventType: Int
) : Function1<Any?, Unit> {
    override fun invoke(arg: Any?) {
        when (eventType) {
            0 -> {
                val loadedAd = arg as AppOpenAd
                loadedAd.setOnPaidEventListener(AdmobPaidEventListener(adapter, loadedAd))
                val fullScreenListener = adapter.fullScreenCallback.value
                loadedAd.setFullScreenContentCallback(fullScreenListener)
                adapter.appOpenAd = loadedAd
                adapter.callback?.onAdShown()
            }
            else -> {
                val error = arg as AdError2
                adapter.callback?.onAdLoadFailed(error)
            }
        }
    }
}
