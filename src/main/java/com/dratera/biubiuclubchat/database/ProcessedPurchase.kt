package com.dratera.biubiuclubchat.database

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A Google Play purchase the server has confirmed, kept so the same token is not verified twice.
 * processedAt (ms) lets old records be dropped.
 */
@Entity(tableName = "processed_purchases")
data class ProcessedPurchase(
    @PrimaryKey
    val purchaseToken: String,
    val productId: String,
    val userId: String,
    val processedAt: Long = System.currentTimeMillis()
)
