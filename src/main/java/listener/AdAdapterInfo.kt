package listener

import ads.bid.BidData

/**
 * Told when the ad of a won bid is shown.
 */
interface AdAdapterInfo {
    fun onAdShown(bid: BidData)
}
