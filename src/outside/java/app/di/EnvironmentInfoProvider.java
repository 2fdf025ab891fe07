package app.di;

import app.environment.EnvironmentInfo;
import locator.ServiceLocator;

/**
 * Each get reads from ServiceLocator. AppComponent stores this as storageProvider, and
 * BannerFactory receives it.
 */
public final class EnvironmentInfoProvider implements be.c_2 {
    @Override
    public Object get() {
        EnvironmentInfo info = ServiceLocator.getEnvironmentInfo();
        V1.b_2.j(info);
        return info;
    }
}
