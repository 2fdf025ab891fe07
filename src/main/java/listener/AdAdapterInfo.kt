package listener

import ads.bid.BidData

/**
 * Told when the ad of a won bid is shown, and of a banner's impression.
 */
interface AdAdapterInfo {
    fun onAdShown(bid: BidData)

    fun onImpression(bid: BidData?)
}
