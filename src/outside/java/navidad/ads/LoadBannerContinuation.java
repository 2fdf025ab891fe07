/*
 * Continuation for the banner load that stores a resumed result and calls
 * O7AdsNavidad.loadBanner$suspendImpl again, passing itself.
 */
package navidad.ads;

import android.app.Activity;

import adrequest.AdRequest;

import app.ads.model2.AdModeEnum;

import com.ixtenix.inventory.navidad.O7AdsNavidad;

import coroutine.Continuation;
import coroutine.impl.ContinuationImpl;

public final class LoadBannerContinuation extends ContinuationImpl {
    public O7AdsNavidad savedNavidad;
    public Activity activity;
    public AdModeEnum adMode;
    public AdRequest adRequest;
    public Object result;
    public final O7AdsNavidad navidad;
    public int label;

    public LoadBannerContinuation(O7AdsNavidad o7AdsNavidad, Continuation continuation) {
        super(continuation);
        this.navidad = o7AdsNavidad;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the sign bit and keeps the lower bits; for example, label 2 becomes 0x80000002.
        this.label |= Integer.MIN_VALUE;
        // Null is passed for the activity, ad mode and request parameters, so the resumed call can
        // reach those values only through this object's fields.
        return O7AdsNavidad.loadBanner$suspendImpl(this.navidad, null, null, null, this);
    }
}
