/*
 * Bridges AdMob's query-info generation callback to a suspended coroutine and resumes its
 * continuation once with the outcome. Type 0 resumes with the raw query string, or null on
 * failure; any other type resumes with a QueryInfoSuccess or QueryInfoFailure wrapper.
 */
package app.admob

import ads.admob2.QueryInfoFailure
import ads.admob2.QueryInfoSuccess
import com.google.android.gms.ads.query.QueryInfo
import com.google.android.gms.ads.query.QueryInfoGenerationCallback
import kotlinx.coroutines.CancellableContinuation

class QueryInfoContinuationCallback(
    private val continuation: CancellableContinuation<Any?>,
    private val callbackType: Int
) : QueryInfoGenerationCallback() {
    override fun onFailure(
        error: String,
    ) {
        // Each branch runs the superclass handler first. It then resumes only while the
        // continuation is active, so a cancelled or already resumed coroutine is not resumed
        // again.
        when (callbackType) {
            0 -> {
                super.onFailure(error)
                if (continuation.isActive) {
                    continuation.resumeWith(Result.success(null))
                }
            }

            else -> {
                super.onFailure(error)
                if (continuation.isActive) {
                    continuation.resumeWith(Result.success(QueryInfoFailure(error)))
                }
            }
        }
    }

    override fun onSuccess(info: QueryInfo) {
        when (callbackType) {
            0 -> {
                super.onSuccess(info)
                if (continuation.isActive) {
                    continuation.resumeWith(Result.success(info.query))
                }
            }

            else -> {
                super.onSuccess(info)
                if (continuation.isActive) {
                    continuation.resumeWith(Result.success(QueryInfoSuccess(info)))
                }
            }
        }
    }
}
