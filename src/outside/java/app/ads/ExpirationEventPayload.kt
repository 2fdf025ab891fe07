/*
 * Carries an expired auction's id, impression ids, optional error details and mediation data, and
 * flattens them into ordered error fields.
 */
package app.ads

import app.errors.ErrorMapper
import app.player.PlayerBase
import app.startup.MediationData

data class ExpirationEventPayload(
    val auctionId: String,
    val impressionIds: List<String>,
    val errorString: String? = null,
    val errorCode: String? = null,
    val errorConstant: String? = null,
    val errorCauseDescription: String? = null,
    override val mediation: MediationData?,
) : PlayerBase(1), MediationProvider {

    override fun getErrorFields(): LinkedHashMap<String, String> {
        val error = ErrorMapper.toErrorMessage(errorString, errorCauseDescription)
        // A missing code or constant becomes an empty string; linkedMapOf keeps insertion order,
        // and later eventFields entries overwrite any keys with the same name.
        val fields = linkedMapOf(
            "CB_ERROR" to error,
            "CB_ERROR_CODE" to (errorCode ?: ""),
            "CB_ERROR_CONSTANT" to (errorConstant ?: ""),
        )
        fields.putAll(ErrorMapper.eventFields(this))
        return fields
    }
}
