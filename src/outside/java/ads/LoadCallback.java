package ads;

import ads.bid.BidData;

import callbacks.Executable;

import com.ixtenix.inventory.navidad.adapters.rtb.communication.dto.RtbResponseBody;
import com.ysocorp.ysonetwork.YNManager;
import com.ysocorp.ysonetwork.enums.YNEnumActionError;

import errormapping.ErrorMapper;

import java.util.List;

import listutils.ListUtils;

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
     * first bid's price becomes ecpmFloor.
     */
    @Override
    public final void onLoad(YNEnumActionError error) {
        switch (this.kind) {
            case 0: {
                InterstitialAdapter interstitialAdapter = (InterstitialAdapter) this.owner;
                if (error != YNEnumActionError.None) {
                    interstitialAdapter.dispatchListener(ErrorMapper.toAdError(error));
                } else {
                    BidData bidData = (BidData) interstitialAdapter.rtbContextLazy.getValue();
                    RtbResponseBody.SeatBid seatBid;
                    List<RtbResponseBody.SeatBid.Bid> bids;
                    RtbResponseBody.SeatBid.Bid firstBid;
                    Double price;
                    // Every link may be missing. A null bid data, seat bid or bid list, or an
                    // empty list, gives a null price.
                    if (bidData != null && (seatBid = bidData.seatBid) != null && (bids = seatBid.getBid()) != null
                            && (firstBid = (RtbResponseBody.SeatBid.Bid) ListUtils.firstOrNull(bids)) != null) {
                        price = firstBid.getPrice();
                    } else {
                        price = null;
                    }
                    // ecpmFloor is set before handleLoadResult so that the result handling sees
                    // this load's price.
                    interstitialAdapter.ecpmFloor = price;
                    interstitialAdapter.handleLoadResult();
                }
                return;
            }
            case 1: {
                RewardedAdapter rewardedAdapter = (RewardedAdapter) this.owner;
                if (error != YNEnumActionError.None) {
                    rewardedAdapter.dispatchListener(ErrorMapper.toAdError(error));
                } else {
                    // Same price extraction as the interstitial branch. A missing link or an empty
                    // bid list gives null.
                    BidData bidData = (BidData) rewardedAdapter.rtbContextLazy.getValue();
                    RtbResponseBody.SeatBid seatBid;
                    List<RtbResponseBody.SeatBid.Bid> bids;
                    RtbResponseBody.SeatBid.Bid firstBid;
                    Double price;
                    if (bidData != null && (seatBid = bidData.seatBid) != null && (bids = seatBid.getBid()) != null
                            && (firstBid = (RtbResponseBody.SeatBid.Bid) ListUtils.firstOrNull(bids)) != null) {
                        price = firstBid.getPrice();
                    } else {
                        price = null;
                    }
                    // The floor must be stored before handleLoadResult runs.
                    rewardedAdapter.ecpmFloor = price;
                    rewardedAdapter.handleLoadResult();
                }
                return;
            }
            default: {
                InterstitialMediationAdapter interstitialMediationAdapter = (InterstitialMediationAdapter) this.owner;
                if (error != YNEnumActionError.None) {
                    interstitialMediationAdapter.dispatchListener(ErrorMapper.toAdError(error));
                } else {
                    // Same extraction again. A missing link or an empty bid list leaves ecpmFloor
                    // null.
                    BidData bidData = (BidData) interstitialMediationAdapter.rtbContextLazy.getValue();
                    RtbResponseBody.SeatBid seatBid;
                    List<RtbResponseBody.SeatBid.Bid> bids;
                    RtbResponseBody.SeatBid.Bid firstBid;
                    Double price;
                    if (bidData != null && (seatBid = bidData.seatBid) != null && (bids = seatBid.getBid()) != null
                            && (firstBid = (RtbResponseBody.SeatBid.Bid) ListUtils.firstOrNull(bids)) != null) {
                        price = firstBid.getPrice();
                    } else {
                        price = null;
                    }
                    interstitialMediationAdapter.ecpmFloor = price;
                    interstitialMediationAdapter.handleLoadResult();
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
