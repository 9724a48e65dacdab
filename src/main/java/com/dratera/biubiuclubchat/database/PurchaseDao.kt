package com.dratera.biubiuclubchat.database

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

/**
 * Processed purchase tokens (PurchaseVerifier writes, PurchaseSyncManager reads and cleans up).
 */
@Dao
interface PurchaseDao {

    /** A token recorded again replaces its earlier record. */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(purchase: ProcessedPurchase)

    @Query("SELECT EXISTS(SELECT 1 FROM processed_purchases WHERE purchaseToken = :purchaseToken)")
    suspend fun isProcessed(purchaseToken: String): Boolean

    /** Drops records processed before [threshold] (ms). */
    @Query("DELETE FROM processed_purchases WHERE processedAt < :threshold")
    suspend fun cleanupOld(threshold: Long)
}
