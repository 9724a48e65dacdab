/*
 * Handles room moderation and settings actions. A header click stores either a pending confirm
 * action or a dialog flag in the UI state. A confirm or selection call then clears that flag and
 * sends one admin-manage request through the repository. Construction starts collecting the room
 * controller's cloud state through RoomStateCollector into the same state flow. Server snapshots
 * and successful local setting changes therefore both write the current recommend-top and
 * video-clarity values.
 */
package com.dratera.biubiuclubchat.viewmodel.room

import com.dratera.biubiuclubchat.R
import com.dratera.biubiuclubchat.data.request.stream.StreamAdminManageRequest
import com.dratera.biubiuclubchat.manager.UiEventManager
import com.dratera.biubiuclubchat.repository.StreamRepository
import com.dratera.biubiuclubchat.viewmodel.base.BaseViewModel
import app.rtc.StreamRoomController
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import javax.inject.Inject

@HiltViewModel
class RoomAdminViewModel @Inject constructor(
    private val roomStore: StreamRoomController,
    private val streamRepository: StreamRepository,
    globalManager: UiEventManager
) : BaseViewModel(globalManager)
{
    /**
     * Internal rather than private so RoomStateCollector can update it from outside the class,
     * while the UI only sees the read-only uiState.
     */
    internal val _uiState = MutableStateFlow(RoomSuperAdminUiState())
    val uiState: StateFlow<RoomSuperAdminUiState> = _uiState.asStateFlow()

    init {
        // Collection lasts as long as viewModelScope, and every emitted RoomState overwrites the
        // settings fields with the server's values.
        viewModelScope.launch {
            roomStore.cloudState.collect(
                RoomStateCollector(this@RoomAdminViewModel)
            )
        }
    }


    // ==================== 加载 ====================

    // 像后台请求模块，要执行什么后台模块就是看参数
    private fun executeAdminManage(
        action: Int,
        value: Int? = null,
        videoClarity: Int? = null
    ) {
        // The controller's response is read once, before launching. With no room joined, the
        // action ends with a toast, and neither a request nor the loading flag happens.
        val roomInfo = roomStore.response
        if (roomInfo == null) {
            showToast(R.string.not_in_room)
            return
        }
        // Only BLOCK_ANCHOR targets a user: it sends the room owner's id as userId and leaves
        // roomId null. Every other action sends roomId and a null userId.
        val targetAnchorId = when (action) {
            RoomModerationAction.BLOCK_ANCHOR.type -> roomInfo.roomInfo.roomUserId
            else -> null
        }
        viewModelScope.launch {
            _uiState.update { it.copy(isLoading = true) }
            val request = StreamAdminManageRequest(
                roomId = if (action == RoomModerationAction.BLOCK_ANCHOR.type) null else roomInfo.roomId,
                userId = targetAnchorId,
                type = action,
                recommendTop = value,
                videoClarity = videoClarity
            )
            // The loading flag set above stays true until this suspend call returns.
            val result = streamRepository.adminManage(request)
            if (result.isSuccess) {
                showToast(R.string.operation_success)
                // For MODIFY_SETTINGS, only the argument actually passed changes local state. For
                // example, selectRoomTop(1) sends recommendTop=1 and videoClarity=null, so
                // currentVideoClarity keeps its old value.
                if (action == RoomModerationAction.MODIFY_SETTINGS.type) {
                    _uiState.update {
                        it.copy(
                            currentRecommendTop = value ?: it.currentRecommendTop,
                            currentVideoClarity = videoClarity ?: it.currentVideoClarity
                        )
                    }
                }
            }
            // The flag is cleared after both success and failure. A failed result shows no toast
            // here.
            _uiState.update { it.copy(isLoading = false) }
        }
    }


    // ==================== 弹窗管理 ====================

    fun hideRoomTopDialog() {
        _uiState.update { it.copy(showRoomTopDialog = false) }
    }

    fun hideSuperAdminConfirmDialog() {
        // A null action means no confirm dialog is shown, since the dialog's visibility and the
        // pending action share this one field.
        _uiState.update { it.copy(showSuperAdminConfirmDialog = null) }
    }

    fun hideVideoClarityDialog() {
        _uiState.update { it.copy(showVideoClarityDialog = false) }
    }


    // ==================== Header 点击 ====================

    fun onBanRoomClick() {
        // The action stays stored in state until confirmSuperAdminAction reads it back.
        _uiState.update { it.copy(showSuperAdminConfirmDialog = RoomModerationAction.BAN_ROOM) }
    }

    fun onBlockAnchorClick() {
        _uiState.update { it.copy(showSuperAdminConfirmDialog = RoomModerationAction.BLOCK_ANCHOR) }
    }

    fun onRoomTopClick() {
        _uiState.update { it.copy(showRoomTopDialog = true) }
    }

    fun onVideoClarityClick() {
        _uiState.update { it.copy(showVideoClarityDialog = true) }
    }

    fun onWarnAnchorClick() {
        _uiState.update { it.copy(showSuperAdminConfirmDialog = RoomModerationAction.WARN) }
    }


    // ==================== 弹窗确认 ====================

    fun confirmSuperAdminAction() {
        // 这里是通过状态的局部来传递动作
        val action = _uiState.value.showSuperAdminConfirmDialog ?: return
        // Hiding first clears the pending action, so a repeated confirm call returns early instead
        // of sending the request twice.
        hideSuperAdminConfirmDialog()
        executeAdminManage(action.type)
    }

    fun selectRoomTop(isTop: Int) {
        hideRoomTopDialog()
        // isTop is forwarded unchanged as the request's recommendTop.
        executeAdminManage(RoomModerationAction.MODIFY_SETTINGS.type, value = isTop)
    }

    fun selectVideoClarity(clarity: Int) {
        hideVideoClarityDialog()
        // Only videoClarity is set, so the request carries a null recommendTop.
        executeAdminManage(RoomModerationAction.MODIFY_SETTINGS.type, videoClarity = clarity)
    }
}
