/*
 * Collects agent info responses into the shared view model state. When a response reports at least
 * one sub-agent, it also asks the view model to load the child list.
 */
package com.dratera.biubiuclubchat.viewmodel.agent

import com.dratera.biubiuclubchat.data.response.agent.AgentInfoResponse
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

/** 代理信息流收集器 */
class AgentInfoCollector(
    private val viewModel: AgentViewModel5
) : FlowCollector<AgentInfoResponse?> {
    override suspend fun emit(value: AgentInfoResponse?) {
        handleAgentInfo(value)
    }

    private suspend fun handleAgentInfo(response: AgentInfoResponse?) {
        viewModel._uiState.update { state ->
            state.copy(agentInfo = state.agentInfo.copy(sellerInfo = response))
        }

        // A null response or null count is treated as zero, so getChildList runs only when the
        // count is 1 or more.
        val hasChildren = (response?.agentInfo?.subAgentCount ?: 0) > 0
        if (hasChildren) {
            viewModel.getChildList()
        }
    }
}
