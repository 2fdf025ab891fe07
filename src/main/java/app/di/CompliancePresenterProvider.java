/*
 * Each get fetches the compliance presenter from ServiceLocator, and Dagger's null check throws if
 * it is missing; AppComponent stores it as configProvider.
 */
package app.di;

import app.config.CompliancePresenter;
import locator.ServiceLocator;

public final class CompliancePresenterProvider implements dagger.internal.Factory {
    @Override
    public Object get() {
        CompliancePresenter presenter = ServiceLocator.getCompliancePresenter();
        dagger.internal.Preconditions.checkNotNullFromProvides(presenter);
        return presenter;
    }
}
