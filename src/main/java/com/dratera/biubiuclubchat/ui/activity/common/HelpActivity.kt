/*
 * Hosts the help screen as an activity whose back callback finishes it. The Launcher can add
 * optional "type" and "url" string extras to the intent before starting it.
 */
package com.dratera.biubiuclubchat.ui.activity.common

import android.content.Context
import android.content.Intent
import androidx.compose.runtime.Composable
import app.ui.help.HelpScreen
import com.dratera.biubiuclubchat.ui.activity.base.BaseActivity as ComposeActivity
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class HelpActivity : Hilt_HelpActivity() {

    @Composable
    override fun Content() {
        HelpScreen(
            onBack = ::closeScreen
        )
    }

    private fun closeScreen() {
        finish()
    }

    companion object Launcher {
        fun newIntent(context: Context, type: String? = null, url: String? = null): Intent {
            return Intent(context, HelpActivity::class.java).apply {
                // Each extra is written only when its argument is non-null, so a null argument
                // leaves that key absent from the intent.
                type?.let { putExtra("type", it) }
                url?.let { putExtra("url", it) }
            }
        }

        fun start(context: Context, type: String? = null, url: String? = null) {
            context.startActivity(newIntent(context, type, url))
        }
    }
}
