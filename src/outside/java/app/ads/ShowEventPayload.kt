/*
 * Carries a show event's auction id, impression ids, optional error details and mediation, and
 * exposes the errors as a map.
 */
package app.ads

import app.player.PlayerBase
import app.startup.Mediation
import app.view.AdNetworkResult

/**
 * Stores the mediation specific event payload for show events
 */
internal data class ShowEventPayload(
    val auctionId: String,
    val impressionIds: List<String?>,
    val errorString: String? = null,
    val errorCode: String? = null,
    val errorCauseDescription: String? = null,
    val errorConstant: String? = null,
    override val mediation: Mediation?,
) : PlayerBase(1), MediationProvider {
    /**
     * Pairs the message built from errorString and errorCauseDescription with the code and
     * constant, each null turned into an empty string, under CB_ keys, then hands these and the
     * mediation fields to helpers that yield the map.
     */
    override fun errorFields(): LinkedHashMap<String, String> =
        AdNetworkResult.errorMessage(errorString, errorCauseDescription).let { errorMessageField ->
            bh.F_2.V(
                bh.F_2.R(
                    "CB_ERROR" to errorMessageField,
                    "CB_ERROR_CODE" to (errorCode ?: ""),
                    "CB_ERROR_CONSTANT" to (errorConstant ?: ""),
                ),
                AdNetworkResult.mediationFields(this),
            )
        }
}
