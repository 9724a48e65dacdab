/*
 * Collects balance responses, logs whether a top-up jump link is present, and copies the balance
 * and jump data into the quota part of the view model state.
 */
package com.dratera.biubiuclubchat.viewmodel.agent

import com.dratera.biubiuclubchat.data.response.agent.AgentBalanceResponse
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update
import timber.log.Timber

/** 余额流收集器 */
class BalanceCollector(
    private val viewModel: AgentViewModel5,
) : FlowCollector<AgentBalanceResponse?> {
    override suspend fun emit(value: AgentBalanceResponse?) {
        handleBalance(value)
    }

    private fun handleBalance(response: AgentBalanceResponse?) {
        // A null emission changes nothing, so the previous balance and jump data stay on screen.
        response?.let {
            // Logs only whether the URL is non-blank, never the URL itself, plus the jump method
            // and mode.
            Timber.tag("SellerQuotaTopUp")
                .d(
                    "balance emit: quotaJumpUrl=${
                        !it.jumpData?.url.isNullOrBlank()
                    }, method=${it.jumpData?.method}, mode=${it.jumpData?.mode}"
                )
            viewModel._uiState.update { state ->
                state.copy(quota = state.quota.copy(balance = it.balance, jumpData = it.jumpData))
            }
        }
    }
}
