/*
 * Runs the withdraw flow. Content() gets a Hilt-provided WithdrawViewModel, hands it to
 * WithdrawScreen, and maps the screen's callbacks onto activity launches. Picking an agent is a
 * round trip: the screen asks for an agent type, and AgentUserListActivity is started through a
 * launcher registered during composition. Its result is then parsed and dispatched to that same
 * view model as a SetSelectedAgent intent. The other callbacks open a user page, the password
 * change screen or the withdraw records, or finish the activity.
 */
package com.dratera.biubiuclubchat.ui.activity.wallet

import android.content.Context
import android.content.Intent
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel
import com.dratera.biubiuclubchat.data.enum_.PasswordType
import com.dratera.biubiuclubchat.data.enums.AgentType
import com.dratera.biubiuclubchat.ui.activity.agent.AgentUserListActivity
import com.dratera.biubiuclubchat.ui.activity.base.BaseActivity as ComposeActivity
import com.dratera.biubiuclubchat.ui.activity.settings.ChangePasswordActivity
import com.dratera.biubiuclubchat.ui.activity.user.UserPageActivity
import com.dratera.biubiuclubchat.viewmodel.wallet.RechargeIntent
import com.dratera.biubiuclubchat.viewmodel.wallet.WithdrawViewModel
import dagger.hilt.android.AndroidEntryPoint
import ui.screen.wallet.WithdrawScreen

@AndroidEntryPoint
class WithdrawActivity : Hilt_WithdrawActivity() {

    companion object {
        fun newIntent(context: Context): Intent {
            return Intent(context, WithdrawActivity::class.java)
        }

        fun start(context: Context) {
            context.startActivity(newIntent(context))
        }
    }

    @Composable
    override fun Content() {
        val walletViewModel: WithdrawViewModel = hiltViewModel()
        // The launcher is remembered across recompositions. Its callback closes over the view
        // model from this composition, so the chosen agent reaches the same view model the screen
        // was given.
        val userSelectLauncher = rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            handleUserSelected(walletViewModel, result)
        }
        WithdrawScreen(
            walletViewModel = walletViewModel,
            onBack = { finishActivity() },
            onNavigateToHistory = { openWithdrawRecords() },
            onNavigateToSecurityPassword = { passwordType -> openChangePassword(passwordType) },
            onNavigateToAgentSelect = { agentType -> openAgentUserList(userSelectLauncher, agentType) },
            onNavigate = { userUid -> openUserPage(userUid) },
        )
    }

    private fun handleUserSelected(
        walletViewModel: WithdrawViewModel,
        result: ActivityResult,
    ) {
        // When parsing the result data yields null, the function returns early and nothing is
        // dispatched.
        val response = AgentUserListActivity.parseSelectedUser(result.data) ?: return
        walletViewModel.dispatch(RechargeIntent.SetSelectedAgent(response))
    }

    private fun openUserPage(userUid: String) {
        UserPageActivity.start(this, userUid)
    }

    private fun openChangePassword(passwordType: PasswordType) {
        ChangePasswordActivity.start(this, passwordType)
    }

    private fun openAgentUserList(
        launcher: ManagedActivityResultLauncher<Intent, ActivityResult>,
        agentType: AgentType,
    ) {
        // The launcher passed in is the one created in Content(), so the selected user comes back
        // through handleUserSelected.
        AgentUserListActivity.startForResult(
            launcher,
            this,
            agentType,
        )
    }

    private fun openWithdrawRecords() {
        WithdrawRecordActivity.start(this)
    }

    private fun finishActivity() {
        finish()
    }
}
