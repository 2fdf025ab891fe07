package ad.request;

import java.util.List;

import ads.bid.BidData;
import com.ixtenix.inventory.api.core.AdUnits;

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

    // For the dispatch family's adapters: the unit, whether the request was filled or came from the cache, and what
    // the adapter's network says of the loaded ad.
    public AdUnits adUnits;
    public boolean filled;
    public boolean cached;
    public String markup;
    public String label;
}
