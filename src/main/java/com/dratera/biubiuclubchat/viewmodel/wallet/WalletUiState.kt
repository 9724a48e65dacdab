package com.dratera.biubiuclubchat.viewmodel.wallet

import com.dratera.biubiuclubchat.data.response.wallet.WalletFilterGroup

/**
 * 钱包页面的 UI 状态
 */
data class WalletUiState(
    val coinCount: Any? = 0,
    val pointCount: Any? = 0,
    val pointDollar: String? = null,
    val pointSwitch: Boolean = false,
    val withdrawSwitch: Boolean = false,
    val coinFilterState: WalletFilterState = WalletFilterState(), // 硬币筛选状态
    val pointFilterState: WalletFilterState = WalletFilterState(), // 积分筛选状态
    val isRefreshing: Boolean = false,
    val isLoading: Boolean = false,
    val showTimeDialog: Boolean = false, // 控制日期选择框显示
    val walletFilterGroups: List<WalletFilterGroup> = emptyList()
)
