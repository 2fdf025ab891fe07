package app.rtb.promo

import android.content.Context
import app.config.Deferred
import app.dispatch4.AdProviderHolder
import app.creative.resolveCreativeUrl
import app.devicetime.DeviceTime
import app.json.JsonParser
import app.repository.AuthRepository
import rtb.RtbResponse
import app.state.ApplicationState
import com.ixtenix.felis.core.rtb.dto.RtbPromoCreative
import com.ixtenix.felis.core.rtb.util.LanviTecAdUnit

/**
 * Answers promo button questions from the awaited config and holds the last resolved promo button.
 */
class PromoCreativeResolver(
    private val context: Context,
    private val config: Deferred,
    private val rtb: AuthRepository,
    private val jsonParser: JsonParser,
    private val applicationState: ApplicationState,
    private val connectivityObserver: AdProviderHolder,
    private val deviceTime: DeviceTime,
) {

    /**
     * Checks if there is a promo button configured, regardless of whether it is enabled.
     *
     * Verifies that the configuration is available and
     * checks if any ad unit has an ID matching `LanviTecAdUnit.PROMO_BUTTON`.
     *
     * @return `true` if a promo button is configured, `false` otherwise.
     */
    suspend fun hasPromoButton(): Boolean =
        config.await()?.adUnits?.any {
            // Matches on ID only, so a disabled button still counts as configured.
            it.id == LanviTecAdUnit.PROMO_BUTTON.id
        } == true

    /**
     * Checks if the promo button is enabled.
     *
     * Retrieves the configuration asynchronously and checks the `enabled` flag
     * of the promo configuration for the promo button ad unit.
     *
     * @return `true` if the promo button is enabled, `false` otherwise.
     */

    suspend fun isPromoButtonEnabled(): Boolean =
        config.await()
            ?.adUnits?.firstOrNull { it.id == LanviTecAdUnit.PROMO_BUTTON.id }
            ?.promoConfig?.enabled == true

    /**
     * Returns the currently configured promo button, if any.
     *
     * This property is set by the resolver and can be safely
     * called at any time. It will be `null` until the resolver successfully resolves
     * a `PromoButton` ad unit.
     *
     * Typical usage:
     * ```
     * if (promoResolver.hasPromoButton()) {
     *     // Render button using promoResolver.promoButton?.creative as background.
     * }
     * ```
     *
     * @return The cached [PromoButton] instance or `null` if none is configured.
     */
    var promoButton: RtbPromoCreative.PromoButton? = null

    /**
     * Parses the promo button from the first bid of the response and stores it in [promoButton]
     * with its creative resolved. Leaves [promoButton] untouched if the response holds no parsable bid.
     */
    private suspend fun resolvePromoButtonCreative(response: RtbResponse) {
        // Only the first bid of the first seat bid is read; a gap at any level returns with no
        // change.
        val adm = response.bodyData?.seatBid?.firstOrNull()?.bid?.firstOrNull()?.adm ?: return
        // Markup that fails to parse is treated like missing markup, keeping the previous button.
        val button = runCatching {
            jsonParser.parse(RtbPromoCreative.PromoButton::class.java, adm)
        }.getOrNull() ?: return
        // When the creative can't be resolved, the stored button becomes null, unlike the early
        // returns above.
        val creative = resolveCreativeUrl(context, button.creative)
        promoButton = creative?.let {
            // Rebuilt so the stored button carries the resolved creative instead of the one from
            // the markup.
            RtbPromoCreative.PromoButton(button.impressionUrls, it, button.clickUrls, button.actionUrl)
        }
    }
}
