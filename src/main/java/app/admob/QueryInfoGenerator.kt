/*
 * Suspends until AdMob produces a query-info string for an ad format. The request it builds
 * carries the request agent and, when given, adaptive banner dimensions in the AdMobAdapter
 * extras. The callback is created with type 0, so the caller gets the query string on success and
 * null on failure.
 */
package app.admob

import android.content.Context
import android.os.Bundle
import com.google.ads.mediation.admob.AdMobAdapter
import com.google.android.gms.ads.AdFormat
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.query.QueryInfo
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine

object QueryInfoGenerator {

    suspend fun getQueryInfo(
        context: Context,
        format: AdFormat,
        requestAgent: String,
        bannerSize: AdSize? = null
    ): String? = suspendCancellableCoroutine { continuation ->
        val networkExtras: Bundle = Bundle().apply {
            putString("query_info_type", "requester_type_2")
            // Banner width and height go into the extras only when a size is given.
            if (bannerSize != null) {
                putInt("adaptive_banner_w", bannerSize.width)
                putInt("adaptive_banner_h", bannerSize.height)
            }
        }
        val request = AdRequest.Builder()
            .setRequestAgent(requestAgent)
            .addNetworkExtrasBundle(AdMobAdapter::class.java, networkExtras)
            .build()
        // Type 0 resumes only with a String or null, which fits the String? result of this
        // function.
        @Suppress("UNCHECKED_CAST")
        val callback = QueryInfoContinuationCallback(
            continuation = continuation as CancellableContinuation<Any?>,
            callbackType = 0
        )
        QueryInfo.generate(context, format, request, callback)
    }
}
