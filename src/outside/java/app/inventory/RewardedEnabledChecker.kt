package app.inventory

import ad.request.AdLoaderBase

/**
 * Checks whether the rewarded inventory adapter has an ad unit configured and reads that ad unit's flag.
 *
 * @param adapter Enablement check adapter. Non-rewarded adapters result in [checkEnabled] and [hasAdUnit] returning `false`.
 * @param config Mediation configuration.
 */
internal class RewardedEnabledChecker(
    private val adapter: AdLoaderBase,
    private val config: app.mediation.MediationConfig
) {
    /**
     * Resolved once. Any non-rewarded adapter yields null, and then both checks return false.
     */
    private val rewardedAdapter = adapter as? RewardedInventoryAdapter

    suspend fun checkEnabled(): Boolean {
        if (rewardedAdapter == null) return false
        return rewardedAdapter.isEnabled()
    }

    suspend fun hasAdUnit(): Boolean {
        if (rewardedAdapter == null) return false
        // Missing config or a missing unit reads as false.
        return rewardedAdapter.getAdUnitId() ?: false
    }
}
