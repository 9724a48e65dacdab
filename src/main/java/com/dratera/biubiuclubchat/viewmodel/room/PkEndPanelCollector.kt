package com.dratera.biubiuclubchat.viewmodel.room

import com.dratera.biubiuclubchat.data.model.RoomEvent
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withTimeoutOrNull
import timber.log.Timber

/**
 * Collects PkEndPanel session values.
 * Shows the PK end panel to the operator with the available change-mode templates.
 */
class PkEndPanelCollector(
    private val viewModel: RoomViewModel2
) : FlowCollector<RoomEvent.PkEndPanel> {

    override suspend fun emit(session: RoomEvent.PkEndPanel) {
        handlePkEndPanel(session)
    }

    private suspend fun handlePkEndPanel(session: RoomEvent.PkEndPanel) {
        if (!viewModel.isPkOperator()) return

        // Wait up to 15 seconds for the UI to be ready.
        withTimeoutOrNull(15000L) {
            // If the UI is still busy after 15 s, the panel is shown anyway. While this waits, the
            // collector is suspended, so later end-panel values queue behind it.
            viewModel.uiState.first { state ->
                state.overlay.giftDisplay == null
            }
        }

        Timber.d("[PkFlow] Showing PkEndPanel with ${session.changeModeTemplates?.size} categories")

        // 收到新一轮变模式结束面板，放弃上一轮仍在等待的 fill_waiting
        viewModel.pkDecisionTimeoutJob?.cancel()
        // Both timers are cancelled so an older timeout cannot later hide or clear UI that belongs
        // to this new panel.
        viewModel.pkDecisionRequestTimeoutJob?.cancel()
        viewModel.pkStateManager.setSwitchWaiting(false)

        // A null template list still opens the panel, with no categories.
        viewModel._uiState.update {
            it.copy(
                pkSwitchWaiting = false,
                pkSwitchWaitingTip = null,
                pkEndPanel = PkEndPanelState(session.changeModeTemplates ?: emptyList()),
                pkDecisionRequest = null
            )
        }
    }
}
