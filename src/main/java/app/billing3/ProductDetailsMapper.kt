/*
 * Converts billing-library product details into SDK product details, taking each product's type
 * from a caller-supplied product list. Subscriptions are priced from the pricing phases of their
 * first offer. Trial values are taken only when the phase before the last has a nonzero price.
 * Every other type is priced from its one-time purchase offer. Amounts are converted from micros
 * to currency units by dividing by one million, and the intermediate PriceDetails value carries
 * the five price fields into the SDK object.
 */
package app.billing3

import app.billing.Product
import com.android.billingclient.api.ProductDetails
import com.ixtenix.felis.billing.api.InAppProduct
import com.ixtenix.felis.billing.core.domain.SdkProductDetails

internal object ProductDetailsMapper {
    @JvmStatic
    fun List<ProductDetails>?.toSdkProductDetails(
        products: List<Product>
    ): List<SdkProductDetails> {
        // If two products share an id, the later one's type wins. A details entry whose id is
        // absent here makes checkNotNull throw IllegalStateException, which fails the whole
        // mapping.
        val productIdsWithType = products.associateBy({ it.id }, { it.type })

        // A null receiver list maps to an empty list through the trailing elvis.
        return this?.map { details ->
            val type = checkNotNull(productIdsWithType[details.productId]) {
                "Can't find product type for '${details.productId}'"
            }
            val priceDetails =
                when (type) {
                    InAppProduct.InAppProductType.Subscription -> {
                        // Only the first offer is read. A null offer list throws
                        // IllegalStateException here, while an empty list throws from first()
                        // before the check runs.
                        val subscription =
                            checkNotNull(details.subscriptionOfferDetails?.first()) {
                                "Subscriptions offers are not available for: '${details.productId}'"
                            }
                        subscription.pricingPhases.pricingPhaseList.let {
                            // With several pricing phases, the price comes from the last phase and
                            // the trial values come from the phase before it.
                            if (it.size > 1) {
                                val trialPhase = it[it.size - 2]
                                val trialFormattedPrice: String? = trialPhase.run {
                                    // A trial phase with zero micros yields null trial values. For
                                    // example, phases [0, 9_990_000] give price 9.99 and no trial,
                                    // while [0, 1_990_000, 9_990_000] give trial 1.99 and price
                                    // 9.99.
                                    if (priceAmountMicros > 0) {
                                        formattedPrice
                                    } else {
                                        null
                                    }
                                }
                                val trialPriceAmount: Double? = trialPhase.run {
                                    if (priceAmountMicros > 0) {
                                        priceAmountMicros.div(1_000_000.0)
                                    } else {
                                        null
                                    }
                                }
                                it.last().run {
                                    PriceDetails(
                                        formattedPrice,
                                        priceAmountMicros / 1_000_000.0,
                                        priceCurrencyCode,
                                        trialFormattedPrice,
                                        trialPriceAmount
                                    )
                                }
                            } else {
                                // A single phase means there is no trial, so both trial fields are
                                // null.
                                it.first().run {
                                    PriceDetails(
                                        formattedPrice,
                                        priceAmountMicros / 1_000_000.0,
                                        priceCurrencyCode,
                                        null,
                                        null
                                    )
                                }
                            }
                        }
                    }

                    else -> {
                        // Any type other than Subscription is read as a one-time purchase, and
                        // missing one-time offer details throw IllegalArgumentException.
                        requireNotNull(details.oneTimePurchaseOfferDetails).let {
                            PriceDetails(
                                it.formattedPrice,
                                it.priceAmountMicros / 1_000_000.0,
                                it.priceCurrencyCode,
                                null,
                                null
                            )
                        }
                    }
                }

            // The currency code is passed last here, unlike its third position in PriceDetails.
            SdkProductDetails(
                details.productId,
                priceDetails.formattedPrice,
                priceDetails.priceAmount,
                priceDetails.trialFormattedPrice,
                priceDetails.trialPriceAmount,
                priceDetails.priceCurrencyCode
            )
        } ?: emptyList()
    }

    data class PriceDetails(
        val formattedPrice: String,
        val priceAmount: Double,
        val priceCurrencyCode: String,
        val trialFormattedPrice: String?,
        val trialPriceAmount: Double?
    )
}
