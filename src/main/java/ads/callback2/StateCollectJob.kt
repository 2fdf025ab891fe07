/*
 * Collects the state flow into a type 0 BannerSizeCollector; collecting a StateFlow suspends until
 * the caller is cancelled.
 */
package ads.callback2

import kotlinx.coroutines.flow.StateFlow
import largescreen.FoldState as LargeScreenState

suspend fun StateFlow<LargeScreenState>.collectState(host: InterstitialAdapter) {
    collect(BannerSizeCollector(host, 0))
}
