package ads.renderer;

/**
 * One ad verification entry as the renderer reads it: the script url (primary), the framework
 * (secondary, "omid"), the vendor key (tertiary) and the verification parameters (extra).
 */
public final class DisplayAd {
    public final Object primary;
    public final Object secondary;
    public final Object tertiary;
    public final Object extra;

    public DisplayAd(Object primary, Object secondary, Object tertiary, Object extra) {
        this.primary = primary;
        this.secondary = secondary;
        this.tertiary = tertiary;
        this.extra = extra;
    }
}
