package app.di;

import app.config.CompliancePresenter;
import locator.ServiceLocator;

/**
 * Each get reads from ServiceLocator. AppComponent keeps this unwrapped as configProvider.
 */
public final class CompliancePresenterProvider implements be.c_2 {
    @Override
    public Object get() {
        CompliancePresenter presenter = ServiceLocator.getCompliancePresenter();
        V1.b_2.j(presenter);
        return presenter;
    }
}
