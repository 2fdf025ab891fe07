/*
 * Receives the outcome of Unity Ads initialization and passes it to the AdSession2 callback as a
 * LoadState. It first sets the static UnityAdsInitializer.initialized flag to match the outcome.
 * Because the flag is written before invoke, the callback already sees the updated value.
 */
package ads.adapter;

import com.unity3d.ads.IUnityAdsInitializationListener;
import com.unity3d.ads.UnityAds;

import app.adapter.LoadState;
import session.AdSession2;

public final class UnityInitializationListener implements IUnityAdsInitializationListener {
    public final AdSession2 callback;

    public UnityInitializationListener(AdSession2 callback) {
        this.callback = callback;
    }

    @Override
    public final void onInitializationComplete() {
        UnityAdsInitializer unityAdsInitializer = UnityAdsInitializer.INSTANCE;
        UnityAdsInitializer.initialized = true;
        // Success has no payload, so the Wrapped state holds null.
        LoadState.Wrapped state = new LoadState.Wrapped(null);
        this.callback.invoke(state);
    }

    @Override
    public final void onInitializationFailed(UnityAds.UnityAdsInitializationError unityAdsInitializationError, String str) {
        UnityAdsInitializer unityAdsInitializer = UnityAdsInitializer.INSTANCE;
        UnityAdsInitializer.initialized = false;
        // Failure passes the error's name and message on, as the other networks' init failures do.
        LoadState.TextPair state = new LoadState.TextPair(unityAdsInitializationError.name(), str);
        this.callback.invoke(state);
    }
}
