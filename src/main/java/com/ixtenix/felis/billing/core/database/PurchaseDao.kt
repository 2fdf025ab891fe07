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
    suspend fun getAll(): List<Purchase>

    @Query("SELECT * FROM purchases WHERE id = ?")
    suspend fun get(id: Long): Purchase?

    @Query("SELECT * FROM purchases WHERE pId = ? LIMIT 1")
    suspend fun find(productId: String): Purchase?

    @Query("SELECT * FROM purchases WHERE pId = ? AND t = ? LIMIT 1")
    suspend fun find(productId: String, token: String): Purchase?

    @Insert
    suspend fun insert(purchase: Purchase): Long

    @Query("UPDATE purchases SET prS = ? WHERE id = ?")
    suspend fun updateState(state: PurchaseState, id: Long): Int

    @Query("UPDATE purchases SET vS = ?, vD = ? WHERE id = ?")
    suspend fun updateVerification(state: VerificationState, data: PurchaseVerificationDataImpl?, id: Long): Int

    @Query("UPDATE purchases SET vS = ? WHERE id = ?")
    suspend fun updateVerificationState(state: VerificationState, id: Long): Int
}
