package com.ixtenix.felis.billing.core.domain

import com.ixtenix.felis.billing.api.InAppProduct

/** A loaded product: its store price details [a] and its type [b]. */
data class InAppProductDetails(val a: SdkProductDetails, val b: InAppProduct.InAppProductType) {
    val productId: String get() = a.productId
}
