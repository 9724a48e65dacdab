/*
 * Immutable snapshot of the payment channel screen: the channels shown, loading and refresh flags,
 * recharge progress, the pending jump and tip dialog, and two separate error messages.
 */
package com.dratera.biubiuclubchat.viewmodel.wallet

import com.dratera.biubiuclubchat.data.model.JumpModel
import com.dratera.biubiuclubchat.data.response.wallet.PaymentChannelItem

data class PaymentChannelUiState(
    val channels: List<PaymentChannelItem> = emptyList(),
    val isLoading: Boolean = false,
    val isRefreshing: Boolean = false,
    val errorMessage: String? = null,
    val isRecharging: Boolean = false,
    val showPaymentTipDialog: Boolean = false,
    val jumpData: JumpModel? = null,
    val errorTipsMessage: String? = null
)
