package com.ixtenix.felis.billing.core.database

import androidx.room.TypeConverter
import app.billing.database.PurchaseState
import app.billing.database.VerificationState
import com.ixtenix.felis.billing.core.domain.PurchaseVerificationDataImpl

class Converters {
    @TypeConverter fun fromPurchaseState(state: PurchaseState): Int = state.ordinal

    @TypeConverter fun toPurchaseState(code: Int): PurchaseState = PurchaseState.values()[code]

    @TypeConverter fun fromVerificationState(state: VerificationState): Int = state.ordinal

    @TypeConverter fun toVerificationState(code: Int): VerificationState = VerificationState.values()[code]

    @TypeConverter fun fromVerificationData(data: PurchaseVerificationDataImpl?): String? = data?.toJson()

    @TypeConverter fun toVerificationData(json: String?): PurchaseVerificationDataImpl? =
        json?.let(PurchaseVerificationDataImpl::fromJson)
}
