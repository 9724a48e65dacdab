/*
 * Holds the screen state for one withdrawal's detail: the loaded response, the loading and
 * refreshing flags, and an error text.
 */
package com.dratera.biubiuclubchat.viewmodel.wallet

import com.dratera.biubiuclubchat.data.response.agent.WithdrawDetailResponse

data class WithdrawOrderDetailUiState(
    val detailData: WithdrawDetailResponse? = null, // 提现详情数据
    val isLoading: Boolean = false, // 是否正在加载
    val isRefreshing: Boolean = false, // 是否正在刷新
    val errorMessage: String? = null // 错误信息
)
