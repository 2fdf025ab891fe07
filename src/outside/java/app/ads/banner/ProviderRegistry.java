package app.ads.banner;

/** Holds the banner provider factory. */
public abstract class ProviderRegistry {
    /**
     * One shared factory. Each get() call still yields a new provider.
     */
    public static final BannerProviderFactory providerFactory = new BannerProviderFactory();
}
