/*
 * Backs a screen where the user in mic slot 0 edits their mic image and its on/off flag.
 * loadInitialValues must run first: it fills uiState from roomStore.response, or sets
 * shouldDismiss when room data or slot 0 is missing or slot 0's user differs from
 * roomInfo.userInfo. setLocalUri and onSwitchChange edit the state. save uploads any picked local
 * image, writes the image and flag through userRepository, then sends a MicGif event to the room's
 * IM group and calls onSuccess.
 */
package com.dratera.biubiuclubchat.viewmodel.room

import androidx.lifecycle.viewModelScope
import app.rtc.StreamRoomController
import app.upload.UploadResult2
import com.dratera.biubiuclubchat.R
import com.dratera.biubiuclubchat.data.enum_.S3UploadType
import com.dratera.biubiuclubchat.data.model.RoomEvent
import com.dratera.biubiuclubchat.data.request.user.UpdateUserInfoRequest
import com.dratera.biubiuclubchat.manager.UiEventManager
import com.dratera.biubiuclubchat.manager.UploadManager
import com.dratera.biubiuclubchat.manager.room.RoomSignalSender
import com.dratera.biubiuclubchat.repository.UserWalletRepository
import com.dratera.biubiuclubchat.viewmodel.base.BaseViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import timber.log.Timber

@HiltViewModel
class RoomMicGifViewModel @Inject constructor(
    private val userRepository: UserWalletRepository,
    private val roomStore: StreamRoomController,
    private val messageSender: RoomSignalSender,
    val uploadManager: UploadManager,
    globalManager: UiEventManager
) : BaseViewModel(globalManager) {

    /**
     * All changes go through update, so each edit copies the latest state.
     */
    private val _uiState = MutableStateFlow(RoomMicGifUiState())
    val uiState = _uiState.asStateFlow()

    private val roomId get() = roomStore.roomId

    fun loadInitialValues() {
        val response = roomStore.response
        if (response == null) {
            showToast(R.string.room_mic_gif_load_failed)
            _uiState.update { it.copy(shouldDismiss = true) }
            return
        }

        val userId = response.roomInfo.userInfo.userId
        // Only slot 0 is read; an empty mic list gives null and closes the screen.
        val myMic = response.roomInfo.micList.getOrNull(0)
        if (myMic == null) {
            showToast(R.string.room_mic_gif_load_failed)
            _uiState.update { it.copy(shouldDismiss = true) }
            return
        }

        // Example: slot 0 user "a" and room user "b" give false, so the host-only toast shows and
        // the screen closes.
        val isHost = myMic.userInfo.userId == userId
        if (!isHost) {
            showToast(R.string.room_mic_gif_host_only)
            _uiState.update { it.copy(shouldDismiss = true) }
            return
        }

        // The stored switch is an Int; only 1 maps to true, and any other value means off.
        _uiState.update {
            it.copy(
                micGif = myMic.userInfo.micGif,
                micGifSwitch = myMic.userInfo.micGifSwitch == 1
            )
        }
    }

    fun onSwitchChange(enabled: Boolean) {
        _uiState.update { it.copy(micGifSwitch = enabled) }
    }

    /**
     * isSaving stays true across both the upload and the profile update.
     */
    fun save(onSuccess: () -> Unit) {
        viewModelScope.launch {
            _uiState.update { it.copy(isSaving = true) }

            // Starts from the stored remote value and is replaced by the upload key only when a
            // local image was picked.
            var finalMicGif = uiState.value.micGif
            if (uiState.value.localUri.isNotEmpty()) {
                // The upload uses the ROOM type with a 5120 KB cap.
                val upRes = uploadManager.uploadImageFromUriSuspend(
                    uriString = uiState.value.localUri,
                    type = S3UploadType.ROOM,
                    maxSizeKB = 5120
                )
                when (upRes) {
                    is UploadResult2.Success -> finalMicGif = upRes.key
                    else -> {
                        _uiState.update { it.copy(isSaving = false) }
                        // Any result other than Success stops the save. A toast appears only for a
                        // Failure with a non-blank error; other results end silently.
                        if (upRes is UploadResult2.Failure && upRes.error.isNotBlank()) {
                            showToast(upRes.error)
                        }
                        return@launch
                    }
                }
            }

            // The boolean is sent as 1 or 0, the same form loadInitialValues reads.
            val sw = if (uiState.value.micGifSwitch) 1 else 0
            Timber.e("$finalMicGif\n${uiState.value.micGifSwitch}")
            val result = userRepository.updateUserInfo(
                UpdateUserInfoRequest(micGif = finalMicGif, micGifSwitch = sw)
            )

            // Cleared before the outcome is checked, so saving ends on both success and failure.
            _uiState.update { it.copy(isSaving = false) }

            // Both the Result and resp.isSuccess must succeed before the signal is sent and
            // onSuccess runs. If isSuccess is false, nothing is shown.
            result.onSuccess { resp ->
                if (resp.isSuccess) {
                    sendMicGifSignal(finalMicGif)
                    onSuccess()
                }
            }.onFailure { showToast(it.message) }
        }
    }

    /**
     * Reads micGifSwitch again at send time, so a toggle during the save changes the broadcast
     * flag but not the stored one.
     */
    private fun sendMicGifSignal(micGif: String) {
        // With no room data nothing is sent, even though the profile update has already succeeded.
        val response = roomStore.response ?: return
        messageSender.sendMicGif(
            imGroupId = response.imGroupId,
            event = RoomEvent.MicGif(
                userId = response.roomInfo.userInfo.userId,
                micGif = micGif,
                micGifSwitch = if (uiState.value.micGifSwitch) 1 else 0
            )
        )
    }

    /**
     * A non-empty uri forces the switch on, while an empty uri keeps the previous value. Example:
     * switch false with uri "x" gives true.
     */
    fun setLocalUri(uri: String) {
        _uiState.update {
            it.copy(
                localUri = uri,
                micGifSwitch = uri.isNotEmpty() || it.micGifSwitch
            )
        }
    }
}
