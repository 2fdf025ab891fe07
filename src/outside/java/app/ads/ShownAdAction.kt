package app.ads

import app.events.AdCacheState
import app.events.ShowOptions
import app.events.ShownAd
import app.placement.AdData

/** Reports the ad as shown to the listener, with the [AdCacheState.NO_CACHED_AD] code. */
class ShownAdAction(
  private val adShowListener: AdListenerAdapter,
  private val ad: AdData,
) : () -> Unit {

  override fun invoke() {
    // Passes null as the first value, so only the ad data accompanies this report.
    val shownAd = ShownAd(null, ad)
    val showOptions = ShowOptions(AdCacheState.NO_CACHED_AD)
    adShowListener.onAdShown(shownAd, showOptions)
  }
}
