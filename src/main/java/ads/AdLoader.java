/*
 * Runs a deferred ad load for one of three adapter types, chosen by kind: 0 for interstitial, 1
 * for rewarded, and any other value for interstitial mediation. Each branch casts owner to its
 * type and reads the placement key from that adapter's lazy placement data. It then starts the
 * YsoNetwork load for adUnitId with a LoadCallback given the same kind, so the callback casts
 * owner back to the matching type.
 */
package ads;

import interstitial.AdapterBase;

import com.ysocorp.ysonetwork.YsoNetwork;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import yso.data.YsoPlacementData;

public final class AdLoader implements Function0 {

    public final AdapterBase owner;
    public final String adUnitId;

    /**
     * Must agree with the runtime type of owner, or invoke throws ClassCastException.
     */
    public final int kind;

    public AdLoader(AdapterBase baseAdProvider, String str, int i) {
        this.kind = i;
        this.owner = baseAdProvider;
        this.adUnitId = str;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0: {
                InterstitialAdapter interstitialAdapter = (InterstitialAdapter) this.owner;
                InterstitialAdapter interstitialAdapter2 = interstitialAdapter;
                // getValue on the lazy creates the placement data on first use.
                YsoNetwork.interstitialLoad(((YsoPlacementData) interstitialAdapter.placementsLazy.getValue()).key, this.adUnitId, new LoadCallback(interstitialAdapter2, 0));
                return Unit.INSTANCE;
            }
            case 1: {
                RewardedAdapter rewardedAdapter = (RewardedAdapter) this.owner;
                RewardedAdapter rewardedAdapter2 = rewardedAdapter;
                // Only this branch calls rewardedLoad; kind 2 reuses interstitialLoad.
                YsoNetwork.rewardedLoad(((YsoPlacementData) rewardedAdapter.placementsLazy.getValue()).key, this.adUnitId, new LoadCallback(rewardedAdapter2, 1));
                return Unit.INSTANCE;
            }
            default: {
                InterstitialMediationAdapter interstitialMediationAdapter = (InterstitialMediationAdapter) this.owner;
                InterstitialMediationAdapter interstitialMediationAdapter2 = interstitialMediationAdapter;
                YsoNetwork.interstitialLoad(((YsoPlacementData) interstitialMediationAdapter.placementsLazy.getValue()).key, this.adUnitId, new LoadCallback(interstitialMediationAdapter2, 2));
                return Unit.INSTANCE;
            }
        }
    }
}
