/*
 * Plain mutable holder for one bid's fields, from ad markup and tracking URLs to price, currency
 * and seat data, which callers read and write directly. Only metadata starts non-null, and
 * isExpired checks expiresAt, in milliseconds, against the wall clock.
 */
package ads.bid;

import com.ixtenix.inventory.navidad.adapters.rtb.communication.dto.RtbResponseBody;
import com.ixtenix.inventory.navidad.adapters.rtb.payloads.RtbBidderPayload;

import java.util.HashMap;
import java.util.List;

import errors.AdError2;

public final class BidData {
    public String adId;
    public String adMarkup;
    public AdError2 adResult;
    public String bidderName;
    public List bids;
    public String campaignId;
    public String creativeId;
    public String currency;
    public String debugInfo;
    public HashMap extraParams;
    public HashMap<String, List<String>> extras;
    public List impressionUrls;
    public boolean isValid;
    public String lurl;
    public String nurl;
    public app.ads.SeatBid seatBid;
    public String seatId;
    public RtbBidderPayload payload;
    public final HashMap metadata;
    public long timestamp;
    public Double price;
    public String errorMessage;
    public double priceValue;
    public String revenuePartner;
    public long expiresAt;

    public BidData() {
        this.extras = null;
        this.errorMessage = null;
        this.extraParams = null;
        this.priceValue = 0.0;
        this.expiresAt = 0;
        this.debugInfo = null;
        this.metadata = new HashMap();
    }

    public final boolean isExpired() {
        long expiresAt = this.expiresAt;
        // A zero or negative expiresAt means no expiry, so a bid is expired only when expiresAt is
        // positive and not later than now; for example 1000 with a current time of 2000 is
        // expired, while 0 never is.
        boolean expired = expiresAt <= 0 || expiresAt > System.currentTimeMillis() ? false : true;
        return expired;
    }
}
