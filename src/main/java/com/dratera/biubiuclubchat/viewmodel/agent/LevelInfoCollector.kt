/*
 * Collects level info and stores each value in the agent info part of the view model state,
 * replacing the previous value.
 */
package com.dratera.biubiuclubchat.viewmodel.agent

import com.dratera.biubiuclubchat.data.response.agent.LevelInfo
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

/** 等级信息流收集器 */
class LevelInfoCollector(
    private val viewModel: AgentViewModel5
) : FlowCollector<LevelInfo> {
    override suspend fun emit(value: LevelInfo) {
        handleLevelInfo(value)
    }

    /**
     * The flow element is non-null, so every emission overwrites levelInfo, unlike the collectors
     * that skip null.
     */
    private suspend fun handleLevelInfo(info: LevelInfo) {
        viewModel._uiState.update { state ->
            state.copy(agentInfo = state.agentInfo.copy(levelInfo = info))
        }
    }
}
