package io.bidmachine;

/**
 * Holds the {@link BidMachineAd} it was created for.
 */
public final class BidMachineAdHolder implements AdShowListener {

    /**
     * Set once in the constructor and never replaced.
     */
    public final BidMachineAd ad;

    public BidMachineAdHolder(BidMachineAd ad) {
        this.ad = ad;
    }
}
