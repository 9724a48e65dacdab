/*
 * Toggles the treasure box through the view model's handler for each Boolean received. True loads
 * the box configuration and false dismisses the box.
 */
package com.dratera.biubiuclubchat.viewmodel.room

import kotlinx.coroutines.flow.FlowCollector

/**
 * 宝箱监听器
 */
internal class TreasureBoxCollector(
    private val viewModel: RoomViewModel2
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        onTreasureBoxChanged(value)
    }

    private fun onTreasureBoxChanged(enabled: Boolean) {
        if (enabled) {
            viewModel.treasureBoxHandler.loadBoxConfig()
        } else {
            viewModel.treasureBoxHandler.dismissBox()
        }
    }
}
