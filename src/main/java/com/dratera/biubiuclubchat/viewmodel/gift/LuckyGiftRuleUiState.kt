/*
 * Screen state for text content loaded by type. isFirstLoad and whether content is empty decide
 * between full loading and refreshing.
 */
package com.dratera.biubiuclubchat.viewmodel.gift

import com.dratera.biubiuclubchat.data.model.ErrorState

data class LuckyGiftRuleUiState(
    val isLoading: Boolean = false,             // 初始加载时
    val isRefreshing: Boolean = false,          // 已有内容时显示顶部进度条
    val content: String = "",                   // 页面内容
    val errorState: ErrorState? = null,         // 错误信息
    val isFirstLoad: Boolean = true             // 首次加载标志
)
