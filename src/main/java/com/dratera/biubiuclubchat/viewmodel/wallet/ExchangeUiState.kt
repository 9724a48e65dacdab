package com.dratera.biubiuclubchat.viewmodel.wallet

import com.dratera.biubiuclubchat.data.model.ErrorState
import com.dratera.biubiuclubchat.data.response.wallet.GoodsItem

/**
 * 兑换 UI 状态
 */
data class ExchangeUiState(
    val coinCount: Any? = null,
    val pointCount: Any? = null,
    val goodsList: List<GoodsItem> = emptyList(),
    val isLoadingGoods: Boolean = false,
    val goodsErrorState: ErrorState? = null,
    val isRefreshing: Boolean = false,
    val showConfirmDialog: Boolean = false,
    val selectedGoodsId: String? = null,
    val isExchanging: Boolean = false
)
