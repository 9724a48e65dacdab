/*
 * Lists the user actions that the withdraw record view model's dispatch handles; each one changes
 * UI state, changes the query filters or sends a one-time effect.
 */
package com.dratera.biubiuclubchat.viewmodel.wallet

import com.dratera.biubiuclubchat.data.response.agent.WithdrawRecordResponse
import ui.components.DateRange

sealed interface WithdrawRecordIntent {
    data class ChangeTab(val type: AccountType) : WithdrawRecordIntent
    /**
     * Also closes the date picker; an all range sets both time filters to empty strings.
     */
    data class UpdateDateRange(val dateRange: DateRange) : WithdrawRecordIntent
    data class ToggleDatePicker(val show: Boolean) : WithdrawRecordIntent
    data class SelectRecord(val record: WithdrawRecordResponse?) : WithdrawRecordIntent
    /**
     * Replaces any record stored earlier under the same orderId.
     */
    data class UpdateOrder(val orderId: String, val record: WithdrawRecordResponse) : WithdrawRecordIntent
    /**
     * Sends NavigateBack through the effect channel instead of changing state.
     */
    object ConfirmAction : WithdrawRecordIntent
}
