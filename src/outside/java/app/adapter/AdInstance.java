package app.adapter;

import android.app.Activity;

import app.ads.callback.AdLoadCallback;
import app.ads.model2.LegislationData;

/**
 * Single ad unit. present reports its outcome through finalCallback, because it returns nothing.
 */
public interface AdInstance {

    /**
     * Suspendable call: takes a continuation and returns an Object.
     */
    Object load(
            Activity activity,
            AdEventListener adEventListener,
            ConsentTargeter legislationCache,
            fh.d_2 cd
    );

    void present(
            Activity activity,
            LegislationData legislationData,
            Fh.s0_2 session,
            AdLoadCallback finalCallback
    );

    void release();

}
