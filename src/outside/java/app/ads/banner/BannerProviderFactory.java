/*
 * Provider that returns a new BannerProvider on each get call.
 */
package app.ads.banner;

import di.Provider;

/** Creates banner providers. */
public final class BannerProviderFactory implements Provider {
    @Override
    public Object get() {
        return new BannerProvider();
    }
}
