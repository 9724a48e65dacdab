package com.dratera.biubiuclubchat.viewmodel.wallet

import com.dratera.biubiuclubchat.data.response.wallet.WithdrawPreviewResponse

/**
 * 提现订单预览UI状态
 */
data class WithdrawOrderPreviewUiState(
    val previewData: WithdrawPreviewResponse? = null,
    val isLoading: Boolean = false,
    val isRefreshing: Boolean = false,
    val errorMessage: String? = null,
    val needSelectCountry: Boolean = false, // 是否需要选择国家
    val needReselectChannel: Boolean = false // 是否需要重新选择通道
)
