/*
 * Hosts the recharge screen and routes its actions: back finishes the activity, the record action
 * opens the coin wallet records, and picking an agent opens the user list for that agent type. The
 * launch intent carries only a flag for the record icon.
 */
package com.dratera.biubiuclubchat.ui.activity.wallet

import android.content.Context
import android.content.Intent
import androidx.compose.runtime.Composable
import com.dratera.biubiuclubchat.data.enum_.WalletRecordType
import com.dratera.biubiuclubchat.data.enums.AgentType
import com.dratera.biubiuclubchat.ui.activity.agent.AgentUserListActivity
import com.dratera.biubiuclubchat.ui.activity.base.BaseActivity
import dagger.hilt.android.AndroidEntryPoint
import ui.screen.wallet.RechargeScreen

@AndroidEntryPoint
class RechargeActivity : Hilt_RechargeActivity() {

    @Composable
    override fun Content() {
        // A missing extra reads as true, which matches the default in newIntent, so the icon is
        // hidden only when a caller passes false.
        val showRecordIcon = intent.getBooleanExtra("showRecordIcon", true)
        RechargeScreen(
            onBack = ::closeScreen,
            onRecord = ::openWalletRecords,
            onAgentSelect = ::openAgentUserList,
            showRecord = showRecordIcon
        )
    }

    private fun closeScreen() {
        finish()
    }

    private fun openWalletRecords() {
        WalletActivity.start(this, WalletRecordType.COIN.value)
    }

    /**
     * The agent type chosen on the screen is passed on unchanged to AgentUserListActivity.
     */
    private fun openAgentUserList(agentType: AgentType) {
        AgentUserListActivity.start(this, agentType)
    }

    companion object {
        fun newIntent(context: Context, showRecordIcon: Boolean = true): Intent {
            return Intent(context, RechargeActivity::class.java).apply {
                putExtra("showRecordIcon", showRecordIcon)
            }
        }

        fun start(context: Context, showRecordIcon: Boolean = true) {
            context.startActivity(newIntent(context, showRecordIcon))
        }
    }
}
