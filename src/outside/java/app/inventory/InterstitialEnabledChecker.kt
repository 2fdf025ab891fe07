package app.inventory

import ad.request.AdLoaderBase

/**
 * Checks whether the interstitial inventory adapter has an ad unit configured.
 *
 * @param adapter Enablement check adapter. Non-interstitial adapters result in [enabled] and [checkEnabled] being `false`.
 * @param config Mediation configuration.
 */
internal class InterstitialEnabledChecker(
    private val adapter: AdLoaderBase,
    private val config: app.mediation.MediationConfig
) {
    private val interstitialAdapter = adapter as? InterstitialInventoryAdapter
    /**
     * A snapshot taken at construction from currentConfig without suspending. It is false if no
     * config is loaded yet and is never refreshed.
     */
    val enabled: Boolean = interstitialAdapter?.let { it.appServices.configRepository.currentConfig()?.findAdUnit(it.adUnits) != null } == true

    /**
     * Awaits the config, so the result can differ from the enabled snapshot.
     */
    suspend fun checkEnabled(): Boolean {
        if (interstitialAdapter == null) return false
        return interstitialAdapter.isEnabled()
    }
}
