package ads.admob2

import com.google.android.gms.ads.query.QueryInfo

/**
 * The query info an S2S bid request carries, as the SDK generated it.
 */
class QueryInfoSuccess(val queryInfo: QueryInfo) : QueryInfoResult()
