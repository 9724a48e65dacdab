package com.dratera.biubiuclubchat.database

import androidx.room.Database
import androidx.room.RoomDatabase

/**
 * The app's Room database ("chatapp_db", see DatabaseModule).
 */
@Database(entities = [ProcessedPurchase::class], version = 1, exportSchema = false)
abstract class AppDatabase : RoomDatabase() {
    abstract fun purchaseDao(): PurchaseDao
}
