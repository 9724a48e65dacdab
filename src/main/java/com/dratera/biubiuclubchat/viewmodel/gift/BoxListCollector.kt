/*
 * Pushes each emitted gift prop list into the view model's UI state, replacing propList wholesale
 * with no merging or filtering.
 */
package com.dratera.biubiuclubchat.viewmodel.gift

import com.dratera.biubiuclubchat.data.response.gift.GiftPropItem

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

internal class BoxListCollector(
    private val viewModel: GiftViewModel
) : FlowCollector<List<GiftPropItem>> {
    override suspend fun emit(value: List<GiftPropItem>) {
        viewModel._uiState.update { it.copy(propList = value) }
    }
}
