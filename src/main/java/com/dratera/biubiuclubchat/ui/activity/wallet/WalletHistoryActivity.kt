/*
 * Shows WalletHistoryScreen as an activity, seeding its initial type from the "recordType" extra
 * that newIntent writes, and finishes when the screen calls back.
 */
package com.dratera.biubiuclubchat.ui.activity.wallet

import android.content.Context
import android.content.Intent
import androidx.compose.runtime.Composable
import com.dratera.biubiuclubchat.ui.activity.base.BaseActivity as ComposeActivity
import dagger.hilt.android.AndroidEntryPoint
import ui.screen.wallet.WalletHistoryScreen

@AndroidEntryPoint
class WalletHistoryActivity : Hilt_WalletHistoryActivity() {

    companion object {
        fun newIntent(context: Context, recordType: String? = null): Intent {
            return Intent(context, WalletHistoryActivity::class.java).apply {
                putExtra("recordType", recordType)
            }
        }

        fun start(context: Context, recordType: String? = null) {
            context.startActivity(newIntent(context, recordType))
        }
    }

    @Composable
    override fun Content() {
        // The extra is read whenever Content() composes; a missing or null extra gives the screen
        // a null initial type.
        WalletHistoryScreen(
            initialType = intent.getStringExtra("recordType"),
            onBack = { finishActivity() },
        )
    }

    private fun finishActivity() {
        finish()
    }
}
