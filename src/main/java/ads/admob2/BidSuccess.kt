package ads.admob2

/**
 * The ad string of a won S2S bid, which the adapter loads the ad with.
 */
class BidSuccess(val adString: String) : AdResult()
