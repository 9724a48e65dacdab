/*
 * Hosts the wallet screen as an activity, reading an optional record type from the launch intent
 * and handing it to WalletScreen. The screen's callbacks open the recharge, exchange, withdraw or
 * record-history activities, or close this one. The companion's newIntent writes the same
 * "recordType" extra key that Content() reads back.
 */
package com.dratera.biubiuclubchat.ui.activity.wallet

import android.content.Context
import android.content.Intent
import androidx.compose.runtime.Composable
import com.dratera.biubiuclubchat.data.enum_.WalletRecordType
import com.dratera.biubiuclubchat.ui.activity.base.BaseActivity as ComposeActivity
import dagger.hilt.android.AndroidEntryPoint
import ui.screen.wallet.WalletScreen

@AndroidEntryPoint
class WalletActivity : Hilt_WalletActivity() {

    companion object {
        /**
         * A null recordType still writes the extra, so getStringExtra later returns null and the
         * screen starts with no preset type.
         */
        fun newIntent(context: Context, recordType: String? = null): Intent {
            return Intent(context, WalletActivity::class.java).apply {
                putExtra("recordType", recordType)
            }
        }

        fun start(context: Context, recordType: String? = null) {
            context.startActivity(newIntent(context, recordType))
        }
    }

    @Composable
    override fun Content() {
        val recordType = intent.getStringExtra("recordType")
        WalletScreen(
            recordType = recordType,
            onBack = { finishActivity() },
            onNavigateRecharge = { openRecharge() },
            onNavigateExchange = { openExchange() },
            onNavigateWithdraw = { openWithdraw() },
            onOpenRecordHistory = { recordTypes, index ->
                openRecordHistory(recordTypes, index)
            },
        )
    }

    private fun finishActivity() {
        finish()
    }

    private fun openRecharge() {
        RechargeActivity.start(this, false)
    }

    private fun openExchange() {
        ExchangeActivity.start(this, false)
    }

    private fun openWithdraw() {
        WithdrawActivity.start(this)
    }

    private fun openRecordHistory(recordTypes: List<WalletRecordType>, index: Int) {
        // getOrNull keeps an out-of-range index from throwing. For example, index 3 in a
        // three-entry list yields null, and the history screen then opens with no preset type.
        val recordType = recordTypes.getOrNull(index)?.value
        WalletHistoryActivity.start(this, recordType)
    }
}
