/*
 * Setup contract for an ad adapter: a suspend-style initialize that takes a continuation, plus
 * queries for readiness and ad settings.
 */
package app.adapter;

import android.content.Context;

import app.ads.model2.CreativeApi;

public interface AdapterInitializer {

    boolean isInitialized();

    CreativeApi getAdSettings();

    Object initialize(Context context, kotlin.coroutines.Continuation<Object> continuation);

}
