/*
 * Hosts WithdrawRecordRoute as a standalone activity that takes no launch extras. The route's back
 * callback finishes the activity, and the companion offers callers either a plain intent or a
 * one-call start.
 */
package com.dratera.biubiuclubchat.ui.activity.wallet

import android.content.Context
import android.content.Intent
import androidx.compose.runtime.Composable
import com.dratera.biubiuclubchat.ui.activity.base.BaseActivity as ComposeActivity
import dagger.hilt.android.AndroidEntryPoint
import ui.screen.wallet.WithdrawRecordRoute

@AndroidEntryPoint
class WithdrawRecordActivity : Hilt_WithdrawRecordActivity() {

    companion object {
        fun newIntent(context: Context): Intent {
            return Intent(context, WithdrawRecordActivity::class.java)
        }

        fun start(context: Context) {
            context.startActivity(newIntent(context))
        }
    }

    @Composable
    override fun Content() {
        WithdrawRecordRoute(
            onBack = { finishActivity() },
        )
    }

    private fun finishActivity() {
        finish()
    }
}
