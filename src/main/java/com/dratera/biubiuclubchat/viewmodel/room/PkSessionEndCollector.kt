package com.dratera.biubiuclubchat.viewmodel.room

import com.dratera.biubiuclubchat.manager.room.PkBattleState
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update
import timber.log.Timber

/**
 * Collects PkBattleState session state.
 * Auto-hides PK end panel, decision request dialog, result dialog, and invite queue
 * when a battle starts.
 */
class PkSessionEndCollector(
    private val viewModel: RoomViewModel2
) : FlowCollector<PkBattleState?> {

    override suspend fun emit(session: PkBattleState?) {
        handleSessionState(session)
    }

    /**
     * A null session, or one that already has a winResult, leaves all UI and timers untouched.
     */
    private suspend fun handleSessionState(session: PkBattleState?) {
        // When PK session starts → hide end panel, decision request, result dialog,
        // and invite queue.
        if (session != null && session.winResult == null) {
            // New PK started → drop the pending end-panel restore and the lingering result UI
            viewModel.pendingEndPanelRestore = null
            // Cleared before the UI update so a pending restore cannot reopen the end panel during
            // the new battle.
            viewModel.pkResultLingerUi = null
            // PK start：取消超时定时器
            viewModel.pkDecisionTimeoutJob?.cancel()
            viewModel.pkDecisionRequestTimeoutJob?.cancel()

            // pkResultDialogClosed is reset to false so the next result dialog can show.
            viewModel._uiState.update { cur ->
                if (cur.pkResultDialogClosed || cur.pkEndPanel != null || cur.pkDecisionRequest != null ||
                    cur.pkResultDialog != null || cur.pkInviteQueue.isNotEmpty()
                ) {
                    Timber.d(
                        "[PkFlow] PkSessionEndCollector: hiding PK-end UIs for new battle " +
                            "(pkEndPanel=${cur.pkEndPanel != null}, " +
                            "pkDecisionRequest=${cur.pkDecisionRequest != null}, " +
                            "pkResultDialog=${cur.pkResultDialog != null}, " +
                            "pkInviteQueue=${cur.pkInviteQueue.size})"
                    )
                    cur.copy(
                        pkInviteQueue = emptyList(),
                        pkResultDialog = null,
                        pkResultDialogClosed = false,
                        pkEndPanel = null,
                        pkDecisionRequest = null
                    )
                } else {
                    // The same instance is returned when nothing needs hiding, so the state flow
                    // emits no new value.
                    cur
                }
            }
        }
    }
}
