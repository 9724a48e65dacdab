/*
 * Copies each emitted loading flag into the isLoading field of the view model state.
 */
package com.dratera.biubiuclubchat.viewmodel.agent

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

/** 加载状态流收集器 */
class LoadingCollector(
    private val viewModel: AgentViewModel5
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        handleLoading(value)
    }

    /**
     * update retries its copy when another collector writes at the same time, so their changes to
     * other fields are not lost.
     */
    private fun handleLoading(isLoading: Boolean) {
        viewModel._uiState.update { state ->
            state.copy(isLoading = isLoading)
        }
    }
}
