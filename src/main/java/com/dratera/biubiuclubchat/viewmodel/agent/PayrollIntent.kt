package com.dratera.biubiuclubchat.viewmodel.agent

import ui.components.DateRange

/**
 * Actions of the payroll record list, handled by [AgentViewModel].
 */
sealed interface PayrollIntent {
    /** Reload the agent info and the records. */
    data object Refresh : PayrollIntent

    /** Filter the records by a date range. */
    data class SelectDateRange(val range: DateRange) : PayrollIntent

    /** Open an order's detail sheet. */
    data class SelectOrderId(val orderId: String) : PayrollIntent

    /** Close the detail sheet. */
    data object ClearOrderId : PayrollIntent

    data object ShowTimeFilter : PayrollIntent
    data object HideTimeFilter : PayrollIntent
}
