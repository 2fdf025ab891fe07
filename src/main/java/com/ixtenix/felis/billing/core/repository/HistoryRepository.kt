package com.ixtenix.felis.billing.core.repository

import app.collections.addSynchronized
import com.ixtenix.felis.billing.core.database.Purchase
import com.ixtenix.felis.billing.core.domain.InAppProductDetails

/** The purchases verified in this process, valid or not. */
class HistoryRepository {
    class PrefsEntry(val productDetails: InAppProductDetails, val purchase: Purchase, val verified: Boolean)

    val entries = mutableListOf<PrefsEntry>()

    fun storeVerified(details: InAppProductDetails, purchase: Purchase) = entries.addSynchronized(PrefsEntry(details, purchase, true))

    fun storeUnverified(details: InAppProductDetails, purchase: Purchase) = entries.addSynchronized(PrefsEntry(details, purchase, false))
}
