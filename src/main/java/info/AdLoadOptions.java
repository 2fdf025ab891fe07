package info;

import core.IbaState;
import navidad.ads.AppServices;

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
}
