package com.ixtenix.felis.billing.core.domain

import org.json.JSONObject

/** The verification server's answer: whether the purchase is valid [a], and its data [c]. */
data class PurchaseVerificationDataImpl(val a: Boolean, val c: String?) {
    fun toJson(): String = JSONObject().put("v", a).putOpt("d", c).toString()

    companion object {
        fun fromJson(json: String): PurchaseVerificationDataImpl =
            JSONObject(json).let { PurchaseVerificationDataImpl(it.getBoolean("v"), it.optString("d").ifEmpty { null }) }
    }
}
