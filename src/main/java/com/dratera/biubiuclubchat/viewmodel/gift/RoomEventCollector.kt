/*
 * Applies VIP level refresh events to the level progress in UI state, but only for events
 * addressed to the current user; every other event type is ignored, and each step is logged.
 */
package com.dratera.biubiuclubchat.viewmodel.gift

import com.dratera.biubiuclubchat.data.model.RoomEvent

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

import timber.log.Timber

internal class RoomEventCollector(
    private val viewModel: GiftViewModel
) : FlowCollector<RoomEvent> {
    override suspend fun emit(value: RoomEvent) {
        if (value !is RoomEvent.VipLevelRefresh) return
        // Null when no user info is loaded, which makes the check below skip the event.
        val currentUserId = viewModel.userRepository.myUserInfo.value?.userId
        Timber.d(
            "VipLevelRefresh: receiveUserId=${value.recieveUserId}, upLevelProgress=${value.upLevelProgress}, " +
                "progress=${value.upLevelProgress?.progress}, needMoreExp=${value.upLevelProgress?.needMoreExp}, " +
                "currentUserId=$currentUserId"
        )
        // Only apply the refresh when it targets the current user
        if (currentUserId == null || currentUserId.isBlank() || value.recieveUserId != currentUserId) {
            Timber.d("VipLevelRefresh skipped: receiveUserId=${value.recieveUserId}")
            return
        }
        // A null upLevelProgress applies nothing; otherwise only the level images, needed
        // experience and progress change, and other levelInfo fields are kept. Progress is scaled
        // from a percentage, so 45 becomes 0.45, with no clamping here.
        value.upLevelProgress?.let { levelProgress ->
            viewModel._uiState.update { state ->
                state.copy(
                    levelInfo = state.levelInfo.copy(
                        nowLevel = levelProgress.nowLevelImg,
                        nextLevel = levelProgress.nextLevelImg,
                        needMoreExp = levelProgress.needMoreExp.toLong(),
                        progress = levelProgress.progress.toFloat() / 100f
                    )
                )
            }
            Timber.d("VipLevelRefresh applied: nowLevelImg=${levelProgress.nowLevelImg}")
        }
    }
}
