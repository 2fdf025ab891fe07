package app.billing.client

import app.billing.purchase.BillingClientException
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import javax.inject.Provider

/** Turns a store answer other than OK into a [BillingClientException]. */
class ResponseMapper {
    fun check(result: BillingResult) {
        if (result.responseCode != BillingClient.BillingResponseCode.OK) throw BillingClientException(result)
    }
}

class ResponseMapperFactory : Provider<ResponseMapper> {
    override fun get() = ResponseMapper()

    companion object {
        @JvmField
        val INSTANCE = ResponseMapperFactory()
    }
}
