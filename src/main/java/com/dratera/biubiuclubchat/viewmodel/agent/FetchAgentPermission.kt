/*
 * Requests agent permissions from the view model's agent repository and does not use any returned
 * value.
 */
package com.dratera.biubiuclubchat.viewmodel.agent

/** 获取权限 */
class FetchAgentPermission(private val viewModel: AgentViewModel5) {
    suspend operator fun invoke() {
        viewModel.agentRepository.getAgentPermission()
    }
}
