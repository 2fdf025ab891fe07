/*
 * Identifies a product by id and a consumable, non-consumable or subscription type.
 */
package com.ixtenix.felis.billing.api

import androidx.annotation.Keep

interface InAppProduct {

    @Keep
    enum class InAppProductType {
        Consumable, NonConsumable, Subscription
    }

    val productId: String
    val type: InAppProductType
}
