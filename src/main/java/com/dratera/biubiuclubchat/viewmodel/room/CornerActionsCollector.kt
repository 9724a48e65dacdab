/*
 * Turns each Boolean it receives into a call on the view model's corner actions handler, keeping
 * no state of its own beyond the view model reference.
 */
package com.dratera.biubiuclubchat.viewmodel.room

import kotlinx.coroutines.flow.FlowCollector

/**
 * 角落操作监听器
 */
internal class CornerActionsCollector(
    private val viewModel: RoomViewModel2
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        onCornerActionsChanged(value)
    }

    private fun onCornerActionsChanged(enabled: Boolean) {
        // True enables the corner actions, and false disables them.
        if (enabled) {
            viewModel.cornerActionsHandler.enable()
        } else {
            viewModel.cornerActionsHandler.disable()
        }
    }
}
