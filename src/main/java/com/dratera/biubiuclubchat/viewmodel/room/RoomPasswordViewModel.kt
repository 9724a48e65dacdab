/*
 * Sets or removes the current stream room's password with the repository's edit call and mirrors
 * the outcome in a StateFlow of UI state plus a one-shot dismiss event. The starting state is read
 * once from the room controller when the view model is built. Each action returns early while a
 * request is loading, sets isLoading before the request and clears it on either outcome. On
 * success it also updates the controller's password status, shows a toast and emits dismissEvent.
 */
package com.dratera.biubiuclubchat.viewmodel.room

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.rtc.StreamRoomController
import com.dratera.biubiuclubchat.R
import com.dratera.biubiuclubchat.data.request.stream.StreamEditRequest
import com.dratera.biubiuclubchat.manager.UiEventManager
import com.dratera.biubiuclubchat.repository.StreamRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class RoomPasswordViewModel @Inject constructor(
    private val roomStore: StreamRoomController,
    private val streamRepository: StreamRepository,
    private val globalManager: UiEventManager
) : ViewModel() {

    private val _uiState = MutableStateFlow(RoomPasswordUiState())
    val uiState: StateFlow<RoomPasswordUiState> = _uiState.asStateFlow()

    /**
     * With no replay, an event emitted while nothing is collecting is dropped rather than kept for
     * later subscribers.
     */
    private val _dismissEvent = MutableSharedFlow<Unit>()
    val dismissEvent = _dismissEvent.asSharedFlow()

    init {
        val currentInfo = roomStore.roomInfo
        // Missing room info counts as an unlocked room, so the set-password view is shown first;
        // only isPassRoom == 1 is treated as locked.
        val isPass = (currentInfo != null && currentInfo.isPassRoom == 1)
        _uiState.update {
            it.copy(
                isPassRoom = isPass,
                showSetPasswordView = !isPass
            )
        }
    }

    fun setRoomPassword(password: String) {
        val roomId = roomStore.roomId
        // While a request is pending, repeated calls do nothing; with no room id, nothing is sent.
        if (roomId == null || _uiState.value.isLoading) return
        viewModelScope.launch {
            // ✅ 请求发起前：显示加载圈
            _uiState.update { it.copy(isLoading = true) }

            val request = StreamEditRequest(
                roomId = roomId,
                roomPass = password
            )
            val result = streamRepository.editRoom(request)
            result
                .onSuccess { response ->
                    globalManager.emitToast(R.string.room_password_set_success)
                    //更新公开房间状态
                    roomStore.setRoomPasswordStatus(true)
                    _uiState.update {
                        it.copy(
                            isPassRoom = true,
                            isLoading = false,
                            showSetPasswordView = false
                        )
                    }
                    _dismissEvent.emit(Unit)
                }
            // On failure only the loading flag is cleared: the password state and the visible view
            // stay as they were, and no toast is shown here.
            result.onFailure {
                _uiState.update { it.copy(isLoading = false) }
            }
        }
    }

    /**
     * Only switches the view; nothing is sent until setRoomPassword is called.
     */
    fun switchToSetPassword() {
        _uiState.update { it.copy(showSetPasswordView = true) }
    }

    fun unlockRoom() {
        val roomId = roomStore.roomId
        if (roomId == null || _uiState.value.isLoading) return
        viewModelScope.launch {
            // ✅ 请求发起前：显示加载圈
            _uiState.update { it.copy(isLoading = true) }

            // Same edit request as setRoomPassword but with an empty roomPass; on success the
            // state marks the room unlocked and goes back to the set-password view.
            val request = StreamEditRequest(
                roomId = roomId,
                roomPass = ""
            )
            val result = streamRepository.editRoom(request)
            result
                .onSuccess { response ->
                    globalManager.emitToast(R.string.room_password_unlock_success)
                    roomStore.setRoomPasswordStatus(false)
                    _uiState.update {
                        it.copy(
                            isPassRoom = false,
                            isLoading = false,
                            showSetPasswordView = true
                        )
                    }
                    _dismissEvent.emit(Unit)
                }
            result.onFailure {
                _uiState.update { it.copy(isLoading = false) }
            }
        }
    }
}
