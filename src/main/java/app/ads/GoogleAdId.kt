package app.ads

import android.content.Context
import com.google.android.gms.ads.identifier.AdvertisingIdClient

/**
 * Google's advertising id, from Play services. The client throws where Play services are missing
 * (and on the main thread); AdvertisingIdInfo answers an unknown state then.
 */
internal class GoogleAdId(private val context: Context) {
    fun getResult(): AdvertisingIdResult {
        val info = AdvertisingIdClient.getAdvertisingIdInfo(context)
        // As on Amazon devices, a limited id is not passed on.
        return if (info.isLimitAdTrackingEnabled) AdvertisingIdResult(TrackingState.TRACKING_LIMITED, null)
        else AdvertisingIdResult(TrackingState.TRACKING_ENABLED, info.id)
    }
}
