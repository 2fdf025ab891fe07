package app.billing.purchase

import com.android.billingclient.api.BillingResult

/** A Play Billing call that answered with an error response code. */
class BillingClientException(val responseCode: Int, message: String) : Exception(message) {
    constructor(result: BillingResult) : this(result.responseCode, "${result.responseCode}: ${result.debugMessage}")
}
