/*
 * Forwards a load request to AdDisplayManager.showAd, using a bit mask that can reset the
 * back-fill flag. A non-null handler is rejected with UnsupportedOperationException.
 */
package navidad.ads;

import android.app.Activity;

import ads.presenter.AdDisplayManager;

import adrequest.AdRequest;

import app.ads.model2.AdModeEnum;

import coroutine.Continuation;

public abstract class AdsLoaderHelper {
    public static Object load(AdsLoader me, Activity activity, AdModeEnum adsConfig, AdRequest adRequest, boolean isBackFillAd, Continuation continuation, int defaultMask, Object handler) {
        if (handler != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: load");
        }

        // Bit 8 forces false; for example, mask 8 with isBackFillAd true still passes false, and
        // any mask without bit 8 keeps the caller's value.
        boolean actualIsBackFillAd = ((defaultMask & 8) == 0) ? isBackFillAd : false;

        // me must also be an AdDisplayManager; adsConfig is not passed on.
        return ((AdDisplayManager) me).showAd(activity, adRequest, actualIsBackFillAd, continuation);
    }
}
