package com.ixtenix.felis.billing.api

import android.content.Context
import app.billing.impl.BillingCoreImpl

/** Loads the billing feature at process start. */
object BillingLoader {
    lateinit var billing: Billing
        private set

    fun load(context: Context) {
        billing = BillingCoreImpl().also { it.load(context) }
    }
}
