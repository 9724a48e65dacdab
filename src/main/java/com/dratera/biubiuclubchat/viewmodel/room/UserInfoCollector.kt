/*
 * Handles a simple user info event as an invite to go on mic. The mic handler records the inviter
 * first, then the overlay's invite dialog is shown with data's nickname and avatarUrl.
 */
package com.dratera.biubiuclubchat.viewmodel.room

import com.dratera.biubiuclubchat.data.model.RoomEvent
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update
import timber.log.Timber

/**
 * 房间 (RoomViewModel2) 的 UserInfo 收集器
 */
internal class UserInfoCollector(private val viewModel: RoomViewModel2) : FlowCollector<RoomEvent.SimpleUserInfo> {

    override suspend fun emit(data: RoomEvent.SimpleUserInfo) {
        applyUserInfo(data)
    }

    suspend fun applyUserInfo(data: RoomEvent.SimpleUserInfo) {
        // This log line is written only when the dialog was already showing, meaning the info
        // updates an open dialog.
        if (viewModel._uiState.value.overlay.showInviteUpMicDialog) {
            Timber.d("[SIMPLE_USERINFO] 收到 simpleUserInfo, nickname=${data.nickname}")
        }

        viewModel.micHandler.updatePendingInviter(data)

        // 更新邀请上麦弹窗的用户信息
        viewModel._uiState.update { state ->
            state.copy(
                overlay = state.overlay.copy(
                    showInviteUpMicDialog = true,
                    inviteUpMicName = data.nickname,
                    inviteUpMicAvatar = data.avatarUrl
                )
            )
        }
    }
}
