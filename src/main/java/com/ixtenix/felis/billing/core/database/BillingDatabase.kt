package com.ixtenix.felis.billing.core.database

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.TypeConverters

@Database(entities = [Purchase::class], version = 3, exportSchema = false)
@TypeConverters(Converters::class)
abstract class BillingDatabase : RoomDatabase() {
    abstract fun purchaseDao(): PurchaseDao
}
