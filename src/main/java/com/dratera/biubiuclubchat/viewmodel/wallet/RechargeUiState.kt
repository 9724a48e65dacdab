/*
 * Holds one immutable snapshot of the recharge screen's data, loading flags and error.
 */
package com.dratera.biubiuclubchat.viewmodel.wallet

import com.dratera.biubiuclubchat.data.model.ErrorState
import com.dratera.biubiuclubchat.data.response.home.CarouselResponse
import com.dratera.biubiuclubchat.data.response.wallet.GoodsItem

/**
 * coinCount and pointCount are typed Any?. The defaults describe an empty state with no load,
 * refresh or error in progress.
 */
data class RechargeUiState(
    val coinCount: Any? = null,
    val pointCount: Any? = null,
    val goodsList: List<GoodsItem> = emptyList(),
    val carousel: List<CarouselResponse> = emptyList(),
    val loadingGoods: Boolean = false,
    val goodsErrorState: ErrorState? = null,
    val refreshing: Boolean = false,
    val auditMode: Boolean = false,
)
