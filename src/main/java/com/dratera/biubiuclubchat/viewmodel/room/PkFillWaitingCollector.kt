/*
 * For the PK operator only, puts the UI into the switch-waiting state when a fill-waiting event
 * arrives. It cancels the pending decision timeout, sets waiting through the view model, clears
 * the tip and then starts the switch-wait observer.
 */
package com.dratera.biubiuclubchat.viewmodel.room

import com.dratera.biubiuclubchat.data.model.RoomEvent
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update
import timber.log.Timber

/**
 * Collects PkFillWaiting session values.
 * Shows the switch-waiting UI and starts the switch-wait observer.
 */
class PkFillWaitingCollector(
    private val viewModel: RoomViewModel2
) : FlowCollector<RoomEvent.PkFillWaiting> {

    override suspend fun emit(session: RoomEvent.PkFillWaiting) {
        handlePkFillWaiting(session)
    }

    private suspend fun handlePkFillWaiting(session: RoomEvent.PkFillWaiting) {
        if (!viewModel.isPkOperator()) return

        Timber.d("[PkFlow] PkFillWaiting received, showing switch waiting / Re-matching overlay")
        viewModel.pkDecisionTimeoutJob?.cancel()
        viewModel.setPkSwitchWaiting(true)
        // Clearing the tip here keeps an earlier round's tip from carrying over into this wait.
        viewModel._uiState.update { it.copy(pkSwitchWaitingTip = null) }
        viewModel.startPkSwitchWaitObserver()
    }
}
