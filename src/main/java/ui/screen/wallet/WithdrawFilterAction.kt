/*
 * Defines the closed set of actions the withdraw filter section can send, as value-carrying data
 * classes or parameterless singleton objects.
 */
package ui.screen.wallet

import ui.components.DateRange

/**
 * 筛选区块动作。
 */
sealed class WithdrawFilterAction {
    /**
     * Only type is required; filter, startTime and endTime default to null when omitted.
     */
    data class UpdateFilter(
        val type: String,
        val filter: String? = null,
        val startTime: String? = null,
        val endTime: String? = null
    ) : WithdrawFilterAction()

    data class SelectDateRange(
        val type: String,
        val dateRange: DateRange
    ) : WithdrawFilterAction()

    object SimpleActionOne : WithdrawFilterAction()
    object SimpleActionTwo : WithdrawFilterAction()
    object SimpleActionThree : WithdrawFilterAction()
    object SimpleActionFour : WithdrawFilterAction()
    object SimpleActionFive : WithdrawFilterAction()

    data class ShowTimeDialog(
        val visible: Boolean
    ) : WithdrawFilterAction()

    object SimpleActionSix : WithdrawFilterAction()
}
