package info;

import core.IbaState;
import navidad.ads.AppServices;
import results.Outcome;

import java.util.Map;

/**
 * What a banner's ad request carries for the inventory: its request id, the unit and the consent
 * state it was made under.
 */
public final class AdLoadOptions {
    public int width;
    public int height;
    public int priority;
    public int version;
    public boolean isTest;
    public boolean consentGranted;
    public int requestId;
    public int maxCap;
    public String sdkId;
    public IbaState ibaState;
    public int adIndex;
    public int adCount;
    public boolean preloaded;
    public boolean cached;
    public String adUnitId;
    public Map<String, Object> extras;
    public double floorPrice;
    public AppServices appServices;
    // What the dispatch family's full-screen requests add: the unit's retry count, whether the load is a bid, the
    // user's age gate outcome and that the ad takes the whole screen.
    public int retryCount;
    public boolean bidding;
    public Outcome bidRequester;
    public boolean isFullscreen;
}
