/*
 * Turns each permission response into the list of visible tabs and the header card flag in the
 * view model state.
 */
package com.dratera.biubiuclubchat.viewmodel.agent

import com.dratera.biubiuclubchat.data.response.agent.AgentPermissionResponse
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

/** 权限流收集器 */
class PermissionCollector(
    private val viewModel: AgentViewModel5
) : FlowCollector<AgentPermissionResponse?> {
    override suspend fun emit(value: AgentPermissionResponse?) {
        handlePermissions(value)
    }

    private fun handlePermissions(response: AgentPermissionResponse?) {
        val allowedTabs = mutableListOf<String>()

        // Only the exact value 1 grants a tab, and a null response gives an empty list. The order
        // is fixed, so recharge and exchange set to 1 give [Recharge, Exchange].
        if (response?.hasRechargeAuth == 1) allowedTabs.add("Recharge")
        if (response?.hasTransferQuotaAuth == 1) allowedTabs.add("Transfer")
        if (response?.hasPointExchangeQuotaAuth == 1) allowedTabs.add("Exchange")

        // The header card depends on the separate super-transfer flag, not on any of the tabs.
        viewModel._uiState.update { state ->
            state.copy(
                visibleTabs = allowedTabs,
                showHeaderCard = response?.hasSuperTransferAuth == 1
            )
        }
    }
}
