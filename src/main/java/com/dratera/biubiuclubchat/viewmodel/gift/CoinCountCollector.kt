/*
 * Turns each wallet emission into the coinBalance string held in UI state.
 */
package com.dratera.biubiuclubchat.viewmodel.gift

import com.dratera.biubiuclubchat.data.response.wallet.WalletResponse

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

internal class CoinCountCollector(
    private val viewModel: GiftViewModel
) : FlowCollector<WalletResponse?> {
    override suspend fun emit(value: WalletResponse?) {
        // A null wallet or a null coinCount both become "0".
        val coinBalance = value?.coinCount ?: "0"
        viewModel._uiState.update { it.copy(coinBalance = coinBalance) }
    }
}
