package com.dratera.biubiuclubchat.viewmodel.room

import androidx.lifecycle.viewModelScope
import com.dratera.biubiuclubchat.data.model.RoomEvent
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * Collects PkDecisionRequest session values.
 * Shows the PK decision request dialog to the operator and hides it again after 15 seconds.
 */
class PkDecisionRequestCollector(
    private val viewModel: RoomViewModel2
) : FlowCollector<RoomEvent.PkDecisionRequest> {

    override suspend fun emit(session: RoomEvent.PkDecisionRequest) {
        handlePkDecisionRequest(session)
    }

    private suspend fun handlePkDecisionRequest(session: RoomEvent.PkDecisionRequest) {
        if (!viewModel.isPkOperator()) return

        // Show decision request to operator
        val templates = viewModel.pkStateManager.endPanelSession.value
            ?.changeModeTemplates
        // Empty when no end-panel session is stored or no template has this categoryId.
        val categoryName = templates?.find { it.categoryId == session.categoryId }?.name.orEmpty()

        // Extract target room name from fromRoomInfo if available.
        val targetRoomName = session.fromRoomInfo?.roomName.orEmpty()

        Timber.d("[PkFlow] Showing PkDecisionRequest: action=${session.action}, categoryId=${session.categoryId}, fromRoomId=${session.fromRoomId}")
        viewModel._uiState.update { state ->
            state.copy(pkDecisionRequest = PkDecisionRequestState(
                action = session.action,
                templateName = categoryName,
                fromRoomName = targetRoomName
            ))
        }

        // Auto hide after 15 seconds if no response.
        viewModel.pkDecisionRequestTimeoutJob?.cancel()
        // The previous timer is cancelled first, so only the newest request's 15-second window
        // applies. Otherwise an older timer could hide a newer dialog early.
        viewModel.pkDecisionRequestTimeoutJob = viewModel.viewModelScope.launch {
            delay(15000L)
            // If the dialog was already answered and cleared, the timer does nothing.
            if (viewModel._uiState.value.pkDecisionRequest != null) {
                Timber.d("[PkFlow] Dialog response timeout，hiding dialog")
                viewModel._uiState.update { it.copy(pkDecisionRequest = null) }
            }
        }
    }

}
