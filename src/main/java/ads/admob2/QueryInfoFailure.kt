package ads.admob2

/**
 * Why the SDK could not generate query info; no bid is requested.
 */
class QueryInfoFailure(val error: String) : QueryInfoResult()
