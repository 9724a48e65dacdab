/*
 * Keeps the UI state for editing a room's announcement. On creation and on reset, it copies the
 * room controller's current intro into that state. Saving sends the new text to the server through
 * the repository. Only a successful save updates the controller and sets saveSuccess, which the UI
 * clears with resetSaveSuccess.
 */
package com.dratera.biubiuclubchat.viewmodel.room

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dratera.biubiuclubchat.data.request.stream.StreamEditRequest
import com.dratera.biubiuclubchat.manager.UiEventManager
import com.dratera.biubiuclubchat.repository.StreamRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.rtc.StreamRoomController

/**
 * 房间公告编辑 ViewModel
 * 只管理公告编辑 UI 状态，RoomStore 是公告数据真相源
 */
@HiltViewModel
class RoomAnnouncementViewModel @Inject constructor(
    private val roomStore: StreamRoomController,
    private val streamRepository: StreamRepository,
    private val globalManager: UiEventManager
) : ViewModel() {

    private val _uiState = MutableStateFlow(RoomAnnouncementUiState())
    val uiState: StateFlow<RoomAnnouncementUiState> = _uiState.asStateFlow()

    init {
        // 从 RoomStore 同步当前公告内容到 UI 状态
        val current = roomStore.roomInfo?.roomIntro.orEmpty()
        _uiState.update { it.copy(announcement = current) }
    }

    /**
     * 重置为 RoomStore 中的当前公告内容
     */
    fun reset() {
        // Replaces the whole state rather than copying it, so isLoading and saveSuccess also
        // return to their defaults.
        _uiState.value = RoomAnnouncementUiState(
            announcement = roomStore.roomInfo?.roomIntro.orEmpty()
        )
    }

    /**
     * 重置保存成功状态
     */
    fun resetSaveSuccess() {
        _uiState.update { it.copy(saveSuccess = false) }
    }

    /**
     * 保存公告到服务端，并同步更新 RoomStore
     */
    fun saveAnnouncement(content: String) {
        // With no room id the save silently does nothing, and isLoading is never set.
        val roomId = roomStore.roomId ?: return
        viewModelScope.launch {
            _uiState.update { it.copy(isLoading = true) }
            val result = streamRepository.editRoom(
                StreamEditRequest(roomId = roomId, roomIntro = content)
            )
            // Both branches clear isLoading. A failure leaves saveSuccess unchanged and reports no
            // error from this view model.
            if (result.isSuccess) {
                // 成功：同步到 RoomStore 真相源
                roomStore.setRoomAnnouncement(content)
                _uiState.update { it.copy(isLoading = false, saveSuccess = true) }
            }
            // 失败：结束加载状态
            result.exceptionOrNull()?.let { _uiState.update { state -> state.copy(isLoading = false) } }
        }
    }
}
