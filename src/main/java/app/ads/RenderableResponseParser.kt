/*
 * Turns an ad response JSON object into a Response. Each entry of the "renderables" array becomes
 * a Renderable, and the top-level "config" object plus "auction_id" become the AuctionConfig.
 * Required keys are read with get* calls, which throw JSONException when the key is missing, so a
 * missing key aborts the whole parse. Optional keys use opt* calls with fixed defaults. Tracker
 * lists go to TrackerParser and button groups go to ButtonGroupParser. Malformed icon and base
 * URLs are logged and become null instead of failing the parse.
 */
package app.ads

import java.net.MalformedURLException
import java.net.URL
import org.json.JSONObject

internal object RenderableResponseParser {

    /**
     * Renderables are built in array order before the top-level config is read, so any exception
     * along the way returns no Response at all and discards the renderables already parsed.
     */
    fun parseRenderables(json: JSONObject): Response {
        val renderables = mutableListOf<Renderable>()

        val renderablesArray = json.getJSONArray("renderables")
        for (i in 0..<renderablesArray.length()) {
            val renderableObj = renderablesArray.getJSONObject(i)
            // Each renderable must have its own "config" object holding its impression settings;
            // "event_trackers" inside it is optional, and null is passed on when it is absent.
            val impressionObj = renderableObj.getJSONObject("config")
            val trackers = impressionObj.optJSONArray("event_trackers")

            val impressionParsedTrackers = TrackerParser.parse(trackers)

            // Every key of the optional "ext" object is copied with its raw JSON value, which may
            // be a nested object, an array or JSONObject.NULL; when "ext" is absent the map stays
            // empty.
            val extMap = mutableMapOf<String, Any?>()
            val extensionObj = renderableObj.optJSONObject("ext")
            extensionObj?.let {
                val keys = it.keys()
                if (keys != null) {
                    while (keys.hasNext()) {
                        val next = keys.next() as String
                        extMap[next] = it.get(next)
                    }
                }
            }
            // Missing "auto_advance_time" gives -1. A countdown exists only if its object is
            // present, and then defaults to a duration of 30 and a delay of 0.
            renderables.add(
                Renderable(
                    adm = renderableObj.getString("adm"),
                    markupType = renderableObj.getString("markup_type"),
                    ext = extMap,
                    autoAdvanceTime = impressionObj.optLong("auto_advance_time", -1),
                    countdown = impressionObj.optJSONObject("countdown")
                        ?.let { countdownObj ->
                            Countdown(
                                duration = countdownObj.optLong("duration", 30),
                                delay = countdownObj.optLong("delay")
                            )
                        },
                    eventTrackers = impressionParsedTrackers,
                    vastConfig = impressionObj.optJSONObject("vast")?.let { vastConfigObj ->
                        val countdown = vastConfigObj.optJSONObject("endcard_countdown")?.let { countdownObj ->
                            Countdown(
                                duration = countdownObj.optLong("duration", 30),
                                delay = countdownObj.optLong("delay")
                            )
                        }
                        // Video clickthrough and the end card both default to enabled when their
                        // keys are absent.
                        val videoClickThroughEnabled = vastConfigObj.optBoolean("video_clickthrough_enabled", true)
                        val showEndCard = vastConfigObj.optBoolean("show_endcard", true)
                        val ctaConfig = vastConfigObj.optJSONObject("cta")?.let { ctaConfig ->
                            val hrefs = arrayListOf<String>()
                            // Blank entries of the "click" array are dropped, and the remaining
                            // hrefs keep their array order.
                            val clickArray = ctaConfig.optJSONArray("click")
                            clickArray?.let {
                                val clickLength = it.length()
                                for (i in 0..<clickLength) {
                                    it.optString(i)?.takeUnless(String::isBlank)?.let {
                                        hrefs.add(it)
                                    }
                                }
                            }
                            // In the install button, an icon that is blank or the literal text
                            // "null" counts as absent. The title defaults to an empty string, and
                            // the button text falls back to "Get" when it is missing or "null".
                            val appInstallButton = ctaConfig.optJSONObject("app_install_button")?.let { installButton ->
                                val icon = installButton.optString("icon")
                                    .takeUnless { it.isBlank() || it == "null" }
                                // An invalid icon URL is logged and gives null, and parsing
                                // continues.
                                AppInstallButton(
                                    title = installButton.optString("title").takeUnless { it == "null" }.orEmpty(),
                                    iconUrl = try {
                                        if (icon != null) URL(icon) else null
                                    } catch (ex: MalformedURLException) {
                                        Logger.info("Unable to create iconUrl.", ex)
                                        null
                                    },
                                    buttonText = installButton.optString("button_text", "Get").takeUnless { it == "null" } ?: "Get"
                                )
                            }
                            // When the "button_html" key is blank or "null", buttonHtml becomes
                            // null. showOnEndcard defaults to false.
                            CtaConfig(
                                appInstallButton = appInstallButton,
                                buttonHtml = ctaConfig.optString("button_html").takeUnless { it.isBlank() || it == "null" },
                                showOnEndcard = ctaConfig.optBoolean("show_on_endcard", false),
                                clickTrackers = hrefs
                            )
                        }
                        // The safe-area flag is kept as an int with a default of 0, not as a
                        // boolean. The end card defaults to optional.
                        val endCardIgnoreSafeArea = vastConfigObj.optInt("endcard_ignore_safe_area", 0)
                        val endCardOptional = vastConfigObj.optBoolean("endcard_optional", true)
                        VastConfig(
                            videoClickthroughEnabled = videoClickThroughEnabled,
                            endCardCountdown = countdown,
                            showEndIcon = showEndCard,
                            ctaConfig = ctaConfig,
                            endCardIgnoreSafeArea = endCardIgnoreSafeArea,
                            endCardOptional = endCardOptional,
                        )
                    },
                    htmlConfig = impressionObj.optJSONObject("html")?.let { htmlConfig ->
                        val baseUrl = try {
                            // A blank "base_url" gives null without trying to build a URL; only a
                            // non-blank, malformed value reaches the catch.
                            htmlConfig.optString("base_url").takeUnless(String::isBlank)?.let { URL(it) }
                        } catch (ex: MalformedURLException) {
                            Logger.info("Unable to create baseUrl.", ex)
                            null
                        }
                        val scriptsArray = htmlConfig.optJSONArray("scripts")
                        val scripts = mutableListOf<String>()
                        scriptsArray?.let {
                            for (i in 0..<it.length()) {
                                // Unlike the CTA click hrefs, blank script entries are kept.
                                it.optString(i)?.let {
                                    scripts.add(it)
                                }
                            }
                        }
                        HtmlConfig(
                            baseUrl = baseUrl,
                            baseUrlScriptUrls = scripts,
                            strictMraidOpen = htmlConfig.optBoolean("strict_mraid_open", false)
                        )
                    },
                    ignoreSafeArea = impressionObj.optInt("ignore_safe_area", 0),
                    dedupeClicks = impressionObj.optBoolean("dedupe_clicks", true),
                    resetUserClickDetectorAfterClick = impressionObj.optBoolean("reset_user_click_detector_after_click", false),
                    optional = impressionObj.optBoolean("optional", false),
                    fitTypeResponse = if (impressionObj.has("fit_type")) {
                        // If "fit_type" is present but matches no FitType value, the result is
                        // FILL. If the key is absent, Renderable.defaultFitType() is used instead.
                        // For example, "fit_type":"bogus" gives FILL.
                        val fitTypeValue = impressionObj.getString("fit_type")
                        FitType.entries.firstOrNull { it.value == fitTypeValue } ?: FitType.FILL
                    } else {
                        Renderable.defaultFitType()
                    },
                    heightResponse = if (impressionObj.has("height") && !impressionObj.isNull("height")) {
                        // Both an absent key and an explicit JSON null give a null height. Any
                        // other value must convert to an int, or getInt throws.
                        impressionObj.getInt("height")
                    } else {
                        null
                    },
                    widthResponse = if (impressionObj.has("width") && !impressionObj.isNull("width")) {
                        impressionObj.getInt("width")
                    } else {
                        null
                    }
                )
            )
        }
        // The top-level "config" and "auction_id" are required and are read only after all
        // renderables are parsed.
        val configJsonObj = json.getJSONObject("config")

        val auctionID = json.getString("auction_id")
        val trackersArray = configJsonObj.optJSONArray("event_trackers")
        val parsedTrackers = TrackerParser.parse(trackersArray)

        // "info_icon" and its "image_url" are required, while the clickthrough URL falls back to a
        // fixed default link.
        val infoIcon = configJsonObj.getJSONObject("info_icon").let {
            InfoIcon(
                clickthroughUrl = it.optString("clickthrough_url", "https://docs.chartboost.com/opt-out"),
                imageUrl = it.getString("image_url")
            )
        }
        // A missing button group object is passed to ButtonGroupParser as null.
        val topLeft = ButtonGroupParser.parse(configJsonObj.optJSONObject("top_left_button_group"))
        val topRight = ButtonGroupParser.parse(configJsonObj.optJSONObject("top_right_button_group"))
        // Defaults when keys are absent: expiration 3600, rewardDuration -1, clickBrowser 0,
        // resolveRedirections true, defaultMuted false and loadTimeout 30.
        val expiration = configJsonObj.optInt("expiration", 3600)
        val rewardDuration = configJsonObj.optInt("reward_duration", -1)
        val clickBrowser = configJsonObj.optInt("click_browser", 0)
        val resolveRedirections = configJsonObj.optBoolean("resolve_redirections", true)
        val defaultMuted = configJsonObj.optBoolean("default_muted", false)
        val loadTimeout = configJsonObj.optInt("load_timeout", 30)

        val auctionConfig = AuctionConfig(
            auctionId = auctionID,
            infoIcon = infoIcon,
            topLeftButtonGroup = topLeft,
            topRightButtonGroup = topRight,
            expiration = expiration,
            rewardDuration = rewardDuration,
            clickBrowser = clickBrowser,
            resolveRedirections = resolveRedirections,
            eventTrackers = parsedTrackers,
            defaultMuted = defaultMuted,
            loadTimeout = loadTimeout
        )

        return Response(
            renderables = renderables,
            config = auctionConfig
        )
    }

}
