/*
 * Turns the outcome of an asset load into a LoadResult for the caller. On success it passes the
 * request and ad unit through. On failure it reports the error to owner first, then delivers an
 * error result.
 */
package app.ads

import app.errors.AdError
import app.errors.ErrorCode

class AssetLoadCallback(
    private val owner: AdConfig3,
    private val callback: (LoadResult) -> Unit,
    private val loaderParams: FetchRequest,
    private val requestInfo: AdUnit2
) : LoadCallback {
    
    override fun onLoadComplete(success: Boolean) {
        val appRequest = loaderParams.appRequest
        if (success) {
            val result = LoadResult(
                appRequest = appRequest,
                adUnit = requestInfo,
                error = null
            )
            callback.invoke(result)
        } else {
            val errorUrl = ErrorType.ASSET_DOWNLOAD_ERROR
            val assetId = appRequest.assetId
            // A missing asset path is reported as an empty tracking id rather than skipped.
            val path = appRequest.assetPath ?: ""

            owner.reportError(
                error = errorUrl,
                assetId = assetId,
                trackingId = path,
                reason = "ASSETS_DOWNLOAD_FAILURE"
            )

            // This result carries no requestInfo, and the callback receives it only after
            // reportError returns.
            val result = LoadResult(
                appRequest = appRequest,
                error = AdError(
                    code = ErrorCode.INVALID_RESPONSE,
                    cause = "Error parsing response"
                )
            )
            callback.invoke(result)
        }
    }
}
