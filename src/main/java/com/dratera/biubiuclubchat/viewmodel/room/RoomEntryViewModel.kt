/*
 * Runs the room-entry flow for one screen. User actions go to RoomEntryManager, and the manager's
 * effects come back as a RoomEntryState that the UI renders as dialogs or progress. One-shot
 * navigation is sent separately through a channel. Two collectors started in init run for the
 * ViewModel's lifetime: one turns uiEvents into state or navigation, and one maps the manager's
 * loading flag to Loading or Idle. The cancel paths and a successful entry all end by sending
 * FinishEvent, and clearing the ViewModel cancels any entry still in progress.
 */
package com.dratera.biubiuclubchat.viewmodel.room

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dratera.biubiuclubchat.manager.room.RoomEffect
import com.dratera.biubiuclubchat.manager.room.RoomEntryManager
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull
import timber.log.Timber

@HiltViewModel
class RoomEntryViewModel @Inject constructor(
    private val roomGateway: RoomEntryManager
) : ViewModel() {

    private val _viewState = MutableStateFlow<RoomEntryState>(RoomEntryState.Initial)
    val viewState = _viewState.asStateFlow()

    /**
     * The buffer keeps events sent before the UI starts collecting, and receiveAsFlow hands each
     * event to only one collector, so a FinishEvent is consumed once.
     */
    private val _effect = Channel<RoomNavigationEvent>(Channel.BUFFERED)
    val effect = _effect.receiveAsFlow()

    init {
        viewModelScope.launch {
            roomGateway.uiEvents.collect { event -> handleEvent(event) }
        }

        viewModelScope.launch {
            roomGateway.isLoading.collect { isLoading ->
                Timber.d("isLoading状态：$isLoading")
                // A true loading flag replaces whatever state is showing, including an open
                // dialog.
                if (isLoading) {
                    _viewState.value = RoomEntryState.Loading
                } else {
                    // Leaving Loading is only needed if nothing else has replaced it, so a dialog
                    // state set by handleEvent is never reset to Idle.
                    if (_viewState.value is RoomEntryState.Loading) {
                        // A separate coroutine keeps the isLoading collector from being suspended
                        // by the delay. The check is repeated after 150 ms because another state
                        // may have arrived in the meantime.
                        viewModelScope.launch {
                            delay(150) // 防止瞬间闪烁
                            if (_viewState.value is RoomEntryState.Loading) {
                                _viewState.value = RoomEntryState.Idle
                            }
                        }
                    }
                }
            }
        }
    }

    fun handleIntent(intent: RoomEntryAction) {
        Timber.d("handleIntent: $intent")
        when (intent) {
            is RoomEntryAction.StartEntry -> {
                roomGateway.enterRoom(intent.request, intent.request.isAutoUpMic)
            }
            is RoomEntryAction.SubmitPassword -> {
                val req = intent.request
                // Only these two source types carry a password. Any other request is re-entered
                // unchanged.
                val updatedReq = when (req) {
                    is StreamOpenSource.ByRoomIdSource -> req.copy(roomPass = intent.password)
                    is StreamOpenSource.ByTicketSource -> req.copy(roomPass = intent.password)
                    else -> req
                }
                roomGateway.enterRoom(updatedReq, updatedReq.isAutoUpMic)
            }
            is RoomEntryAction.ConfirmLeaveMic -> {
                // isProcessing stays true while leaveMic runs. Success moves on to
                // SwitchRoomConfirm, and failure goes through Cancel, which aborts entry and
                // finishes the screen.
                _viewState.value =
                    RoomEntryState.LeaveMicConfirm(intent.request, intent.autoUpMic, isProcessing = true)
                viewModelScope.launch {
                    val result = roomGateway.leaveMic()
                    result.fold(
                        onSuccess = {
                            _viewState.value = RoomEntryState.SwitchRoomConfirm(intent.request, intent.autoUpMic)
                        },
                        onFailure = { handleIntent(RoomEntryAction.Cancel) }
                    )
                }
            }
            is RoomEntryAction.ConfirmSwitch -> {
                _viewState.value = RoomEntryState.Loading
                roomGateway.enterRoom(intent.request, intent.autoUpMic, forceSwitch = true)
            }
            is RoomEntryAction.Cancel -> {
                roomGateway.cancelEntry()
                // send is a suspend function, so it needs a coroutine even though the buffered
                // channel rarely blocks.
                viewModelScope.launch { _effect.send(RoomNavigationEvent.FinishEvent) }
            }
            is RoomEntryAction.CancelRestore -> {
                viewModelScope.launch {
                    // The residual room is quit first, then entry is cancelled, and only then is
                    // the screen finished.
                    roomGateway.quitResidualRoom(intent.liveId)
                    roomGateway.cancelEntry()
                    _effect.send(RoomNavigationEvent.FinishEvent)
                }
            }
        }
    }

    /**
     * Runs inside the uiEvents collector, so the next effect waits until this returns, which can
     * take up to 1200 ms for EntrySuccess.
     */
    private suspend fun handleEvent(event: RoomEffect) {
        when (event) {
            is RoomEffect.ShowPasswordDialog -> {
                _viewState.value = RoomEntryState.PasswordRequired(event.request)
            }
            is RoomEffect.ShowRestoreDialog -> {
                _viewState.value = RoomEntryState.RestoreRequired(event.response)
            }
            is RoomEffect.ShowLeaveMicConfirm -> {
                _viewState.value =
                    RoomEntryState.LeaveMicConfirm(event.request, event.autoUpMic)
            }
            is RoomEffect.ShowBannedDialog -> {
                _viewState.value = RoomEntryState.Banned(event.expireSeconds)
            }
            is RoomEffect.ShowVideoHostCannotSwitch -> {
                _viewState.value = RoomEntryState.VideoHostCannotSwitch
            }
            is RoomEffect.ShowToast -> {
                // Toast messages are shown as an Error state, not as a navigation effect.
                _viewState.value = RoomEntryState.Error(event.message)
            }
            is RoomEffect.NavigateToCreateConfig -> {
                Timber.d("handleEvent: ${event.roomId}")
                _effect.send(
                    RoomNavigationEvent.NavigateToCreateConfig(
                        event.roomId,
                        event.roomUid,
                        event.canCreateVideoRoom
                    )
                )
            }
            is RoomEffect.EntrySuccess -> {
                val targetRoomId = event.roomId
                // With a null or blank room ID there is nothing to wait for, so the screen
                // finishes at once.
                if (targetRoomId.isNullOrBlank()) {
                    Timber.i("进房成功但 RoomId 为空，直接退出 Pipeline")
                    _effect.send(RoomNavigationEvent.FinishEvent)
                    return
                }

                // 展示等待房间的状态
                Timber.d("进房成功，等待TtcRoomActivity启动：$targetRoomId")
                _viewState.value = RoomEntryState.WaitingForRoom(targetRoomId)

                // 等待房间页面发出的“房间已恢复”信号，最多 1200 毫秒
                val roomResumed = withTimeoutOrNull(1200) {
                    // first 会挂起，直到发射的 ID 匹配
                    roomGateway.roomActivityResumed.first { it == targetRoomId }
                    true
                } ?: false

                if (roomResumed) {
                    Timber.d("确认房间在线，移除 Pipeline")
                } else {
                    Timber.w("等待房间超时，通过导航兜底让其不丢失")
                }

                // FinishEvent is sent whether or not the room confirmed it resumed. The outcome
                // only changes which log line is written.
                _effect.send(RoomNavigationEvent.FinishEvent)
            }

        }

    }

    override fun onCleared() {
        super.onCleared()
        // Cancels the entry so the manager does not keep going after this screen is gone.
        roomGateway.cancelEntry()
    }
}
