/*
 * Turns each InviteResult into a localized toast through the view model. emit only delegates to
 * showInviteResult.
 */
package com.dratera.biubiuclubchat.viewmodel.room

import app.ui.resources.AppLocalizer
import com.dratera.biubiuclubchat.R
import com.dratera.biubiuclubchat.manager.InviteResult
import kotlinx.coroutines.flow.FlowCollector

/**
 * 房间 (RoomViewModel2) 的 InviteResult 收集器
 */
internal class InviteResultCollector(private val viewModel: RoomViewModel2) : FlowCollector<InviteResult> {

    override suspend fun emit(result: InviteResult) {
        showInviteResult(result)
    }

    suspend fun showInviteResult(result: InviteResult) {
        // With no else branch, this expression compiles only if these three types cover every
        // InviteResult. Each case fills its own string resource with result.nickname.
        val message = when (result) {
            is InviteResult.Accepted -> AppLocalizer.getString(R.string.room_invite_accepted, result.nickname)
            is InviteResult.Rejected -> AppLocalizer.getString(R.string.room_invite_rejected, result.nickname)
            is InviteResult.Timeout -> AppLocalizer.getString(R.string.room_invite_timeout, result.nickname)
        }
        viewModel.showToast(message)
    }
}
