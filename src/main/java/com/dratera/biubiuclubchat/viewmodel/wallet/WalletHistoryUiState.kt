package com.dratera.biubiuclubchat.viewmodel.wallet

/**
 * Each tab keeps its own filter state in filterMap, keyed by tab type.
 */
data class WalletHistoryUiState(
    val initialTabs: List<RechargeScreenType> = emptyList(),
    val filterMap: Map<RechargeScreenType, WalletFilterState> = emptyMap(),
    val showDateFilter: Boolean = false,
    val refreshTrigger: Int = 0
)
