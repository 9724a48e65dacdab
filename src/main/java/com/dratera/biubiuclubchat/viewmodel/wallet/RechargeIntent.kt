/*
 * Defines the closed set of actions a recharge screen can send to its state holder. Actions that
 * carry no arguments are singleton objects, and actions that carry an account type, an id or a
 * selection are data classes. Because the interface is sealed, a `when` over it can be exhaustive.
 */
package com.dratera.biubiuclubchat.viewmodel.wallet

import com.dratera.biubiuclubchat.data.response.agent.ChildListItemResponse
import com.dratera.biubiuclubchat.data.response.wallet.PaymentCountryInfo

/**
 * Recharge MVI Intent
 */
sealed interface RechargeIntent {
    data object RefreshAll : RechargeIntent
    data object RefreshWallet : RechargeIntent
    /**
     * Only type is required. Because data class equality compares all four properties, two loads
     * that differ only in forceRefresh or code are unequal.
     */
    data class LoadPaymentChannels(
        val type: AccountType,
        val agentUserId: String? = null,
        val forceRefresh: Boolean = false,
        val code: String? = null
    ) : RechargeIntent
    /**
     * agent is nullable, so this intent can also carry no agent.
     */
    data class SetSelectedAgent(val agent: ChildListItemResponse?) : RechargeIntent
    data class SelectPayment(val type: AccountType, val paymentId: Int?) : RechargeIntent
    /**
     * fieldValue maps each form field key to the value entered; equality compares it by content.
     */
    data class SetPointPayment(
        val type: AccountType,
        val paymentId: String,
        val fieldValue: Map<String, String>
    ) : RechargeIntent
    /**
     * amountId, like paymentId in SelectPayment, is nullable and may be absent.
     */
    data class SelectAmount(val type: AccountType, val amountId: String?) : RechargeIntent
    data object TriggerMethodSheet : RechargeIntent
    data object ResetMethodSheetTrigger : RechargeIntent
    data object ShowCountryPicker : RechargeIntent
    data object DismissCountryPicker : RechargeIntent
    data class OnCountrySelected(val country: PaymentCountryInfo) : RechargeIntent
}
