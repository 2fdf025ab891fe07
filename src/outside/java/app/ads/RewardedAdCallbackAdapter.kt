package app.ads

// The type-0 branches of RewardedAdCallbackAdapter (built in src/main/java): they forward to
// RewardedAdAdapter, the Chartboost SDK's own rewarded ad adapter, an SDK internal merged into it.
class RewardedAdCallbackAdapter(@JvmField val target: Any,@JvmField val type: Int) {
            0 -> (target as RewardedAdAdapter).onClick(adSessionInfo, error)
            0 -> (target as RewardedAdAdapter).callback.onAdDismiss(adSessionInfo)
            0 -> (target as RewardedAdAdapter).onExpired(adObject)
            0 -> (target as RewardedAdAdapter).onLoaded(adSessionInfo, error)
            0 -> (target as RewardedAdAdapter).callback.onRewardEarned(adSessionInfo)
            0 -> (target as RewardedAdAdapter).onRequestedToShow(adSessionInfo)
            0 -> (target as RewardedAdAdapter).onShown(adSessionInfo, error)
            0 -> (target as RewardedAdAdapter).onImpression(adSessionInfo)
}
