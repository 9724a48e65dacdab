/*
 * Runs the mic-apply queue dialog of a live room. It refreshes the normal and paid apply lists
 * from StreamRepository, finds the current user in them, and reacts to room events from
 * StreamRoomController. Events reach loadApplyList through a throttled trigger. All visible state
 * is one RoomMicApplyUiState in a StateFlow, replaced through copy on each change. initialize must
 * run before loads for the dismiss paths to act, since they check isDialogVisible. Priority
 * payment and cancelling the apply each run in a coroutine, and a loading flag turns away repeat
 * calls while one is in flight.
 */
package com.dratera.biubiuclubchat.viewmodel.room

import androidx.lifecycle.viewModelScope
import app.ui.resources.AppLocalizer
import com.dratera.biubiuclubchat.R
import com.dratera.biubiuclubchat.data.model.ErrorState
import com.dratera.biubiuclubchat.data.model.RoomEvent
import com.dratera.biubiuclubchat.data.request.stream.MicApplyCancelRequest
import com.dratera.biubiuclubchat.data.request.stream.MicApplyListRequest
import com.dratera.biubiuclubchat.data.request.stream.MicApplyRequest
import com.dratera.biubiuclubchat.data.response.stream.MicApplyItem
import com.dratera.biubiuclubchat.data.response.stream.StreamOpenResponse
import com.dratera.biubiuclubchat.manager.UiEventManager
import com.dratera.biubiuclubchat.repository.StreamRepository
import com.dratera.biubiuclubchat.viewmodel.base.BaseViewModel
import app.rtc.StreamRoomController
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.sample
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * roomStore is the source of both the opened room's response and the room event stream;
 * globalManager is only passed on to BaseViewModel.
 */
@HiltViewModel
class RoomViewModel @Inject constructor(
    private val streamRepository: StreamRepository,
    private val roomStore: StreamRoomController,
    globalManager: UiEventManager
) : BaseViewModel(globalManager) {

    private val _uiState = MutableStateFlow(RoomMicApplyUiState())
    val uiState: StateFlow<RoomMicApplyUiState> = _uiState.asStateFlow()

    /**
     * The single extra buffer slot lets tryEmit succeed from the event collector without
     * suspending. When a refresh is already pending, further tryEmit calls return false and are
     * dropped, which is harmless because one pending refresh covers them.
     */
    private val refreshTrigger = MutableSharedFlow<Unit>(
        extraBufferCapacity = 1
    )

    init {
        viewModelScope.launch {
            roomStore.events.collect { event ->
                when (event) {
                    is RoomEvent.UserApplyLink -> refreshTrigger.tryEmit(Unit)
                    is RoomEvent.UserCancelLinkApply -> {
                        // Events identify users by IM id, so the comparison uses imUserId from the
                        // room response, not the account userId used for the queue lists.
                        val myImId = getRoomInfo()?.imUserId
                        // When the current user's own apply was cancelled, the dialog is closed
                        // instead of reloaded. A cancel by anyone else changes the queue, so a
                        // refresh is requested.
                        if (event.recieveUserId == myImId) {
                            if (_uiState.value.isDialogVisible) {
                                _uiState.update { it.copy(shouldDismiss = true) }
                            }
                        } else {
                            refreshTrigger.tryEmit(Unit)
                        }
                    }
                    is RoomEvent.AgreeUpMic -> {
                        val myImId = getRoomInfo()?.imUserId
                        // Being agreed onto the mic ends the wait, so the open dialog is asked to
                        // dismiss.
                        if (event.imUserId == myImId && _uiState.value.isDialogVisible) {
                            _uiState.update { it.copy(shouldDismiss = true) }
                        }
                    }
                    else -> {}
                }
            }
        }

        viewModelScope.launch {
            // sample(1000) passes on at most the latest trigger per one-second window. A burst of
            // apply events therefore causes one loadApplyList call, up to a second after the first
            // event.
            refreshTrigger
                .sample(1000)
                .collect { loadApplyList() }
        }
    }

    /**
     * Null until the room has been opened; every public action returns early in that case.
     */
    private fun getRoomInfo(): StreamOpenResponse? = roomStore.response

    fun initialize() {
        // Resets every field to its default, including isInitialized, so the next load shows the
        // spinner again. Only the chosen tab is kept.
        _uiState.update { RoomMicApplyUiState(isDialogVisible = true, selectedTab = it.selectedTab) }
    }

    fun loadApplyList() {
        val response = getRoomInfo() ?: return
        // Read before launching. Only the first load shows the spinner and reports errors; later
        // refreshes that fail keep the old lists and leave errorState null.
        val isInitialLoad = !_uiState.value.isInitialized

        viewModelScope.launch {
            if (isInitialLoad) {
                _uiState.update { it.copy(isListLoading = true) }
            }

            val requestParams = MicApplyListRequest(response.roomId)

            streamRepository.micApplyList(requestParams)
                .onSuccess { apiResult ->
                    if (apiResult.isSuccess) {
                        val data = apiResult.data
                        val normalList = data?.applyList ?: emptyList()
                        val paidList = data?.payList ?: emptyList()

                        // Queue items are matched on the account userId from roomInfo.
                        val myId = response.roomInfo.userInfo.userId
                        val (selfItem, selfType, selfPosition) = findSelfInQueue(myId, normalList, paidList)

                        if (selfItem == null) {
                            if (_uiState.value.isDialogVisible) {
                                // While roomStore.isStarted is true, being absent from the queue
                                // is tolerated and the load just completes. Otherwise the dialog
                                // is dismissed.
                                if (roomStore.isStarted) {
                                    _uiState.update {
                                        it.copy(isListLoading = false, isInitialized = true, errorState = null)
                                    }
                                } else {
                                    // No "not in queue" toast when the absence comes from the
                                    // user's own cancel request; the flag is cleared here along
                                    // with the dismissal.
                                    if (!_uiState.value.isSelfCancelling) {
                                        showToast(R.string.room_mic_apply_not_in_queue)
                                    }
                                    _uiState.update {
                                        it.copy(shouldDismiss = true, isSelfCancelling = false)
                                    }
                                }
                            }
                        } else {
                            _uiState.update {
                                it.copy(
                                    isListLoading = false,
                                    isInitialized = true,
                                    errorState = null,
                                    normalApplyList = normalList,
                                    paidApplyList = paidList,
                                    selfApplyInfo = selfItem,
                                    selfQueueType = selfType,
                                    selfQueuePosition = selfPosition
                                )
                            }
                            // Cleared once the user is seen in the queue, so a later absence leads
                            // to dismissal.
                            roomStore.setStarted(false)
                        }
                    } else {
                        _uiState.update {
                            it.copy(
                                isListLoading = false,
                                isInitialized = true,
                                errorState = if (isInitialLoad) ErrorState.business(apiResult.errorMessage) else null
                            )
                        }
                    }
                }
                .onFailure { error ->
                    _uiState.update {
                        it.copy(
                            isListLoading = false,
                            isInitialized = true,
                            errorState = if (isInitialLoad) ErrorState.from(error) else null
                        )
                    }
                }
        }
    }

    /**
     * The paid list is searched first, so a user in both lists is reported as PAID. Positions are
     * 1-based: self at index 1 of the paid list gives (item, PAID, 2). Not found gives (null,
     * NORMAL, 0).
     */
    private fun findSelfInQueue(
        selfId: String,
        normalList: List<MicApplyItem>,
        paidList: List<MicApplyItem>
    ): Triple<MicApplyItem?, AccountType, Int> {
        val paidIndex = paidList.indexOfFirst { it.userInfo.userId == selfId }
        if (paidIndex >= 0) return Triple(paidList[paidIndex], AccountType.PAID, paidIndex + 1)

        val normalIndex = normalList.indexOfFirst { it.userInfo.userId == selfId }
        if (normalIndex >= 0) return Triple(normalList[normalIndex], AccountType.NORMAL, normalIndex + 1)

        return Triple(null, AccountType.NORMAL, 0)
    }

    fun onDialogDismissed() {
        _uiState.update { it.copy(isDialogVisible = false) }
    }

    fun selectTab(index: Int) {
        _uiState.update { it.copy(selectedTab = index) }
    }

    fun showPriorityConfirmDialog() {
        _uiState.update { it.copy(showPriorityConfirmDialog = true) }
    }

    fun closePriorityConfirmDialog() {
        _uiState.update { it.copy(showPriorityConfirmDialog = false) }
    }

    fun openPriorityDialog() {
        val myApply = _uiState.value.selfApplyInfo ?: return
        // Suggests one more than diffAmount, with a floor of 1: diffAmount 4 gives 5, and
        // diffAmount -3 gives -2, which becomes 1.
        val initial = (myApply.diffAmount + 1).coerceAtLeast(1)
        _uiState.update {
            it.copy(
                showPriorityDialog = true,
                priorityAmount = initial
            )
        }
    }

    fun closePriorityDialog() {
        _uiState.update { it.copy(showPriorityDialog = false) }
    }

    fun updatePriorityAmount(amount: Int) {
        // Keeps the amount within 1..MAX_PRIORITY_AMOUNT: 0 becomes 1 and 150000 becomes 99999.
        val safeAmount = amount.coerceIn(1, MAX_PRIORITY_AMOUNT)
        _uiState.update { it.copy(priorityAmount = safeAmount) }
    }

    fun confirmPriorityConnect() {
        val myInfo = getRoomInfo() ?: return
        val myApply = _uiState.value.selfApplyInfo ?: return
        val amount = _uiState.value.priorityAmount

        if (_uiState.value.isPriorityLoading) return

        // Rejects a non-positive amount with a toast instead of sending it.
        if (amount <= 0) {
            showToast(R.string.room_mic_apply_priority_amount_invalid)
            return
        }

        viewModelScope.launch {
            _uiState.update { it.copy(isPriorityLoading = true) }

            // The seat position is taken from the user's own apply item in the loaded list.
            val requestParams = MicApplyRequest(
                myInfo.roomId,
                myApply.userInfo.position,
                myInfo.liveId,
                myInfo.imUserId,
                amount
            )

            streamRepository.micApply(requestParams)
                .onSuccess { apiResult ->
                    _uiState.update { it.copy(isPriorityLoading = false) }

                    if (apiResult.isSuccess) {
                        showToast(R.string.room_mic_apply_priority_success)
                        // On success both priority dialogs close and the list reloads, so the new
                        // queue position shows.
                        closePriorityConfirmDialog()
                        closePriorityDialog()
                        loadApplyList()
                    } else {
                        showToast(apiResult.errorMessage)
                    }
                }
                .onFailure { error ->
                    _uiState.update { it.copy(isPriorityLoading = false) }
                    showToast(error.message ?: AppLocalizer.getString(R.string.room_mic_apply_priority_failed))
                }
        }
    }

    fun cancelApply(onSuccess: () -> Unit) {
        val myInfo = getRoomInfo() ?: return
        if (_uiState.value.isCancelLoading) return

        viewModelScope.launch {
            // isSelfCancelling is set before the request, so a refresh that runs meanwhile and no
            // longer finds the user dismisses without the "not in queue" toast.
            _uiState.update { it.copy(isCancelLoading = true, isSelfCancelling = true) }

            // The second constructor parameter keeps its default value
            val requestParams = MicApplyCancelRequest(
                roomId = myInfo.roomId,
                liveId = myInfo.liveId,
                imUserId = myInfo.imUserId
            )

            streamRepository.micApplyCancel(requestParams)
                .onSuccess { apiResult ->
                    if (apiResult.isSuccess) {
                        // isSelfCancelling stays true on success. It is only reset by the
                        // dismissal in loadApplyList or by a failed cancel.
                        _uiState.update { it.copy(isCancelLoading = false) }
                        showToast(R.string.room_mic_apply_cancel_success)
                        // The caller's callback runs only after the server confirms the cancel.
                        onSuccess()
                    } else {
                        _uiState.update { it.copy(isCancelLoading = false, isSelfCancelling = false) }
                        showToast(apiResult.errorMessage)
                    }
                }
                .onFailure { error ->
                    _uiState.update { it.copy(isCancelLoading = false, isSelfCancelling = false) }
                    showToast(error.message ?: AppLocalizer.getString(R.string.room_mic_apply_cancel_failed))
                }
        }
    }

    companion object {
        /**
         * The upper bound enforced by updatePriorityAmount.
         */
        const val MAX_PRIORITY_AMOUNT = 99999
    }
}
