package app.billing.impl

import analytics.Analytics
import app.billing.PurchaseUpdateHandler
import javax.inject.Provider

class PurchaseUpdateHandlerFactory(private val analytics: Provider<*>) : Provider<PurchaseUpdateHandler> {
    override fun get() = PurchaseUpdateHandler(analytics.get() as Analytics)
}
