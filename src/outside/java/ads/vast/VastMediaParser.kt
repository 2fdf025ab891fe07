/*
 * Acts as a callback for a parse result and fills in the shared MediaConfigCollector. For kind 0
 * the value is a VastDocument: each linear media file of its inline ads becomes a MediaConfig
 * candidate, one is chosen by validity, device orientation and preferred size, and a companion
 * chosen the same way is attached. The chosen companion is rendered as HTML into the collector's
 * companion renderer, the media URL starts loading, and mediaState and mediaConfig are stored. Any
 * other kind, or a document with no usable media, is reported through the event listener as event
 * 1 with an error bundle.
 */
package ads.vast

import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import media.state.MediaReady
import screen.Orientation
import util.putErrorInfo
import vast.VastCompanion
import vast.VastDocument
import vast.companion.CompanionRenderer
import vast.selection.MediaConfig
import vast.selection.MediaSelector
import video.renderer.VideoEvent

class VastMediaParser(private val controller: MediaConfigCollector, private val kind: Int) : (Any?) -> Unit {
    private fun escapeJsString(value: String?): String {
        val out = StringBuilder()
        for (c in value ?: "") {
            if ((c in 'a'..'z') || (c in 'A'..'Z') || (c in '0'..'9')) {
                out.append(c)
            } else {
                out.append(String.format("\\u%04x", c.code))
            }
        }
        return out.toString()
    }

    override fun invoke(value: Any?) {
        when (kind) {
            0 -> {
                val doc = value as VastDocument
                val selector = controller.mediaSelector
                // Ads without an inLine part are skipped; every media file of every linear
                // creative becomes a candidate.
                val mediaConfigs = doc.ads
                    .mapNotNull { it.inLine }
                    .flatMap { inLine ->
                        val errorUrls = ArrayList(doc.errorUrls)
                        errorUrls.addAll(inLine.errorUrls)
                        inLine.creatives
                            .mapNotNull { it.linear }
                            .flatMap { linear ->
                                linear.mediaFiles.mapNotNull { mediaFile ->
                                    try {
                                        MediaConfig(
                                            errorUrls,
                                            ArrayList(inLine.impressionUrls),
                                            linear.videoClicks,
                                            mediaFile,
                                            linear.duration,
                                            linear.clickTrackingUrls,
                                            linear.trackingEventUrls,
                                            inLine.extensions,
                                            doc.version
                                        )
                                    } catch (e: NumberFormatException) {
                                        // A media file whose config build throws
                                        // NumberFormatException is dropped and the others are
                                        // kept.
                                        null
                                    }
                                }
                            }
                    }

                val selected: MediaConfig? = if (mediaConfigs.isEmpty()) {
                    null
                } else {
                    val landscape = Orientation.LANDSCAPE
                    val portrait = Orientation.PORTRAIT
                    // With a single candidate there is no orientation matching; it is used only if
                    // it is valid.
                    val best = if (mediaConfigs.size < 2) {
                        mediaConfigs.firstOrNull()?.takeIf { MediaSelector.isValidMedia(it) }
                    } else {
                        // Valid candidates are sorted by area, then split by shape with groupBy,
                        // which keeps that order inside each group; a square counts as portrait.
                        // Example: 1280x720 is landscape, while 720x1280 and 500x500 are portrait.
                        val byOrientation = mediaConfigs
                            .filter { MediaSelector.isValidMedia(it) }
                            .sortedWith(compareBy<MediaConfig> { it.width * it.height })
                            .groupBy { if (it.width > it.height) landscape else portrait }
                        if (selector.orientation == landscape) {
                            // If findClosest gives null, the fallback is the first element of the
                            // flattened groups; the first group holds the smallest-area candidate,
                            // so that candidate is the smallest valid one. With no valid
                            // candidates the result is null.
                            MediaSelector.findClosest(byOrientation[landscape], { it.width }, selector.preferredWidth)
                                ?: byOrientation.values.flatten().firstOrNull()
                        } else {
                            // Any orientation other than landscape is matched by height against
                            // preferredHeight.
                            MediaSelector.findClosest(byOrientation[portrait], { it.height }, selector.preferredHeight)
                                ?: byOrientation.values.flatten().firstOrNull()
                        }
                    }
                    if (best != null) {
                        // Companions are gathered from every inline ad in the document, not only
                        // the ad that supplied the chosen media.
                        val companions = doc.ads
                            .mapNotNull { it.inLine }
                            .flatMap { inLine -> inLine.creatives.flatMap { it.companionAds } }
                        if (companions.isNotEmpty()) {
                            val selectedCompanion = if (companions.size < 2) {
                                companions.firstOrNull()?.takeIf { MediaSelector.isValidCompanion(it) }
                            } else {
                                val byOrientation = companions
                                    .filter { MediaSelector.isValidCompanion(it) }
                                    .sortedWith(compareBy<VastCompanion> { it.width * it.height })
                                    .groupBy { if (it.width > it.height) landscape else portrait }
                                if (selector.orientation == landscape) {
                                    MediaSelector.findClosest(byOrientation[landscape], { it.width }, selector.preferredWidth)
                                        ?: byOrientation.values.flatten().firstOrNull()
                                } else {
                                    MediaSelector.findClosest(byOrientation[portrait], { it.height }, selector.preferredHeight)
                                        ?: byOrientation.values.flatten().firstOrNull()
                                }
                            }
                            // When no companion qualifies, any companion already set on the config
                            // is left in place.
                            if (selectedCompanion != null) {
                                best.companion = selectedCompanion
                            }
                        }
                    }
                    best
                }

                if (selected != null) {
                    val companion = selected.companion
                    if (companion != null) {
                        val renderer = controller.companionRenderer
                        if (companion.staticResource != null) {
                            val clickThrough = companion.clickThrough
                            renderer.html = if (clickThrough != null && clickThrough.length > 0) {
                                val onClick = "window.open(\"" + escapeJsString(companion.clickThrough) + "\", \"_blank\");"
                                // htmlEncode escapes the image URL for the src attribute, and the
                                // click script is attached only for a non-empty clickThrough.
                                CompanionRenderer.wrapHtml("<img src=\"" + TextUtils.htmlEncode(companion.staticResource) + "\"/>", onClick)
                            } else {
                                CompanionRenderer.wrapHtml("<img src=\"" + TextUtils.htmlEncode(companion.staticResource) + "\"/>", "")
                            }
                        }
                        // When both resources exist, this branch runs second and its markup
                        // replaces the static-image HTML.
                        if (companion.htmlResource != null) {
                            val clickThrough = companion.clickThrough
                            val hasClickThrough = clickThrough != null && clickThrough.length > 0
                            val hasHtmlTag = companion.htmlResource?.contains("<html") == true
                            val hasHref = companion.htmlResource?.contains("href") == true
                            val hasWindowOpen = companion.htmlResource?.contains("window.open") == true
                            // Only plain fragments without their own click handling get the click-through script
                            renderer.html = if (hasClickThrough && !hasHtmlTag && !hasHref && !hasWindowOpen) {
                                CompanionRenderer.wrapHtml(
                                    companion.htmlResource ?: "",
                                    "window.open(\"" + escapeJsString(companion.clickThrough) + "\", \"_blank\");"
                                )
                            } else {
                                // Markup that brings its own page or link handling is used
                                // unwrapped.
                                companion.htmlResource
                            }
                        }
                    }
                    val mediaFile = selected.mediaFile
                    if (mediaFile != null) {
                        val url = mediaFile.url
                        if (url != null) {
                            // The caching event is emitted before the load starts; a media file
                            // without a URL skips both, but the config is still stored as ready.
                            controller.emitEvent(VideoEvent.VIDEO_CACHING_STARTED)
                            controller.rendererView.loadMediaSource(Uri.parse(url))
                        }
                    }
                    controller.mediaState = MediaReady(selected)
                    controller.mediaConfig = selected
                } else {
                    // No config is stored in this case; only the listener learns of the failure.
                    val errorInfo = Bundle()
                    errorInfo.putErrorInfo(null, "Appropriate media config not found")
                    controller.eventListener.onEvent(1, errorInfo)
                }
            }

            else -> {
                // The incoming value is ignored here; every kind other than 0 reports the same
                // generic parse error.
                val errorInfo = Bundle()
                errorInfo.putErrorInfo(null, "Unknown error occurred while parsing vast xml content")
                controller.eventListener.onEvent(1, errorInfo)
            }
        }
    }
}
