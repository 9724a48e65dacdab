/*
 * Lists the actions a payroll grab screen can send, from starting and refreshing to claiming an
 * order and opening the user's own orders.
 */
package com.dratera.biubiuclubchat.viewmodel.agent

sealed interface PayrollGrabEvent {
    data object Init : PayrollGrabEvent
    data object Refresh : PayrollGrabEvent
    /**
     * This is the only event that carries data, the id of the order to claim. ConfirmClaim and
     * CancelClaim then act without an id.
     */
    data class RequestClaim(val orderId: String) : PayrollGrabEvent
    data object ConfirmClaim : PayrollGrabEvent
    data object CancelClaim : PayrollGrabEvent
    data object PayImmediately : PayrollGrabEvent
    data object DismissSuccess : PayrollGrabEvent
    data object OpenMyOrders : PayrollGrabEvent
}
