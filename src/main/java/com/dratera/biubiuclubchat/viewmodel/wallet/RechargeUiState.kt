package com.dratera.biubiuclubchat.viewmodel.wallet

import com.dratera.biubiuclubchat.data.model.ErrorState

/**
 * Both counts are typed Any? and start null, so readers must check their type; the lists start
 * empty.
 */
data class RechargeUiState(
    val coinCount: Any? = null,
    val pointCount: Any? = null,
    val goodsList: List<*> = emptyList<Any?>(),
    val carousel: List<*> = emptyList<Any?>(),
    val isLoadingGoods: Boolean = false,
    val goodsErrorState: ErrorState? = null,
    val isRefreshing: Boolean = false,
    val isAuditMode: Boolean = false,
)
