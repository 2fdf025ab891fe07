package app.ads

import app.view.CommonUtils
import chartboost.adapter.RewardedAdapter
import mediation.AdError2
import java.lang.ref.WeakReference

// type 0 forwards to a RewardedAdAdapter; any other type holds a weak reference to a RewardedAdapter.
class RewardedAdCallbackAdapter(@JvmField val target: Any,@JvmField val type: Int) : E5.e_2 {
    @Override
    override fun onAdClicked(adSessionInfo: F5.y_2, error: F5.x_2?) {
        // With a non-zero type, the weak reference may already be cleared; the safe-call chain
        // then drops the event without calling anything.
        when (type) {
            0 -> (target as RewardedAdAdapter).onClick(adSessionInfo, error)
            else -> (target as WeakReference<RewardedAdapter>).get()?.navidadCallback.onAdImpression()
        }
    }

    override fun onAdDismiss(adSessionInfo: F5.z_2) {
        when (type) {
            0 -> (target as RewardedAdAdapter).callback.onAdDismiss(adSessionInfo)
            else -> (target as WeakReference<RewardedAdapter>).get()?.navidadCallback.onAdClicked()
        }
    }

    override fun onAdExpired(
        adObject: F5.A_2
    ) {
        // Non-zero types fall back to the default onAdExpired of E5.e_2.
        when (type) {
            0 -> (target as RewardedAdAdapter).onExpired(adObject)
            else -> super.onAdExpired(adObject)
        }
    }

    override fun onAdLoaded(adSessionInfo: F5.c_2, error: F5.b_2?) {
        when (type) {
            0 -> (target as RewardedAdAdapter).onLoaded(adSessionInfo, error)
            else -> {
                val adapterRef = target as WeakReference<RewardedAdapter>
                // A load error reaches the adapter as an AdError2 carrying a mapped code, the
                // cause's message and the error enum name.
                if (error != null) {
                    adapterRef.get()?.run {
                        val message = error.b?.message
                        // REQUIRES_SESSION and unlisted errors share code 9; CACHE_FAILURE and
                        // CACHE_FILE_FIND_ERROR share code 4.
                        val code = when (error.a) {
                            F5.a_2.REQUIRES_SESSION -> 9
                            F5.a_2.CACHE_FAILURE -> 4
                            F5.a_2.CACHE_FILE_IO_ERROR -> 7
                            F5.a_2.CACHE_FILE_FIND_ERROR -> 4
                            F5.a_2.CACHE_FILE_EMPTY -> 2
                            else -> 9
                        }
                        navidadCallback.onAdReward(
                            AdError2(
                                code,
                                message,
                                error.a.name,
                                null
                            )
                        )
                        // Returning here keeps a failed load from also taking the no-error call
                        // below.
                        return
                    }
                }
                adapterRef.get()?.navidadCallback.onAdClosed()
            }
        }
    }

    override fun onRewardEarned(
        adSessionInfo: F5.C_2
    ) {
        when (type) {
            0 -> (target as RewardedAdAdapter).callback.onRewardEarned(adSessionInfo)
            else -> (target as WeakReference<RewardedAdapter>).get()?.navidadCallback.onAdShown()
        }
    }

    override fun onAdRequestedToShow(adSessionInfo: F5.F_2) {
        // Non-zero types ignore show requests.
        when (type) {
            0 -> (target as RewardedAdAdapter).onRequestedToShow(adSessionInfo)
            else -> Unit
        }
    }

    override fun onAdShown(adSessionInfo: F5.F_2, error: F5.E_2?) {
        when (type) {
            0 -> (target as RewardedAdAdapter).onShown(adSessionInfo, error)
            else -> (target as WeakReference<RewardedAdapter>).get()?.let { adapter ->
                error?.let {
                    // EMPTY maps to 1 and any other show error to 4; a successful show reports
                    // nothing here.
                    val navidadCode = when (it.a) {
                        F5.D_2.EMPTY -> 1
                        else -> 4
                    }
                    val errorDescription = it.b?.message
                    CommonUtils.reportError(navidadCode, errorDescription, adapter.navidadCallback)
                }
            }
        }
    }

    override fun onImpressionRecorded(adSessionInfo: F5.B_2) {
        when (type) {
            0 -> (target as RewardedAdAdapter).onImpression(adSessionInfo)
            else -> (target as WeakReference<RewardedAdapter>).get()?.navidadCallback.onAdLoaded()
        }
    }
}
