/*
 * Runs one of two actions on an AdxInterstitialAd, chosen by kind. Kind 0 builds an
 * AdCallbackAdapter. Any other kind reports an "Adx was not initialized" load failure and returns
 * Unit.
 */
package ads.adx;

import java.lang.ref.WeakReference;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

public final class AdxTask implements Function0 {

    public final int kind;
    public final AdxInterstitialAd adapter;

    public AdxTask(AdxInterstitialAd adapter, int kind) {
        this.kind = kind;
        this.adapter = adapter;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                // The weak reference means the callback does not keep the adapter alive.
                return new AdCallbackAdapter(new WeakReference<>(this.adapter));
            default:
                AdxInterstitialAd adxAdapter = this.adapter;
                adxAdapter.getErrorMapper().getClass();
                // Code "0" maps to error type 3 in buildError.
                adxAdapter.onLoadFailed(AdxErrorMapper.buildError("0", "Adx was not initialized"));
                return Unit.INSTANCE;
        }
    }
}
