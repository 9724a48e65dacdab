/*
 * Shows the language screen in its own activity, whose only action is closing itself; other
 * activities open it through the companion's start or newIntent.
 */
package com.dratera.biubiuclubchat.ui.activity.settings

import android.content.Context
import android.content.Intent
import androidx.compose.runtime.Composable
import com.dratera.biubiuclubchat.ui.activity.base.BaseActivity as ComposeActivity
import ui.screen.settings.LanguageScreen
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class LanguageActivity : Hilt_LanguageActivity() {
    @Composable
    override fun Content() {
        LanguageScreen(
            onBack = ::close
        )
    }

    private fun close() {
        finish()
    }

    companion object {
        /**
         * Builds an explicit intent with no extras or flags, so a caller can adjust it before
         * starting.
         */
        fun newIntent(context: Context): Intent = Intent(context, LanguageActivity::class.java)

        fun start(context: Context) {
            context.startActivity(newIntent(context))
        }
    }
}
