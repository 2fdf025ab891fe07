package app.billing2

import app.billing.component.BillingComponent as BillingComponentHolder
import app.billing.service.BillingService
import dagger.internal.Preconditions
import javax.inject.Provider

class BillingServiceProvider : Provider<BillingService> {
    override fun get(): BillingService {
        // Each call asks BillingComponentHolder again, then checks the service is not null.
        val service = BillingComponentHolder.instance!!.billingServiceProvider.get()
        Preconditions.checkNotNullFromProvides(service)
        return service
    }
}
