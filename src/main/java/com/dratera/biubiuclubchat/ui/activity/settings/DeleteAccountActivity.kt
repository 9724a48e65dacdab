/*
 * Hosts the account deletion screen in its own activity. Its back callback finishes the activity
 * and returns to whatever started it, such as AccountSecurityActivity.
 */
package com.dratera.biubiuclubchat.ui.activity.settings

import android.content.Context
import android.content.Intent

import androidx.compose.runtime.Composable

import com.dratera.biubiuclubchat.ui.activity.base.BaseActivity as BaseComposeActivity
import dagger.hilt.android.AndroidEntryPoint

import ui.screen.settings.DeleteAccountScreen

@AndroidEntryPoint
class DeleteAccountActivity : Hilt_DeleteAccountActivity() {
    @Composable
    override fun Content() {
        DeleteAccountScreen(onBack = { finish() })
    }

    companion object {
        fun newIntent(context: Context): Intent {
            return Intent(context, DeleteAccountActivity::class.java)
        }

        /**
         * Launches the intent from newIntent at once, without adding extras or flags.
         */
        fun start(context: Context) {
            context.startActivity(newIntent(context))
        }
    }
}
