/*
 * Reacts to withdraw events from the view model. A verified password closes the password dialog,
 * starts the withdraw flow with the pending request, and clears both the pending request and the
 * selected type. The MutableState holders are shared with whoever creates this collector.
 */
package ui.screen.wallet

import androidx.compose.runtime.MutableState
import com.dratera.biubiuclubchat.data.request.wallet.WithdrawRequest
import com.dratera.biubiuclubchat.viewmodel.wallet.AccountType
import com.dratera.biubiuclubchat.viewmodel.wallet.WithdrawEvent
import com.dratera.biubiuclubchat.viewmodel.wallet.WithdrawPwdViewModel
import kotlinx.coroutines.flow.FlowCollector

private class WithdrawStateCollector(
    private val viewModel: WithdrawPwdViewModel,
    private val passwordDialogVisible: MutableState<Boolean>,
    private val withdrawRequest: MutableState<WithdrawRequest?>,
    private val selectedType: MutableState<AccountType?>,
) : FlowCollector<WithdrawEvent> {

    override suspend fun emit(value: WithdrawEvent) {
        when (value) {
            is WithdrawEvent.PasswordVerified -> {
                passwordDialogVisible.value = false
                val request = withdrawRequest.value
                // If no request is pending, no flow starts, but the dialog still closes and the
                // state is still cleared.
                if (request != null) {
                    viewModel.startWithdrawFlow(request, false)
                }
                // The pending request is cleared after the flow starts, so a later
                // PasswordVerified event cannot submit the same request again.
                withdrawRequest.value = null
                selectedType.value = null
            }
            is WithdrawEvent.ShowTips -> viewModel.showTips(value.message)
        }
    }
}
