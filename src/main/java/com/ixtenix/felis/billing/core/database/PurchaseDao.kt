package com.ixtenix.felis.billing.core.database

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import app.billing.database.PurchaseState
import app.billing.database.VerificationState
import com.ixtenix.felis.billing.core.domain.PurchaseVerificationDataImpl

@Dao
interface PurchaseDao {
    @Query("SELECT * FROM purchases")
    fun getAll(): List<Purchase>

    @Query("SELECT * FROM purchases WHERE id = :id")
    fun get(id: Long): Purchase?

    @Query("SELECT * FROM purchases WHERE pId = :productId LIMIT 1")
    fun find(productId: String): Purchase?

    @Query("SELECT * FROM purchases WHERE pId = :productId AND t = :token LIMIT 1")
    fun find(productId: String, token: String): Purchase?

    @Insert
    fun insert(purchase: Purchase): Long

    @Query("UPDATE purchases SET prS = :state WHERE id = :id")
    fun updateState(state: PurchaseState, id: Long): Int

    @Query("UPDATE purchases SET vS = :state, vD = :data WHERE id = :id")
    fun updateVerification(state: VerificationState, data: PurchaseVerificationDataImpl?, id: Long): Int

    @Query("UPDATE purchases SET vS = :state WHERE id = :id")
    fun updateVerificationState(state: VerificationState, id: Long): Int
}
