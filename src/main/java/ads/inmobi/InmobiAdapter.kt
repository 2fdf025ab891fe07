package ads.inmobi

import app.ads.model2.CreativeApi
import com.inmobi.sdk.InMobiSdk

/** What InMobi's adapters report of the network. */
internal val inmobiAdInfo = CreativeApi("InMobi", setOf(5), setOf(2, 5, 3, 6, 7, 8, 11, 12))

/** The bid token under the network's name, as the other bidding adapters give theirs. */
internal suspend fun initializeAdapter(): Any? = mapOf("InMobi" to mapOf("bid_token" to InMobiSdk.getToken()))
