package ad.request;

import java.util.List;

import ads.bid.BidData;

/**
 * The inventory's request that an adapter is loaded for: its price floor, its price and the bids
 * it was made with, best first.
 */
public final class AdRequest2 {
    private final List<BidData> bids;
    private final Double floorPrice;
    private final Double price;

    public AdRequest2(List<BidData> bids, Double floorPrice, Double price) {
        this.bids = bids;
        this.floorPrice = floorPrice;
        this.price = price;
    }

    public Double getFloorPrice() {
        return floorPrice;
    }

    public Double getPrice() {
        return price;
    }

    public BidData getFirstEntry() {
        return bids == null || bids.isEmpty() ? null : bids.get(0);
    }
}
