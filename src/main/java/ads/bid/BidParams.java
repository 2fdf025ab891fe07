/*
 * Map of optional bid identifiers built from a BidData, copying the creative, campaign and revenue
 * partner ids under fixed keys; the no-argument form starts empty.
 */
package ads.bid;

import java.util.HashMap;

public final class BidParams extends HashMap<String, Object> {
    public BidParams(BidData bidData) {
        super();
        String creativeId = bidData.creativeId;
        // Null and empty ids are skipped, so a missing key means the value was absent or blank.
        if(creativeId != null && !creativeId.isEmpty()) {
            String creativeIdKey = "creativeId";
            this.put(creativeIdKey, creativeId);
        }

        String campaignId = bidData.campaignId;
        if(campaignId != null && !campaignId.isEmpty()) {
            String campaignIdKey = "campaignId";
            this.put(campaignIdKey, campaignId);
        }

        String revenuePartner = bidData.revenuePartner;
        if(revenuePartner != null && !revenuePartner.isEmpty()) {
            String revenuePartnerKey = "revenuePartner";
            this.put(revenuePartnerKey, revenuePartner);
        }
    }

    public BidParams() {
        super();
    }
}
