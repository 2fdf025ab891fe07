package ad.request

import ads.bid.BidData
import com.ixtenix.inventory.api.core.AdUnits

/**
 * The inventory's answer for one load of an adapter: the unit, the bids it got (the first is the
 * one loaded), whether it was filled or came from the cache, and the price with its floor factor.
 * The adapter writes back what its network says of the loaded ad (markup, label).
 */
class AdRequest2(
    @JvmField val adUnits: AdUnits?,
    @JvmField val entries: List<BidData>,
    @JvmField val filled: Boolean,
    @JvmField val cached: Boolean,
    @JvmField val price: Double?,
    @JvmField val floorPrice: Double?,
) {
    @JvmField var markup: String? = null
    @JvmField var label: String? = null

    val firstEntry: BidData?
        get() = entries.firstOrNull()
}
