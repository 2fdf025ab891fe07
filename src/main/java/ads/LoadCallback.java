package ads;

import ads.bid.BidData;

import callbacks.Executable;

import com.ysocorp.ysonetwork.YNManager;
import com.ysocorp.ysonetwork.enums.YNEnumActionError;

import errormapping.ErrorMapper;

import mraid.MraidAdView;

/**
 * kind matches AdLoader's: 0 is interstitial, 1 is rewarded, and any other value is interstitial
 * mediation. execute is used only when the owner is an MraidAdView.
 */
public final class LoadCallback implements YNManager.ActionLoad, Executable {
    public final int kind;
    public final Object owner;

    public LoadCallback(Object obj, int i) {
        this.kind = i;
        this.owner = obj;
    }

    /**
     * Any error other than None is mapped to an ad error and sent to the listener. On success the
     * bid's price becomes bidPrice.
     */
    @Override
    public final void onLoad(YNEnumActionError error) {
        switch (this.kind) {
            case 0: {
                InterstitialAdapter interstitialAdapter = (InterstitialAdapter) this.owner;
                if (error != YNEnumActionError.None) {
                    interstitialAdapter.notifyLoadFailed(ErrorMapper.toAdError(error));
                } else {
                    BidData bidData = (BidData) interstitialAdapter.rtbContextLazy.getValue();
                    Double price;
                    // A missing bid gives a null price.
                    if (bidData != null) {
                        price = bidData.price;
                    } else {
                        price = null;
                    }
                    // bidPrice is set before notifyLoaded so that the result handling sees
                    // this load's price.
                    interstitialAdapter.bidPrice = price;
                    interstitialAdapter.notifyLoaded();
                }
                return;
            }
            case 1: {
                RewardedAdapter rewardedAdapter = (RewardedAdapter) this.owner;
                if (error != YNEnumActionError.None) {
                    rewardedAdapter.notifyLoadFailed(ErrorMapper.toAdError(error));
                } else {
                    // Same price as the interstitial branch. A missing bid gives null.
                    BidData bidData = (BidData) rewardedAdapter.rtbContextLazy.getValue();
                    Double price;
                    if (bidData != null) {
                        price = bidData.price;
                    } else {
                        price = null;
                    }
                    // The price must be stored before notifyLoaded runs.
                    rewardedAdapter.bidPrice = price;
                    rewardedAdapter.notifyLoaded();
                }
                return;
            }
            default: {
                InterstitialMediationAdapter interstitialMediationAdapter = (InterstitialMediationAdapter) this.owner;
                if (error != YNEnumActionError.None) {
                    interstitialMediationAdapter.notifyLoadFailed(ErrorMapper.toAdError(error));
                } else {
                    // Same price again. A missing bid leaves bidPrice null.
                    BidData bidData = (BidData) interstitialMediationAdapter.rtbContextLazy.getValue();
                    Double price;
                    if (bidData != null) {
                        price = bidData.price;
                    } else {
                        price = null;
                    }
                    interstitialMediationAdapter.bidPrice = price;
                    interstitialMediationAdapter.notifyLoaded();
                }
                return;
            }
        }
    }

    @Override
    public void execute(Object obj) {
        String html = (String) obj;
        MraidAdView mraidAdView = (MraidAdView) this.owner;
        mraidAdView.listener.onLoaded(mraidAdView, html);
    }
}
