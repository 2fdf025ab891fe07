/*
 * Holds a banner view with its timing, size mode and a no-op default dismiss hook.
 */
package app.ads.model2

import android.view.View
import kotlin.time.Duration

public data class BannerAd(
    val adView: View,
    val displayTime: Duration,
    val reloadTime: Duration,
    val size: AdModeEnum,
    val onDismiss: () -> Unit = {}
)
