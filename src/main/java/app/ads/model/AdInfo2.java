/*
 * Immutable record of one ad's campaign, ad unit, creative, source and rank, each set once by the
 * constructor; rank is boxed and may be null.
 */
package app.ads.model;

public final class AdInfo2 {

    public final String campaignId;
    public final String adUnitId;
    public final String creativeId;
    public final String adSource;
    public final Integer rank;

    public AdInfo2(String campaignId, String adUnitId, String creativeId, String adSource, Integer rank) {
        this.campaignId = campaignId;
        this.adUnitId = adUnitId;
        this.creativeId = creativeId;
        this.adSource = adSource;
        this.rank = rank;
    }
}
