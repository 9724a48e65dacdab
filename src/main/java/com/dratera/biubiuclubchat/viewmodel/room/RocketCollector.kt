/*
 * Drives the view model's rocket handler from a Boolean stream. True loads rocket rewards and
 * false clears the rocket state, once for each value received.
 */
package com.dratera.biubiuclubchat.viewmodel.room

import kotlinx.coroutines.flow.FlowCollector

/**
 * 火箭监听器
 */
internal class RocketCollector(
    private val viewModel: RoomViewModel2
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        onRocketChanged(value)
    }

    private fun onRocketChanged(enabled: Boolean) {
        if (enabled) {
            viewModel.rocketHandler.loadRocketRewards()
        } else {
            viewModel.rocketHandler.clearRocketState()
        }
    }
}
