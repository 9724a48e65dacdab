package com.dratera.biubiuclubchat.viewmodel.wallet

/**
 * Carries only the order id and channel, not the updated record.
 */
data class WithdrawOrderUpdatedEvent(
    val orderId: String,
    val channel: String
)
