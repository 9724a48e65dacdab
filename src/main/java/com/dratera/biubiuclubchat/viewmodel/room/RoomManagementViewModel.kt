/*
 * Backs a room moderation screen with two paged lists, blocked users and muted users, plus a
 * room-wide mute switch. Dialogs, tab choice and per-row progress all live in one state flow that
 * UI handlers update. Confirming a pending action sends the matching request. On success the user
 * id joins a removed set and the held paging source is invalidated so the list reloads. Mute-all
 * status is read from the room controller's cloud state and written back there only after the
 * server accepts a change; otherwise the body's error message, possibly null, goes to the toast
 * emitter.
 */
package com.dratera.biubiuclubchat.viewmodel.room

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.cachedIn
import app.rtc.StreamRoomController
import app.ui.resources.AppLocalizer
import com.dratera.biubiuclubchat.R
import com.dratera.biubiuclubchat.data.request.stream.MuteAllRequest
import com.dratera.biubiuclubchat.data.request.stream.UnbanSpeakRequest
import com.dratera.biubiuclubchat.data.request.stream.UnblockUserRequest
import com.dratera.biubiuclubchat.manager.UiEventManager
import com.dratera.biubiuclubchat.network.StreamApiService
import com.dratera.biubiuclubchat.repository.pagingsource.MutedUsersPagingSource
import com.dratera.biubiuclubchat.repository.pagingsource.RoomBlacklistPagingSource
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class RoomManagementViewModel @Inject constructor(
    private val streamApiService: StreamApiService,
    private val roomStore: StreamRoomController,
    private val globalManager: UiEventManager
) : ViewModel() {
    private val _uiState = MutableStateFlow(RoomBlockSettingUiState())
    val uiState: StateFlow<RoomBlockSettingUiState> = _uiState.asStateFlow()

    /**
     * True only when isAllBanSpeak equals 1, so a missing response or room info reads as false.
     * Upstream collection stops 5 seconds after the last subscriber leaves.
     */
    val isMuteAll: StateFlow<Boolean> = roomStore.cloudState
        .map { state -> state.response?.roomInfo?.isAllBanSpeak == 1 }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), false)

    /**
     * Read afresh on every use, so each request and each newly created paging source sees the
     * controller's current room id, or an empty string when it has none.
     */
    private val roomId: String
        get() = roomStore.roomId ?: ""

    /**
     * Reads isMuteAll.value at call time and is not itself observable; before any emission it
     * yields the disabled text, since the initial value is false.
     */
    val muteAllStatusText: String
        get() = if (isMuteAll.value) AppLocalizer.getString(R.string.status_enabled) else AppLocalizer.getString(R.string.status_disabled)

    /**
     * Keeps only the most recently created source so invalidate reaches the live one; the pager
     * factory replaces this reference every time it builds a new source.
     */
    private var blacklistPagingSource: RoomBlacklistPagingSource? = null
    private var mutedUsersPagingSource: MutedUsersPagingSource? = null

    /**
     * Pages of 20 with no placeholders; cachedIn keeps loaded pages in viewModelScope so a new
     * collector reuses them instead of reloading.
     */
    val blacklistPagingData = Pager(
        config = PagingConfig(pageSize = 20, enablePlaceholders = false),
        pagingSourceFactory = {
            RoomBlacklistPagingSource(streamApiService, roomId).also { blacklistPagingSource = it }
        }
    ).flow.cachedIn(viewModelScope)

    val mutedUsersPagingData = Pager(
        config = PagingConfig(pageSize = 20, enablePlaceholders = false),
        pagingSourceFactory = {
            MutedUsersPagingSource(streamApiService, roomId).also { mutedUsersPagingSource = it }
        }
    ).flow.cachedIn(viewModelScope)

    fun onTabSelected(index: Int) {
        _uiState.update { it.copy(selectedTabIndex = index) }
    }

    fun showUnblockConfirm(userId: String, nickname: String) {
        _uiState.update {
            it.copy(
                confirmAction = ConfirmAction(
                    userId = userId,
                    nickname = nickname,
                    type = ModerationAction.UNBLOCK
                )
            )
        }
    }

    fun showUnmuteConfirm(userId: String, nickname: String) {
        _uiState.update {
            it.copy(
                confirmAction = ConfirmAction(
                    userId = userId,
                    nickname = nickname,
                    type = ModerationAction.UNMUTE
                )
            )
        }
    }

    fun dismissConfirm() {
        _uiState.update {
            it.copy(
                confirmAction = null
            )
        }
    }

    /**
     * Does nothing when no confirmation is pending. The request is only launched here, so the
     * dialog closes at once without waiting for the result; per-row progress shows through
     * loadingUserId.
     */
    fun confirmAction() {
        val action = _uiState.value.confirmAction ?: return
        when (action.type) {
            ModerationAction.UNBLOCK -> unblock(action.userId)
            ModerationAction.UNMUTE -> unmute(action.userId)
        }
        dismissConfirm()
    }

    fun showMuteAllConfirm() {
        _uiState.update { it.copy(showMuteAllConfirmDialog = true) }
    }

    fun dismissMuteAllConfirm() {
        _uiState.update { it.copy(showMuteAllConfirmDialog = false) }
    }

    /**
     * Sends 1 to turn muting on. The dialog closes once a response arrives, whatever its outcome,
     * but local status changes only on success.
     */
    fun confirmMuteAll() {
        viewModelScope.launch {
            _uiState.update { it.copy(isMuteAllLoading = true) }
            val response = streamApiService.muteAll(MuteAllRequest(roomId, 1))
            _uiState.update { it.copy(isMuteAllLoading = false, showMuteAllConfirmDialog = false) }

            if (response.isSuccessful && response.body()?.isSuccess == true) {
                roomStore.setMuteAllStatus(true)
            } else {
                globalManager.emitToast(response.body()?.errorMessage)
            }
        }
    }

    /**
     * Sends 0 to turn muting off; unlike confirmMuteAll it leaves the dialog flag untouched.
     */
    fun disableMuteAll() {
        viewModelScope.launch {
            _uiState.update { it.copy(isMuteAllLoading = true) }
            val response = streamApiService.muteAll(MuteAllRequest(roomId, 0))
            _uiState.update { it.copy(isMuteAllLoading = false) }

            if (response.isSuccessful && response.body()?.isSuccess == true) {
                roomStore.setMuteAllStatus(false)
            } else {
                globalManager.emitToast(response.body()?.errorMessage)
            }
        }

    }

    private fun unblock(userId: String) {
        viewModelScope.launch {
            // Only one id is tracked, so each operation sets it and then clears it back to null.
            _uiState.update { it.copy(loadingUserId = userId) }
            val response = streamApiService.unblockUser(UnblockUserRequest(roomId, userId))
            _uiState.update { it.copy(loadingUserId = null) }

            if (response.isSuccessful && response.body()?.isSuccess == true) {
                // The set of unblocked ids only grows here. Invalidating makes the pager build a
                // fresh source and load the blacklist again.
                _uiState.update { it.copy(removedBlockIds = it.removedBlockIds + userId) }
                blacklistPagingSource?.invalidate()
            } else {
                globalManager.emitToast(response.body()?.errorMessage)
            }
        }
    }

    private fun unmute(userId: String) {
        viewModelScope.launch {
            _uiState.update { it.copy(loadingUserId = userId) }
            val response = streamApiService.unbanSpeak(UnbanSpeakRequest(roomId, userId))
            _uiState.update { it.copy(loadingUserId = null) }

            if (response.isSuccessful && response.body()?.isSuccess == true) {
                // Same pattern as unblock, but for the muted list and its own removed set.
                _uiState.update { it.copy(removedMuteIds = it.removedMuteIds + userId) }
                mutedUsersPagingSource?.invalidate()
            } else {
                globalManager.emitToast(response.body()?.errorMessage)
            }
        }
    }

    /**
     * Replaces the whole state, dropping removed ids, pending dialogs and the selected tab, then
     * reloads both lists. Mute-all status is untouched because it comes from the controller.
     */
    fun reset() {
        _uiState.value = RoomBlockSettingUiState()
        blacklistPagingSource?.invalidate()
        mutedUsersPagingSource?.invalidate()
    }
}
