package com.ixtenix.inventory.navidad.adapters.rtb.payloads;

/**
 * The inventory's config of an RTB adapter: the price its bid should reach and whether its banner
 * keeps the standard size instead of the adaptive one.
 */
public final class RtbAdapterPayload {
    private final Double priceTarget;
    private final Boolean disableAdaptiveBannerAdSize;

    public RtbAdapterPayload(Double priceTarget, Boolean disableAdaptiveBannerAdSize) {
        this.priceTarget = priceTarget;
        this.disableAdaptiveBannerAdSize = disableAdaptiveBannerAdSize;
    }

    public Double getPriceTarget() {
        return priceTarget;
    }

    public Boolean getDisableAdaptiveBannerAdSize() {
        return disableAdaptiveBannerAdSize;
    }
}
