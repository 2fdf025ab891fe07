/*
 * Pairs a bid outcome error with an RTB response body; the error-only constructor leaves the
 * response null until it is assigned.
 */
package ads.bid;

import com.ixtenix.inventory.navidad.adapters.rtb.communication.dto.RtbResponseBody;

import errors.AdError2;

public final class BidResponseHolder {
    public AdError2 bidResult;
    public RtbResponseBody response;

    public BidResponseHolder(AdError2 bidResult) {
        super();
        this.bidResult = bidResult;
    }

    public BidResponseHolder() {
        super();
    }
}
