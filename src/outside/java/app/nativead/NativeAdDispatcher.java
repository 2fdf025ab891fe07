/*
 * Runnable that passes a stored native ad and its AdInfo to one of two static LevelPlayNativeAd
 * methods. Action 0 calls d, and any other action calls f.
 */
package app.nativead;

import com.ironsource.mediationsdk.ads.nativead.LevelPlayNativeAd;
import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo;

public final class NativeAdDispatcher implements Runnable {

    public final int action;
    public final LevelPlayNativeAd nativeAd;
    public final AdInfo adInfo;

    public NativeAdDispatcher(LevelPlayNativeAd levelPlayNativeAd, AdInfo adInfo, int action) {
        this.action = action;
        this.nativeAd = levelPlayNativeAd;
        this.adInfo = adInfo;
    }

    @Override
    public final void run() {
        // The action is final, so repeated runs of the same instance always call the same method.
        switch (action) {
            case 0:
                LevelPlayNativeAd.d(nativeAd, adInfo);
                break;
            default:
                LevelPlayNativeAd.f(nativeAd, adInfo);
                break;
        }
    }
}
