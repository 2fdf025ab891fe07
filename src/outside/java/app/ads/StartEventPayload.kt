package app.ads

import app.core.ErrorMapper
import app.player.PlayerBase
import app.startup.Mediation

/**
 * Error payload of an auction start event, reported under the
 * `CB_ERROR`, `CB_ERROR_CODE` and `CB_ERROR_CONSTANT` keys.
 */
data class StartEventPayload(
    val auctionId: String? = null,
    val errorString: String? = null,
    val errorCode: String? = null,
    val errorConstant: String? = null,
    val errorCauseDescription: String? = null,
    override val mediation: Mediation?
) : PlayerBase(1),
    MediationProvider {
    /**
     * Null code and constant become empty strings. Common event data is added last, so its entries
     * replace these three keys on any collision.
     */
    override fun toEventData() = mapOf(
        "CB_ERROR" to ErrorMapper.formatError(errorString, errorCauseDescription),
        "CB_ERROR_CODE" to (errorCode ?: ""),
        "CB_ERROR_CONSTANT" to (errorConstant ?: "")
    ) + ErrorMapper.commonEventData(this)
}
