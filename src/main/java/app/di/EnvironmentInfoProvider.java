/*
 * Each get returns ServiceLocator's environment info after Dagger's null check; AppComponent keeps
 * it as storageProvider for TrackingClientFactory and BannerFactory.
 */
package app.di;

import app.environment.AppEnvironment;
import locator.ServiceLocator;

public final class EnvironmentInfoProvider implements dagger.internal.Factory {
    @Override
    public Object get() {
        AppEnvironment info = ServiceLocator.getEnvironmentInfo();
        dagger.internal.Preconditions.checkNotNullFromProvides(info);
        return info;
    }
}
