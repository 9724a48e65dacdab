/*
 * Pairs a billing result with the purchases reported alongside it, which may be null.
 */
package com.dratera.biubiuclubchat.manager

import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase

data class PurchaseUpdate(
    val billingResult: BillingResult,
    val purchases: List<Purchase>?
)
