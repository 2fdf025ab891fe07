/*
 * Pairs a network id with the banner and video API codes it supports.
 */
package app.ads.model2

public data class CreativeApi(
    val networkId: String,
    val bannerApi: Set<Int>,
    val videoApi: Set<Int>
)
