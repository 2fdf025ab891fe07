/*
 * Holds the suspended state of AdDisplayManager.showAd as a Kotlin coroutine continuation: the
 * activity, a shown flag, the state label and the last resumed result.
 */
package ads.presenter;

import android.app.Activity;

import hh.c_2;

public final class ShowAdContinuation extends c_2 {

    public final AdDisplayManager manager;

    public Activity activity;

    public boolean shown;
    public int label;
    public Object result;

    public ShowAdContinuation(AdDisplayManager manager, fh.d_2 continuation) {
        super(continuation);
        this.manager = manager;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        int flags = label;
        // Sets label's sign bit before re-entering showAd with this continuation.
        label = flags | Integer.MIN_VALUE;
        return this.manager.showAd(null, null, false, this);
    }
}
