/*
 * State for the wallet history screen: its record-type tabs, filter states keyed by string,
 * date-filter visibility and an integer refresh trigger.
 */
package com.dratera.biubiuclubchat.viewmodel.wallet

import com.dratera.biubiuclubchat.data.enum_.WalletRecordType

data class WalletHistoryUiState(
    val initialTabs: List<WalletRecordType> = emptyList(),
    val filterMap: Map<String, WalletFilterState> = emptyMap(),
    val isShowDateFilter: Boolean = false,
    val refreshTrigger: Int = 0
)
