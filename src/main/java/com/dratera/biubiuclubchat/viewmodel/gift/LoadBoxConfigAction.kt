/*
 * Fetches the configuration for one box type and caches it in UI state under that type's key; a
 * failed call or an unsuccessful response leaves state unchanged.
 */
package com.dratera.biubiuclubchat.viewmodel.gift

import com.dratera.biubiuclubchat.data.model.SendGiftScenario
import com.dratera.biubiuclubchat.data.request.gift.BoxConfigRequest

import kotlinx.coroutines.flow.update

internal class LoadBoxConfigAction(
    private val viewModel: GiftViewModel,
    private val scenario: SendGiftScenario,
    private val key: String
) {
    suspend fun run() {
        // Non-room scenarios send roomId "0".
        val roomId = if (scenario is SendGiftScenario.Room) scenario.roomId else "0"
        val result = viewModel.giftRepository.getBoxConfig(
            BoxConfigRequest(
                roomId = roomId,
                boxType = key
            )
        )
        result.onSuccess { response ->
            if (response.isSuccess && response.data != null) {
                // The map is copied so a new map replaces the old one; entries for other keys
                // stay, and a repeated key is overwritten.
                val configs = viewModel._uiState.value.boxConfigs.toMutableMap()
                configs[key] = response.data
                viewModel._uiState.update { it.copy(boxConfigs = configs) }
            }
        }
    }
}
