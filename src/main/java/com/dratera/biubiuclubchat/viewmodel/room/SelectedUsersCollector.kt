/*
 * Stores each emitted set of user ids as main.speakingUserIds in the view model's UI state,
 * replacing the previous set. While main is null, the emission is dropped rather than kept for
 * later.
 */
package com.dratera.biubiuclubchat.viewmodel.room

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

/**
 * 房间 (RoomViewModel2) 的 SelectedUsers 收集器
 */
internal class SelectedUsersCollector(private val viewModel: RoomViewModel2) : FlowCollector<Set<String>> {

    override suspend fun emit(userIds: Set<String>) {
        applySelectedUsers(userIds)
    }

    suspend fun applySelectedUsers(userIds: Set<String>) {
        viewModel._uiState.update { state ->
            state.main?.let { main ->
                state.copy(main = main.copy(speakingUserIds = userIds))
            } ?: state
        }
    }
}
