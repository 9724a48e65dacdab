/*
 * Loads the current room's background list, lets the user select, pay for, add or delete
 * backgrounds, and saves the chosen one as the room theme. All screen state lives in one
 * RoomThemeUiState flow, changed only through copy inside update. Each request has its own loading
 * flag, so a delete, pay or save can run while the others stay idle. Deletion is two-step:
 * onDeleteTriggered stores a candidate and onDeleteConfirmed sends it. saveTheme depends on
 * selectedId, which is set by fetchBackgrounds or selectBackground, and on success it pushes the
 * background to the room controller and emits dismissEvent.
 */
package com.dratera.biubiuclubchat.viewmodel.room

import androidx.lifecycle.viewModelScope
import app.rtc.StreamRoomController
import com.dratera.biubiuclubchat.R
import com.dratera.biubiuclubchat.data.request.stream.DeleteCustomBgRequest
import com.dratera.biubiuclubchat.data.request.stream.PayCustomBgRequest
import com.dratera.biubiuclubchat.data.request.stream.StreamEditRequest
import com.dratera.biubiuclubchat.data.response.stream.RoomBackgroundItem
import com.dratera.biubiuclubchat.manager.UiEventManager
import com.dratera.biubiuclubchat.manager.UploadManager
import com.dratera.biubiuclubchat.repository.StreamRepository
import com.dratera.biubiuclubchat.viewmodel.base.BaseViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class RoomBackgroundViewModel @Inject constructor(
    private val roomStore: StreamRoomController,
    private val streamRepository: StreamRepository,
    val uploadManager: UploadManager,
    globalManager: UiEventManager
) : BaseViewModel(globalManager) {

    private val _uiState = MutableStateFlow(RoomThemeUiState())
    val uiState = _uiState.asStateFlow()
    /**
     * Created with no replay, so a dismiss emitted while nothing collects is dropped rather than
     * delivered later.
     */
    private val _dismissEvent = MutableSharedFlow<Unit>()
    val dismissEvent = _dismissEvent.asSharedFlow()

    private fun getRoomId(): String? {
        return roomStore.roomId
    }

    fun fetchBackgrounds() {
        // Fails fast with a toast when the controller holds no room response, before any loading
        // flag is set.
        val currentRoom = roomStore.response
        if (currentRoom == null) {
            showToast(R.string.not_in_room)
            return
        }

        viewModelScope.launch {
            _uiState.update { it.copy(isLoading = true) }
            val result = streamRepository.getRoomBackgrounds(currentRoom.roomId)

            result.onSuccess { response ->
                response.data?.let { data ->
                    val currentSelectedId = data.list.find { it.used == 1 }?.id ?: ""

                    _uiState.update { it.copy(
                        backgrounds = data.list,
                        customImgConfig = data.customImgConfig,
                        selectedId = currentSelectedId,
                        isLoading = false
                    ) }
                } ?: _uiState.update { it.copy(isLoading = false) }
            }.onFailure {
                // On failure, or when the response carries no data, only the spinner stops and the
                // previous list stays shown.
                _uiState.update { it.copy(isLoading = false) }
            }
        }
    }

    private fun deleteBackground(backgroundId: String) {
        viewModelScope.launch {
            _uiState.update { it.copy(isDeleteLoading = true) }

            streamRepository.deleteCustomBg(
                DeleteCustomBgRequest(backgroundId = backgroundId)
            ).onSuccess { response ->
                showToast(R.string.common_delete_success)

                // Filtering inside update works on the latest list. selectedId is left as it was,
                // so if the deleted item was selected, saveTheme stops at its lookup.
                _uiState.update { currentState ->
                    val newBackgrounds = currentState.backgrounds.filter { it.id != backgroundId }
                    currentState.copy(
                        isDeleteLoading = false,
                        backgrounds = newBackgrounds,
                        deleteCandidate = null
                    )
                }
            }.onFailure {
                // The candidate is cleared on failure too, so the confirm prompt closes either
                // way.
                _uiState.update { it.copy(isDeleteLoading = false, deleteCandidate = null) }
            }
        }
    }

    fun onDeleteTriggered(item: RoomBackgroundItem) {
        _uiState.update { it.copy(deleteCandidate = item) }
    }

    fun onDeleteDismissed() {
        _uiState.update { it.copy(deleteCandidate = null) }
    }

    fun onDeleteConfirmed() {
        // Does nothing when no candidate was stored by onDeleteTriggered.
        val target = _uiState.value.deleteCandidate ?: return
        deleteBackground(target.id)
    }

    fun addBackground(imgUrl: String) {
        viewModelScope.launch {
            _uiState.update { it.copy(isSaveLoading = true) }

            streamRepository.addCustomBg(
                bgUrl = imgUrl
            ).onSuccess { response ->
                fetchBackgrounds()
                // fetchBackgrounds starts its own coroutine, so this toast and the save flag reset
                // come before the reloaded list arrives.
                showToast(R.string.operation_success)
                _uiState.update { it.copy(isSaveLoading = false) }

            }.onFailure {
                _uiState.update { it.copy(isSaveLoading = false) }
            }
        }
    }

    fun payBackground(backgroundId: String) {
        viewModelScope.launch {
            _uiState.update { it.copy(isPayLoading = true) }

            streamRepository.payCustomBg(
                PayCustomBgRequest(backgroundId = backgroundId)
            ).onSuccess { response ->
                showToast(R.string.operation_success)

                // Only the paid item changes, marked enabled (usable) locally without reloading the list.
                _uiState.update { currentState ->
                    val newBackgrounds = currentState.backgrounds.map {
                        // Items are matched by id; with enable set to 1, selectBackground accepts
                        // the paid item.
                        if (it.id == backgroundId) {
                            it.copy(enable = 1)
                        } else {
                            it
                        }
                    }

                    currentState.copy(
                        isPayLoading = false,
                        backgrounds = newBackgrounds
                    )
                }
            }.onFailure {
                _uiState.update { it.copy(isPayLoading = false) }
            }
        }
    }

    fun saveTheme() {
        // Each guard returns silently, with no toast: no room id, an empty selection, or a
        // selected id missing from the list.
        val roomId = getRoomId() ?: return
        val selectedId = _uiState.value.selectedId.takeIf { it.isNotEmpty() } ?: return

        val currentList = _uiState.value.backgrounds
        // The item is looked up before the request, so its img is what gets passed to the room
        // controller after success.
        val selectedItem = currentList.find { it.id == selectedId } ?: return

        viewModelScope.launch {
            _uiState.update { it.copy(isSaveLoading = true) }

            streamRepository.editRoom(
                StreamEditRequest(roomId = roomId, roomBackground = selectedId)
            ).onSuccess { response ->
                showToast(R.string.room_theme_save_success)

                // Only the saved background is marked as in use
                val updatedList = _uiState.value.backgrounds.map { item ->
                    if (item.id == selectedId) {
                        // Example: with a used = 1 and b used = 0, saving b gives a used = 0 and b
                        // used = 1.
                        item.copy(used = 1)
                    } else {
                        item.copy(used = 0)
                    }
                }

                _uiState.update { it.copy(isSaveLoading = false, backgrounds = updatedList) }
                // Local state is updated first, then the room controller, and only then is the
                // dismiss event emitted.
                roomStore.setRoomBackground(bgId = selectedId, bgUrl = selectedItem.img)
                _dismissEvent.emit(Unit)
            }.onFailure {
                _uiState.update { it.copy(isSaveLoading = false)  }
            }
        }
    }

    /**
     * 选中某个背景
     */
    fun selectBackground(item: RoomBackgroundItem) {
        // Items with enable == 0 cannot be selected; any other value, including 1 set by
        // payBackground, is accepted.
        if (item.enable != 0) {
            _uiState.update { it.copy(selectedId = item.id) }
        }
    }
}
