/*
 * Continuation for starting banners that stores a resumed result and calls
 * O7AdsNavidad.startBanners$suspendImpl again, passing itself.
 */
package navidad.ads;

import android.app.Activity;
import android.view.ViewGroup;

import adrequest.BannerRequest;

import app.ads.model2.AdModeEnum;

import com.ixtenix.inventory.navidad.O7AdsNavidad;

import coroutine.Continuation;
import coroutine.impl.ContinuationImpl;

public final class StartBannersContinuation extends ContinuationImpl {
    public O7AdsNavidad savedNavidad;
    public Activity activity;
    public ViewGroup container;
    public AdModeEnum adMode;
    public BannerRequest bannerRequest;
    public Object result;
    public final O7AdsNavidad navidad;
    public int label;

    public StartBannersContinuation(O7AdsNavidad o7AdsNavidad, Continuation continuation) {
        super(continuation);
        this.navidad = o7AdsNavidad;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the sign bit and keeps the lower bits; for example, label 1 becomes 0x80000001.
        this.label |= Integer.MIN_VALUE;
        // Null is passed for the activity, container, ad mode and banner request parameters, so
        // the resumed call can reach those values only through this object's fields.
        return O7AdsNavidad.startBanners$suspendImpl(this.navidad, null, null, null, null, this);
    }
}
