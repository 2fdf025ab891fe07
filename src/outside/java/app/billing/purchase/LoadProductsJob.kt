package app.billing.purchase

import audio.focus.AudioFocusHolder
import app.billing.InAppProduct
import app.billing.Product
import app.media.MediaUtils
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlin.time.Duration

/**
 * Loads the in-app products through the [ProductLoader], retrying failures with a doubling,
 * capped back-off until everything loads successfully or the scope is cancelled.
 *
 * Between retries it waits on the back-off delay, then on the application lifecycle and on
 * the ad provider holder.
 */
class LoadProductsJob(
    private val loader: ProductLoader,
    private val products: List<Product>,
    private val scope: CoroutineScope,
) {
    suspend fun run(): List<InAppProduct> {
        // The wait doubles after each failure, d, 2d, 4d, …, until it is capped at
        // MAX_RETRY_DELAY.
        var waitAfterFail: Duration = INITIAL_RETRY_DELAY
        while (scope.isActive) {
            try {
                return loader.load(products)
            } catch (t: Throwable) {
                delay(waitAfterFail)
                waitAfterFail = (waitAfterFail * 2).coerceAtMost(MAX_RETRY_DELAY)
                // After the back-off delay, a retry also waits for a resumed lifecycle and for
                // AudioFocusHolder.await on the ad provider holder.
                MediaUtils.awaitLifecycleResumed(loader.applicationState.getLifecycle())
                AudioFocusHolder.await(loader.adProviderHolder)
                // continue -> retry from the top
            }
        }
        // Loop above is for retrying only, we don't want to repeat if the scope is inactive
        throw CancellationException()
    }
}
