package app.ads.names

import app.ads.model.AdType
import java.util.UUID

/**
 * Placement request ids of hybrid loads: each call starts a new request for the ad type, and the
 * last id of each type is kept.
 */
object AdTypeNames {

    @JvmField
    val names = LinkedHashMap<AdType, String>()

    @JvmStatic
    fun nameOf(type: AdType): String = UUID.randomUUID().toString().also { names[type] = it }
}
