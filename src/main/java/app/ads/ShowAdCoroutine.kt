/*
 * Extension on AdManager that dispatches an AdExpired action built from the given config.
 */
package app.ads

internal suspend fun AdManager.showAd(adConfig: AdConfig2) {
    dispatch(AdExpired(adConfig))
}
