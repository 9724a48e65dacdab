/*
 * Hosts the exchange screen, wiring its back action to finishing the activity and its record
 * action to the coin wallet records. Whether the record icon shows is read from the launch intent,
 * which newIntent and start fill in.
 */
package com.dratera.biubiuclubchat.ui.activity.wallet

import android.content.Context
import android.content.Intent
import androidx.compose.runtime.Composable
import com.dratera.biubiuclubchat.data.enum_.WalletRecordType
import com.dratera.biubiuclubchat.ui.activity.base.BaseActivity
import dagger.hilt.android.AndroidEntryPoint
import ui.screen.wallet.ExchangeScreen

@AndroidEntryPoint
class ExchangeActivity : Hilt_ExchangeActivity() {

    @Composable
    override fun Content() {
        // Defaults to true, so an intent built without newIntent still shows the record icon.
        val showRecordIcon = intent.getBooleanExtra("showRecordIcon", true)
        ExchangeScreen(
            onBack = ::closeScreen,
            onRecord = ::openWalletRecords,
            showRecord = showRecordIcon
        )
    }

    private fun closeScreen() {
        finish()
    }

    private fun openWalletRecords() {
        WalletActivity.start(this, WalletRecordType.COIN.value)
    }

    companion object {
        fun newIntent(context: Context, showRecordIcon: Boolean = true): Intent {
            return Intent(context, ExchangeActivity::class.java).apply {
                putExtra("showRecordIcon", showRecordIcon)
            }
        }

        fun start(context: Context, showRecordIcon: Boolean = true) {
            context.startActivity(newIntent(context, showRecordIcon))
        }
    }
}
