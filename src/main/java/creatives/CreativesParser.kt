package creatives

import app.ads.AdIdentifier
import app.ads.CacheRequest
import app.ads.CompanionAd
import app.ads.CompanionAds
import app.ads.CompanionCreative
import app.ads.CreativeExtension
import app.ads.Linear
import app.ads.LinearCreative
import app.ads.MediaFile
import app.ads.SealedBase
import app.ads.StaticResourceWithType
import app.ads.VastIcon
import app.ads.VastWithClickThrough
import app.ads.VideoClicks
import org.w3c.dom.Element
import xml.attributeOrNull
import xml.childElement
import xml.childElements
import xml.childText
import xml.childTexts
import xml.parseTrackingEvents

/** Reads the Creative elements of a Creatives element: Linear and CompanionAds creatives. */
object CreativesParser {
    fun parse(creatives: Element, context: CacheRequest): List<SealedBase> =
        creatives.childElements("Creative").flatMap { creative ->
            val id = creative.attributeOrNull("id")
            val adId = creative.attributeOrNull("adId")
            val sequence = creative.attributeOrNull("sequence")?.toIntOrNull()
            listOfNotNull(
                creative.childElement("Linear")?.let { LinearCreative(id, adId, sequence, parseLinear(it, context)) },
                creative.childElement("CompanionAds")?.let { companions ->
                    CompanionCreative(
                        id, adId, sequence,
                        ArrayList(creative.childElements("UniversalAdId").map { AdIdentifier(it.attributeOrNull("idRegistry"), it.textContent?.trim()) }),
                        CompanionAds(companions.attributeOrNull("required"), ArrayList(companions.childElements("Companion").map { parseCompanion(it, context) })),
                        creative.childElement("CreativeExtensions")?.childElements("CreativeExtension")?.map { CreativeExtension(it.attributeOrNull("type"), null) },
                    )
                },
            )
        }

    private fun parseLinear(linear: Element, context: CacheRequest) = Linear(
        linear.childText("Duration"),
        linear.parseTrackingEvents(context),
        linear.childElement("VideoClicks")?.let { VideoClicks(it.childText("ClickThrough"), it.childTexts("ClickTracking")) },
        linear.childElement("MediaFiles")?.childElements("MediaFile").orEmpty().mapNotNull { file ->
            file.textContent?.trim()?.takeIf(String::isNotEmpty)?.let { url ->
                MediaFile(url, file.attributeOrNull("delivery"), file.attributeOrNull("type"), file.attributeOrNull("width")?.toIntOrNull(),
                    file.attributeOrNull("height")?.toIntOrNull(), file.attributeOrNull("bitrate")?.toIntOrNull())
            }
        },
        linear.childElement("Icons")?.childElements("Icon").orEmpty().map(::parseIcon),
    )

    private fun parseIcon(icon: Element) = VastIcon(
        icon.attributeOrNull("program"), icon.attributeOrNull("width")?.toIntOrNull(), icon.attributeOrNull("height")?.toIntOrNull(),
        icon.attributeOrNull("xPosition"), icon.attributeOrNull("yPosition"), icon.attributeOrNull("duration"), icon.attributeOrNull("offset"),
        icon.attributeOrNull("apiFramework"), icon.attributeOrNull("pxratio"), icon.attributeOrNull("altText"), icon.attributeOrNull("hoverText"),
        ArrayList(staticResources(icon)), ArrayList(icon.childTexts("IFrameResource")), ArrayList(icon.childTexts("HTMLResource")),
        icon.childElement("IconClicks")?.let { VastWithClickThrough(it.childText("IconClickThrough"), it.childTexts("IconClickTracking")) },
        ArrayList(icon.childTexts("IconViewTracking")),
    )

    private fun parseCompanion(companion: Element, context: CacheRequest) = CompanionAd(
        companion.attributeOrNull("width")?.toIntOrNull(), companion.attributeOrNull("height")?.toIntOrNull(),
        staticResources(companion), companion.childTexts("IFrameResource"), companion.childTexts("HTMLResource"),
        companion.childText("CompanionClickThrough"), companion.parseTrackingEvents(context),
    )

    private fun staticResources(element: Element) = element.childElements("StaticResource").mapNotNull { resource ->
        resource.textContent?.trim()?.takeIf(String::isNotEmpty)?.let { StaticResourceWithType(resource.attributeOrNull("creativeType"), it) }
    }
}
