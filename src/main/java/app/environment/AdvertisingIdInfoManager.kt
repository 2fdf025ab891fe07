// The advertising-id manager, written from its callers: it keeps what the first commit's AdvertisingIdInfo
// last found (Amazon's settings, else Google's ad-id service).
package app.environment

import android.content.Context
import app.ads.AdvertisingIdInfo
import app.ads.AdvertisingIdResult
import app.ads.ContentProviderCache
import app.ads.GoogleAdId
import app.config.CompliancePresenter
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class AdvertisingIdInfoManager(
    context: Context,
    private val scope: CoroutineScope,
    private val ioDispatcher: CoroutineDispatcher
) {
    private val info = AdvertisingIdInfo(GoogleAdId(context), ContentProviderCache(context, context.contentResolver))

    @Volatile
    private var result: AdvertisingIdResult? = null

    // Off the main thread: Google's client refuses to be asked there, and it waits on Play services.
    fun refresh() {
        scope.launch(ioDispatcher) { result = info.fetchAdvertisingId() }
    }

    fun getAdvertisingId(compliance: CompliancePresenter): String? = result?.id
}
