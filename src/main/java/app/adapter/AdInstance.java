/*
 * Contract for an ad object: it is loaded with a listener and a Renderer, then presented with
 * legislation data, a session and a final callback, and it can be released.
 */
package app.adapter;

import android.app.Activity;

import callbacks.AdLoadCallback;
import app.ads.model2.LegislationData;
import session.AdSession2;

public interface AdInstance {

    /**
     * Kotlin suspend function as seen from Java: the result reaches the continuation, and the
     * returned Object may be the coroutine-suspended marker.
     */
    Object load(
            Activity activity,
            AdEventListener adEventListener,
            Renderer legislationCache,
            kotlin.coroutines.Continuation<? super kotlin.Unit> cd
    );

    void present(
            Activity activity,
            LegislationData legislationData,
            AdSession2 session,
            AdLoadCallback finalCallback
    );

    void release();

}
