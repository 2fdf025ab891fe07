package app.ads2

import app.view.DispatchListener
import com.google.android.gms.ads.admanager.AdManagerAdView

// The paid-event registration of BannerAdListener's init (the class is built in src/main/java): it hands the banner's
// paid events to DispatchListener kind 4, which stores the revenue on the adapter's adsModel through AdMobRevenue (in
// no file).
fun registerPaidEvents(listener: BannerAdListener, placeholder: AdManagerAdView) {
        // Registered at construction, so paid events reach the adapter even before any load
        // callback.
        placeholder.setOnPaidEventListener(DispatchListener(listener, 4))
}
