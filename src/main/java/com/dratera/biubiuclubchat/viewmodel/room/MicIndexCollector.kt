/*
 * For each mic index received, applies the up-mic setting at that index as an agreed application.
 */
package com.dratera.biubiuclubchat.viewmodel.room

import kotlinx.coroutines.flow.FlowCollector

/**
 * 麦位索引监听器
 */
internal class MicIndexCollector(
    private val viewModel: RoomViewModel2
) : FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        onMicIndexChanged(value)
    }

    private suspend fun onMicIndexChanged(index: Int) {
        // The chat setting is read from the current UI state at each emission, not captured in
        // advance.
        viewModel.micHandler.applyUpMicSetting(
            index,
            viewModel._uiState.value.chatSetting,
            RoomJoinMethod.APPLY_AGREED
        )
    }
}
