/*
 * For the PK operator only, turns a match-cancel reason code into a toast. Every event is logged,
 * but only reasons 2, 3 and 4 have a message.
 */
package com.dratera.biubiuclubchat.viewmodel.room

import com.dratera.biubiuclubchat.data.model.RoomEvent
import kotlinx.coroutines.flow.FlowCollector
import timber.log.Timber

/**
 * Collects PkMatchCancel session values.
 * Shows a toast for the known match cancel reasons.
 */
class PkMatchCancelCollector(
    private val viewModel: RoomViewModel2
) : FlowCollector<RoomEvent.PkMatchCancel> {

    override suspend fun emit(session: RoomEvent.PkMatchCancel) {
        handlePkMatchCancel(session)
    }

    private suspend fun handlePkMatchCancel(session: RoomEvent.PkMatchCancel) {
        if (!viewModel.isPkOperator()) return

        val msg = when (session.reason) {
            2 -> "Matching timed out. Please try again."
            3 -> "Confirmation timed out."
            4 -> "Matching cancelled."
            else -> null
        }
        Timber.d("[PkFlow] PkMatchCancel reason=${session.reason}")
        // Any other reason, such as 0 or an unknown code, leaves msg null, so no toast is shown.
        msg?.let { viewModel.showToast(it) }
    }
}
