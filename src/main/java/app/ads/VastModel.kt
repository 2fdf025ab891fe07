package app.ads

/** Loads the VAST document that a Wrapper's VASTAdTagURI points at. */
fun interface VastFetcher {
    suspend fun fetchXmlForWrapper(uri: String): Result<String>
}

/** A fetch that failed with a VAST error code (301 timeout, 303 no ad, ...). */
class VastFetchException(message: String, errorCode: Int? = 301) : ErrorWithCode(message, errorCode)

/** A required element is missing; VAST code 101 is a schema error. */
class MissingElementException(element: String) : ErrorWithCode("Missing element: $element", 101)

/**
 * One parse's state: the wrapper depth, and the tracking entries and verifications collected at
 * every depth (copies share the lists).
 */
data class CacheRequest(
    val vastFetcher: VastFetcher,
    val maxDepth: Int,
    val depth: Int,
    val errorTracking: MutableList<VastProperties2> = mutableListOf(),
    val extensions: MutableList<CreativeBase> = mutableListOf(),
)

/** A tracking URL for an event, with the wrapper depth it was found at. */
data class VastProperties2(
    val type: String,
    val url: String,
    val depth: Int,
    val offset: String? = null,
    val adNetworkResult: Map<String, Int>? = null,
)

/** An AdVerification: the vendor's script and its tracking. */
data class CreativeBase(
    val vendor: String?,
    val javaScriptResource: JavaScriptResource?,
    val trackingEvents: List<VastProperties2>,
    val verificationParameters: String?,
)

data class VastResponse(
    val version: String?,
    val ads: List<AdUnit2>,
    val trackingEvents: List<VastProperties2>,
    val verifications: List<CreativeBase>,
)

sealed class AdUnit2

internal data class WrapperAd(val id: String?, val wrapper: Wrapper) : AdUnit2()

internal data class InLine(
    val adSystem: String?,
    val adTitle: String?,
    val description: String?,
    val error: String?,
    val impressions: List<String>,
    val creatives: List<SealedBase>,
    val extensions: List<ExtensionChild>,
    val adVerifications: List<CreativeBase>,
    val audio: List<ViewableImpression> = emptyList(),
)

internal data class Wrapper(
    val adSystem: String?,
    val error: String?,
    val impressions: List<String>,
    val creatives: List<SealedBase>,
    val extensions: List<ExtensionChild>,
    val vastAdTagUri: String,
    val adVerifications: List<CreativeBase>,
    val audio: List<ViewableImpression> = emptyList(),
)

data class LinearCreative(val id: String?, val adId: String?, val sequence: Int?, val linear: Linear) : SealedBase()

data class MediaFile(
    val url: String,
    val delivery: String?,
    val type: String?,
    val width: Int?,
    val height: Int?,
    val bitrate: Int?,
)

data class VideoClicks(val clickThrough: String?, val clickTracking: List<String>)

data class StaticResourceWithType(val creativeType: String?, val url: String)

data class VastWithClickThrough(val clickThrough: String?, val clickTracking: List<String>)

/** A companion banner with its resources and tracking. */
data class CompanionAd(
    val width: Int?,
    val height: Int?,
    val staticResources: List<StaticResourceWithType>,
    val iFrameResources: List<String>,
    val htmlResources: List<String>,
    val clickThrough: String?,
    val trackingEvents: List<VastProperties2>,
)
