/*
 * Actions for changing wallet filters: selecting a category or date range names a record type,
 * while toggling date-filter visibility does not.
 */
package com.dratera.biubiuclubchat.viewmodel.wallet

import ui.components.DateRange

sealed class WalletFilterAction {
    data class SelectCategory(val recordType: String, val index: Int, val filter: String?) : WalletFilterAction()
    data class SetDateFilterVisible(val visible: Boolean) : WalletFilterAction()
    data class SelectDateRange(val recordType: String, val dateRange: DateRange) : WalletFilterAction()
    /**
     * ResetFilter is a singleton that carries no data.
     */
    object ResetFilter : WalletFilterAction()
}
