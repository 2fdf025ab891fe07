/*
 * Pairs an optional ad id with its InLine content as an AdUnit2.
 */
package app.ads

internal data class InLineAd(val id: String?, val inLine: InLine) : AdUnit2()
