package app.billing2

import app.billing.di.BillingComponentHolder
import app.billing.service.BillingService
import be.c_2

class BillingServiceProvider : c_2<BillingService> {
    override fun get(): BillingService {
        // Each call asks BillingComponentHolder again, then passes the service to V1.b_2.j.
        val service = BillingComponentHolder.instance.billingServiceProvider.get()
        V1.b_2.j(service)
        return service
    }
}
