package app.ads2

import app.view.DispatchListener
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.rewarded.RewardedAd

// The paid-event registration of FullScreenAdListener's constructors (the class is built in src/main/java): it hands
// the ads' paid events to DispatchListener kinds 5 and 6, which store the revenue on the adapter's adsModel through
// AdMobRevenue (in no file).
fun registerPaidEvents(listener: FullScreenAdListener, interstitial: InterstitialAd?, rewarded: RewardedAd?) {
    if (interstitial != null) {
        // Paid events are forwarded from construction onward, before the ad is shown.
        interstitial.setOnPaidEventListener(DispatchListener(listener, 5))
    }
    if (rewarded != null) {
        // Registered in the constructor so paid events are forwarded for the rewarded ad from
        // creation.
        rewarded.setOnPaidEventListener(DispatchListener(listener, 6))
    }
}
