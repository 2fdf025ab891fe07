/*
 * Holds connection-type values: two nullable integer codes, a nullable detailed description and a
 * required OpenRTB connection type.
 */
package app.ads

import connectivity.ConnectionType

internal data class ReachabilityFields(
    val cellularConnectionType: Int?,
    val connectionTypeFromActiveNetwork: Int?,
    val detailedConnectionType: String?,
    val openRTBConnectionType: ConnectionType,
) {
    /**
     * Lists all four fields under the label ReachabilityBodyFields.
     */
    override fun toString() =
        "ReachabilityBodyFields(cellularConnectionType=$cellularConnectionType, connectionTypeFromActiveNetwork=$connectionTypeFromActiveNetwork" +
            ", detailedConnectionType=$detailedConnectionType, openRTBConnectionType=$openRTBConnectionType)"
}
