/*
 * Shows the interactive-message screen as a standalone activity, and the screen's back action ends
 * the activity; callers open it through the launcher.
 */
package com.dratera.biubiuclubchat.ui.activity.message

import android.content.Context
import android.content.Intent
import androidx.compose.runtime.Composable
import app.chat.message.MessageInteractiveScreen
import com.dratera.biubiuclubchat.ui.activity.base.BaseActivity as BaseComposeActivity
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class InteractiveMessageActivity : Hilt_InteractiveMessageActivity() {
    @Composable
    override fun Content() {
        MessageInteractiveScreen(
            onBack = {
                finish()
            }
        )
    }

    companion object Launcher {
        fun newIntent(context: Context) = Intent(context, InteractiveMessageActivity::class.java)

        /**
         * Builds its intent through newIntent, so both entry points stay identical; no extras are
         * attached, so the screen gets no input from the caller.
         */
        fun start(context: Context) {
            context.startActivity(newIntent(context))
        }
    }
}
