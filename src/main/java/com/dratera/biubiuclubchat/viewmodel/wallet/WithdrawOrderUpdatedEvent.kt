package com.dratera.biubiuclubchat.viewmodel.wallet

/**
 * Carries only the order id and its new status, not the updated record.
 */
data class WithdrawOrderUpdatedEvent(
    val orderId: String,
    val status: Int
)
