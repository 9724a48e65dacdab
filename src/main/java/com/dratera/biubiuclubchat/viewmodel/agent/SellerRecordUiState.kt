package com.dratera.biubiuclubchat.viewmodel.agent

import ui.components.DateRange

/**
 * Seller record UI state
 * Compose uses immutable data to save state
 */
data class SellerRecordUiState(
    val selectedTab: Int = 0, // Current selected tab
    val selectedDateRange: DateRange = DateRange("", "", ""),
    val showDatePicker: Boolean = false, // Whether to show date picker
    val isRechargeLoading: Boolean = false, // Recharge data loading status
    val isTransferLoading: Boolean = false // Transfer data loading status
)
