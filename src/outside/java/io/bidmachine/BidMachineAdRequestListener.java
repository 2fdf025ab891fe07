/*
 * Forwards request outcomes to the owning ad only when the reporting request is the very one the
 * ad currently holds, compared by identity, so callbacks from a replaced request are dropped.
 */
package io.bidmachine;

import androidx.annotation.NonNull;

import common.BidmachineError;
import models.AuctionResultInfo;

public final class BidMachineAdRequestListener implements AdRequest.AdRequestListener {

    public final BidMachineAd ad;

    public BidMachineAdRequestListener(BidMachineAd ad) {
        this.ad = ad;
    }

    @Override
    public final void onRequestFailed(@NonNull AdRequest adRequest, @NonNull BidmachineError error) {
        if (adRequest == ad.adRequest) {
            ad.processRequestFail(error);
        }
    }

    @Override
    public final void onRequestSuccess(@NonNull AdRequest adRequest, @NonNull AuctionResultInfo auctionResult) {
        // On success only the request is passed on; the auction result argument is not forwarded.
        if (adRequest == ad.adRequest) {
            ad.processRequestSuccess(adRequest);
        }
    }

    @Override
    public final void onRequestExpired(@NonNull AdRequest adRequest) {
        if (adRequest == ad.adRequest) {
            ad.adProcessCallback.processExpired();
        }
    }
}
