/*
 * Collects wallet responses and copies their point count into the quota part of the view model
 * state.
 */
package com.dratera.biubiuclubchat.viewmodel.agent

import com.dratera.biubiuclubchat.data.response.wallet.WalletResponse
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

/** 钱包信息流收集器 */
class WalletCollector(
    private val viewModel: AgentViewModel5,
) : FlowCollector<WalletResponse?> {
    override suspend fun emit(value: WalletResponse?) {
        handleWallet(value)
    }

    private fun handleWallet(response: WalletResponse?) {
        // Null emissions are skipped, so the last known point count stays. copy keeps the other
        // quota fields, such as the balance.
        response?.let {
            viewModel._uiState.update { state ->
                state.copy(quota = state.quota.copy(pointCount = it.pointCount))
            }
        }
    }
}
