/*
 * Reacts to the other room refusing a PK invite or mode switch. An event whose refusing room is
 * the current room is skipped. Otherwise it shows a toast, cancels the view model's
 * decision-timeout and switch-wait observer jobs, and clears switch waiting in both the PK state
 * manager and the UI state.
 */
package com.dratera.biubiuclubchat.viewmodel.room

import com.dratera.biubiuclubchat.R
import com.dratera.biubiuclubchat.data.model.RoomEvent
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update
import app.ui.resources.AppLocalizer
import timber.log.Timber

/**
 * Collects PkDecisionRefused session values.
 * Handles the case where the other room refuses our PK invite/switch.
 */
class PkDecisionRefusedCollector(
    private val viewModel: RoomViewModel2
) : FlowCollector<RoomEvent.PkDecisionRefused> {

    override suspend fun emit(session: RoomEvent.PkDecisionRefused) {
        handlePkDecisionRefused(session)
    }

    private suspend fun handlePkDecisionRefused(session: RoomEvent.PkDecisionRefused) {
        // A refuseRoomId of 0 never counts as the current room, so an event without a room id
        // always goes on to the toast and cleanup.
        if (session.refuseRoomId != 0 && session.refuseRoomId == viewModel.currentRoomIdInt()) {
            Timber.d("[PkFlow] PkDecisionRefused ignored: self-echo, refuseRoomId=${session.refuseRoomId}")
            return
        }

        // A missing or blank room name falls back to the generic message; a present name is
        // wrapped in double quotes before it goes into the named string.
        val refuseRoomName = session.refuseRoomInfo?.roomName.orEmpty()
        viewModel.showToast(
            if (refuseRoomName.isNotBlank()) {
                AppLocalizer.getString(R.string.pk_toast_declined_request_named, "\"$refuseRoomName\"")
            } else {
                AppLocalizer.getString(R.string.pk_toast_declined_request)
            }
        )

        // Clean up switch waiting state.
        viewModel.pkDecisionTimeoutJob?.cancel()
        viewModel.pkSwitchWaitObserverJob?.cancel()

        val shouldBlockSwitchMode = session.action == "change_mode"
        Timber.d(
            "[PkFlow] PkDecisionRefused: action=${session.action}, " +
                "refuseRoomId=${session.refuseRoomId}, blockSwitchMode=$shouldBlockSwitchMode"
        )
        viewModel.pkStateManager.setSwitchWaiting(false)
        viewModel._uiState.update {
            // pkSwitchModeBlocked is OR-ed, so after a "change_mode" refusal it stays true even if
            // later refusals carry other actions; this collector never sets it back to false.
            it.copy(
                pkSwitchWaiting = false,
                pkSwitchWaitingTip = null,
                pkSwitchModeBlocked = it.pkSwitchModeBlocked || shouldBlockSwitchMode
            )
        }
    }

}
