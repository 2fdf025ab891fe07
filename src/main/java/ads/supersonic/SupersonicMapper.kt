package ads.supersonic

import admob.parseCreateAs
import com.ixtenix.inventory.navidad.adapters.supersonic.placements.SupersonicPlacementData

/**
 * Reads an ironSource demand-only placement from the inventory's placements map.
 */
class SupersonicMapper {
    fun parsePlacement(placements: Map<*, *>): SupersonicPlacementData = placements.parseCreateAs()
}
