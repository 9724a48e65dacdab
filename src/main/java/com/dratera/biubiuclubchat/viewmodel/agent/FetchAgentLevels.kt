/*
 * Requests seller-type agent levels from the view model's agent repository and does not use any
 * returned value.
 */
package com.dratera.biubiuclubchat.viewmodel.agent

import com.dratera.biubiuclubchat.data.enums.AgentType

/** 获取等级列表 */
class FetchAgentLevels(private val viewModel: AgentViewModel5) {
    suspend operator fun invoke() {
        viewModel.agentRepository.getAgentLevels(AgentType.SELLER)
    }
}
