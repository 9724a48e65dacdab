/*
 * Tracks which order is waiting for claim confirmation, whether that confirmation is loading, and
 * any success message to show.
 */
package com.dratera.biubiuclubchat.viewmodel.agent

data class PayrollGrabUiState(
    val confirmingOrderId: String? = null,
    val isConfirmLoading: Boolean = false,
    val claimSuccessMessage: String? = null
)
