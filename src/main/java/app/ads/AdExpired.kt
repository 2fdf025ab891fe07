/*
 * An AdManager.State subclass that carries an AdConfig2 value as its reason.
 */
package app.ads

internal data class AdExpired(val reason: AdConfig2) : AdManager.State()
