/*
 * Assembles OpenRTB-style bid request bodies for a named ad unit. compose resolves the ad unit to
 * a known unit and its system name, and turns default app, device, user and regulations objects
 * into mutable maps through the shared map converter. It then adds client extensions and a single
 * banner or video impression, and overlays values from an optional predefined configuration onto
 * the new body. addExtensions is a separate extension function on a body: it selects extension
 * settings from the config headers and merges them with the body's non-empty extensions. Both are
 * suspend functions and must be called from a coroutine.
 */
package app.rtb

import ae.a_2
import android.content.SharedPreferences
import app.config.Deferred
import app.core.ConfigFactory
import app.environment.AdPlacement
import app.environment.EnvironmentInfo
import app.map.mergeReduce
import app.rtb.extension.ExtensionValue
import app.rtb.fields.RtbArrayField
import app.rtb.fields.RtbObjectField
import com.ixtenix.felis.core.rtb.dto.BannerData
import com.ixtenix.felis.core.rtb.dto.ImpressionData
import com.ixtenix.felis.core.rtb.dto.RtbBodyData
import com.ixtenix.felis.core.rtb.dto.RtbRequestImpressionTypes
import com.ixtenix.felis.core.rtb.dto.VideoData
import com.ixtenix.felis.core.rtb.util.LanviTecAdUnit
import java.util.MissingResourceException
import kotlin.time.Duration.Companion.seconds

class RtbBodyBuilder(
    val environmentInfo: EnvironmentInfo,
    val config: Deferred,
    val installedAppsProvider: AdPlacement,
    val sharedPreferences: a_2<SharedPreferences>,
) {
    /**
     * Picks the extension entry whose adUnitId equals adUnitString, else the first entry. When the
     * headers or their extensions are null, or the list is empty, value stays null, and that null
     * is what setMapField receives.
     */
    suspend fun RtbBodyData.addExtensions(adUnitString: String) {
        val bidRequestExtensions = config.getConfigHeaders()?.extensions

        val ext =
            bidRequestExtensions
                ?.firstOrNull {
                    it.adUnitId == adUnitString
                }
                ?: bidRequestExtensions?.firstOrNull()

        val value =
            ext?.let {
                it.settings.params
                    .map { e ->
                        e.key.key to e.value
                    }.toMap()
                    .mergeReduce(extensions?.filterValues { v -> v.isNotEmpty() } ?: emptyMap()) {
                        value,
                        _,
                        _,
                        ->
                        value
                    }
            }

        setMapField(RtbObjectField.EXTENSIONS, value)
    }

    suspend fun compose(
        predefinedConfiguration: RtbBodyData? = null,
        adUnitString: String,
    ): RtbBodyData {
        // Two passes: an exact id match ignoring case wins; otherwise the first unit in entry
        // order whose id begins with adUnitString, also ignoring case.
        val lanviTecAdUnit =
            LanviTecAdUnit.entries.firstOrNull { ad ->
                ad.id.equals(adUnitString, ignoreCase = true)
            } ?: LanviTecAdUnit.entries.firstOrNull { ad ->
                ad.id.startsWith(adUnitString, ignoreCase = true)
            }

        // When neither pass matches, MissingResourceException is thrown and no body is built.
        val systemName =
            lanviTecAdUnit?.systemName ?: throw MissingResourceException(
                "AdUnitId with name '$adUnitString' could not be mapped to a systemName.",
                null,
                null,
            )

        // This test is exact and case-sensitive, so an input that reached the rewarded unit only
        // through case-insensitive or prefix matching still gets BANNER.
        val formats =
            if (adUnitString == LanviTecAdUnit.REWARDED.id) {
                listOf(RtbRequestImpressionTypes.VIDEO)
            } else {
                listOf(RtbRequestImpressionTypes.BANNER)
            }

        // Each default object becomes a mutable map, and a null result from the converter falls
        // back to an empty map.
        val clientApp: MutableMap<String, Any?> = run {
            val app = RtbBodyData.ClientApp()
            (
                ConfigFactory
                    .getInstance()
                    .getMapConverter()
                    .toMap(RtbBodyData.ClientApp::class.java, app) ?: emptyMap()
                ).toMutableMap()
        }

        val clientDevice: MutableMap<String, Any?> = run {
            val geoInfo = config.getGeoInfo()
            // A missing or blank geo country code falls back to environmentInfo.getCountryCode2().
            val geoCode = geoInfo?.countryCode?.takeUnless { it.isBlank() } ?: environmentInfo.getCountryCode2()
            val geo =
                RtbBodyData.ClientDevice.Geo(
                    country = geoCode,
                )
            val device =
                RtbBodyData.ClientDevice(
                    geo = geo,
                )
            (
                ConfigFactory
                    .getInstance()
                    .getMapConverter()
                    .toMap(RtbBodyData.ClientDevice::class.java, device) ?: emptyMap()
                ).toMutableMap()
        }

        val clientUser: MutableMap<String, Any?> = run {
            val user = RtbBodyData.ClientUser()
            (
                ConfigFactory
                    .getInstance()
                    .getMapConverter()
                    .toMap(RtbBodyData.ClientUser::class.java, user) ?: emptyMap()
                ).toMutableMap()
        }

        // Body-level extension under o7xp; every value is wrapped in ExtensionValue, and installed
        // apps are reduced to their package names.
        val clientExtension = mutableMapOf(
            "o7xp" to
                mapOf(
                    "installedapps" to
                        ExtensionValue(
                            installedAppsProvider.getInstalledApps()
                                .map { it.packageName },
                        ),
                    "uid" to
                        ExtensionValue(
                            environmentInfo
                                .getAdvertisingId(),
                        ),
                    "platform" to ExtensionValue("Android"),
                    "lv" to ExtensionValue("32.6.4-world"),
                    "o7AppId" to
                        ExtensionValue(
                            environmentInfo
                                .getPackageName(),
                        ),
                ),
        )

        // Test mode is off unless the preference is set. It is written as 1 or 0, and
        // predefinedConfiguration.testMode can override it further down.
        val testMode = sharedPreferences.get().getBoolean("LanviTec.RtbTestMode", false)
        val placement = environmentInfo.getPackageName()
        // For package x.y and system name Banner this yields x.y_banner_Android, which is used as
        // the impression type.
        val transactionId = "${placement}_${systemName.lowercase()}_Android"

        val impressions: List<ImpressionData> =
            run {
                // formats always holds exactly one type here, so exactly one of bannerData and
                // videoData is non-null.
                val isBannerFormat = formats.contains(RtbRequestImpressionTypes.BANNER)
                val isVideoFormat = formats.contains(RtbRequestImpressionTypes.VIDEO)

                val bannerData = if (isBannerFormat) BannerData() else null
                val videoData = if (isVideoFormat) VideoData() else null

                // This ext is the base that the predefined impression's ext is merged into further
                // down.
                val extensions =
                    mapOf(
                        "o7xp" to
                            mapOf(
                                "adunit" to systemName.uppercase(),
                                "api" to "1.0",
                            ),
                    )

                val impression =
                    ImpressionData(
                        banner = bannerData,
                        video = videoData,
                        type = transactionId,
                        ext = extensions,
                    )

                listOf(impression)
            }

        val regulations = RtbBodyData.ClientRegulations()

        val requestBody =
            RtbBodyData(
                impressions = impressions,
                testMode = if (testMode) 1 else 0,
                app = clientApp,
                device = clientDevice,
                user = clientUser,
                regulations =
                    (
                        ConfigFactory
                            .getInstance()
                            .getMapConverter()
                            .toMap(RtbBodyData.ClientRegulations::class.java, regulations) ?: emptyMap()
                        ).toMutableMap(),
                extensions = clientExtension,
            )

        // Scalar fields are overwritten only where the predefined value is non-null. Map and list
        // fields are handed the predefined value even when it is null.
        with(requestBody) {
            predefinedConfiguration?.id?.let {
                id = it
            }

            predefinedConfiguration?.testMode?.let {
                this.testMode = it.toInt()
            }

            // The elvis operator binds looser than the call chain, so the default is 1.5 seconds,
            // or 1500 ms, used only when there is no predefined tmax.
            tmax =
                predefinedConfiguration?.tmax ?: 1.5
                    .seconds
                    .inWholeMilliseconds
                    .toInt()

            predefinedConfiguration?.auctionType?.let {
                auctionType = it.toInt()
            }

            predefinedConfiguration?.allImps?.let {
                allImps = it.toInt()
            }
            setMapField(RtbObjectField.APP, predefinedConfiguration?.app)
            setMapField(RtbObjectField.DEVICE, predefinedConfiguration?.device)
            setMapField(RtbObjectField.USER, predefinedConfiguration?.user)
            setMapField(RtbObjectField.SITE, predefinedConfiguration?.site)
            setMapField(RtbObjectField.SOURCE, predefinedConfiguration?.source)
            setMapField(RtbObjectField.REGULATIONS, predefinedConfiguration?.regulations)

            setListField(RtbArrayField.W_SEAT, predefinedConfiguration?.wSeat)
            setListField(RtbArrayField.B_SEAT, predefinedConfiguration?.bSeat)
            setListField(RtbArrayField.CUR, predefinedConfiguration?.currencies)
            setListField(RtbArrayField.W_LANG, predefinedConfiguration?.wLang)
            setListField(RtbArrayField.B_CAT, predefinedConfiguration?.bCat)
            setListField(RtbArrayField.B_ADV, predefinedConfiguration?.bAdv)
            setListField(RtbArrayField.B_APP, predefinedConfiguration?.bApp)

            // Only the first predefined impression's ext is used, and it is merged only into the
            // first generated impression; other impressions on either side are left as they are.
            predefinedConfiguration?.impressions?.let {
                val first = it.firstOrNull()
                if (first != null) {
                    val o7xp = first.ext
                    this.impressions?.firstOrNull()?.let { newImpressionData ->
                        val newO7Xp = newImpressionData.ext
                        // Empty entries are dropped, except "adforce".
                        val filteredO7Xp =
                            o7xp.filter { (key, value) ->
                                value.isNotEmpty() || key == "adforce"
                            }

                        // The reducer returns its third argument when that is a non-empty String
                        // or Map, and null otherwise. The null case also covers an empty adforce
                        // value that survived the filter.
                        val mergedO7Xp =
                            newO7Xp.mergeReduce(filteredO7Xp) { _, _, newValue ->
                                if (newValue is String && newValue.isNotEmpty()) {
                                    newValue
                                } else if (newValue is Map<*, *> && newValue.isNotEmpty()) {
                                    newValue
                                } else {
                                    null
                                }
                            }
                        // The ext is replaced on the impression object inside requestBody, so the
                        // returned body carries the merged map.
                        newImpressionData.ext = mergedO7Xp
                    }
                }
            }
        }

        return requestBody
    }
}
