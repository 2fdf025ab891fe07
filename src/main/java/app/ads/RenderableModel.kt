package app.ads

import java.net.URL
import org.json.JSONArray
import org.json.JSONObject

/** A parsed bid response: its renderables in order and the auction's config. */
internal data class Response(val renderables: List<Renderable>, val config: AuctionConfig)

internal data class Renderable(
    val adm: String,
    val markupType: String,
    val ext: Map<String, Any?>,
    val autoAdvanceTime: Long,
    val countdown: Countdown?,
    val eventTrackers: Map<String, List<TrackerConfig>>,
    val vastConfig: VastConfig?,
    val htmlConfig: HtmlConfig?,
    val ignoreSafeArea: Int,
    val dedupeClicks: Boolean,
    val resetUserClickDetectorAfterClick: Boolean,
    val optional: Boolean,
    val fitTypeResponse: FitType,
    val heightResponse: Int?,
    val widthResponse: Int?,
) {
    companion object {
        fun defaultFitType(): FitType = FitType.FIT
    }
}

internal data class Countdown(val duration: Long, val delay: Long)

internal data class AppInstallButton(val title: String, val iconUrl: URL?, val buttonText: String)

internal data class VastConfig(
    val videoClickthroughEnabled: Boolean,
    val endCardCountdown: Countdown?,
    val showEndIcon: Boolean,
    val ctaConfig: CtaConfig?,
    val endCardIgnoreSafeArea: Int,
    val endCardOptional: Boolean,
)

internal data class HtmlConfig(val baseUrl: URL?, val baseUrlScriptUrls: List<String>, val strictMraidOpen: Boolean)

internal enum class FitType(val value: String) { FILL("fill"), FIT("fit") }

internal data class InfoIcon(val clickthroughUrl: String, val imageUrl: String)

internal data class ButtonGroup(val buttons: List<String>)

internal data class AuctionConfig(
    val auctionId: String,
    val infoIcon: InfoIcon,
    val topLeftButtonGroup: ButtonGroup?,
    val topRightButtonGroup: ButtonGroup?,
    val expiration: Int,
    val rewardDuration: Int,
    val clickBrowser: Int,
    val resolveRedirections: Boolean,
    val eventTrackers: Map<String, List<TrackerConfig>>,
    val defaultMuted: Boolean,
    val loadTimeout: Int,
)

/** Event trackers by event name; an entry without event or url is skipped. */
internal object TrackerParser {
    fun parse(trackers: JSONArray?): Map<String, List<TrackerConfig>> {
        val byEvent = linkedMapOf<String, MutableList<TrackerConfig>>()
        for (i in 0 until (trackers?.length() ?: 0)) {
            val tracker = trackers!!.optJSONObject(i) ?: continue
            val event = tracker.optString("event").takeUnless { it.isBlank() } ?: continue
            val url = tracker.optString("url").takeUnless { it.isBlank() } ?: continue
            byEvent.getOrPut(event) { mutableListOf() } += TrackerConfig(
                url,
                tracker.optString("method", "GET"),
                tracker.optString("body_template").takeUnless { it.isBlank() },
                tracker.optString("content_type").takeUnless { it.isBlank() },
            )
        }
        return byEvent
    }
}

/** The buttons of a corner group, in order; null without a group. */
internal object ButtonGroupParser {
    fun parse(group: JSONObject?): ButtonGroup? {
        group ?: return null
        val buttons = group.optJSONArray("buttons") ?: JSONArray()
        return ButtonGroup((0 until buttons.length()).map { buttons.optString(it) })
    }
}
