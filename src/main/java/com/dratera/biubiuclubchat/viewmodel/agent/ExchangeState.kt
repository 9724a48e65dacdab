/*
 * Holds the screen state for exchanging points for coins: the loading flags, the fetched list, the
 * chosen item and whether the confirm dialog shows.
 */
package com.dratera.biubiuclubchat.viewmodel.agent

import com.dratera.biubiuclubchat.data.response.agent.PointToCoinListItemResponse

data class ExchangeState(
    val isLoading: Boolean = false,
    val pointToCoinList: List<PointToCoinListItemResponse> = emptyList(),
    val selectedItem: PointToCoinListItemResponse? = null,
    val isExchanging: Boolean = false,
    val showConfirmDialog: Boolean = false
)
