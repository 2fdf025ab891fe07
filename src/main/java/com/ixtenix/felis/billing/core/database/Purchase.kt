package com.ixtenix.felis.billing.core.database

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey
import app.billing.database.PurchaseState
import app.billing.database.VerificationState
import com.ixtenix.felis.billing.core.domain.PurchaseVerificationDataImpl

/** A stored purchase, a row of the purchases table (schema version 3). */
@Entity(tableName = "purchases", indices = [Index("pId"), Index("pId", "t"), Index("pId", "prS")])
data class Purchase(
    @PrimaryKey(autoGenerate = true) @ColumnInfo(name = "id") val a: Long,
    @ColumnInfo(name = "pId") val b: String,
    @ColumnInfo(name = "tId") val c: String?,
    @ColumnInfo(name = "t") val d: String,
    @ColumnInfo(name = "p") val e: String?,
    @ColumnInfo(name = "prS") val f: PurchaseState,
    @ColumnInfo(name = "vS") val g: VerificationState,
    @ColumnInfo(name = "vD") val h: PurchaseVerificationDataImpl?,
    @ColumnInfo(name = "iP") val i: Boolean,
    @ColumnInfo(name = "c") val j: String?,
    @ColumnInfo(name = "pT") val k: String?,
) {
    val id: Long get() = a
    val productId: String get() = b
    val transactionId: String? get() = c
    val token: String get() = d
}
