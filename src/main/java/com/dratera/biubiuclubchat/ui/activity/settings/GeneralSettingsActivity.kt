/*
 * Hosts the general settings screen in an activity and wires its three callbacks to activity
 * actions: back finishes this activity, while language and feedback each start another activity on
 * top of it.
 */
package com.dratera.biubiuclubchat.ui.activity.settings

import android.content.Context
import android.content.Intent
import androidx.compose.runtime.Composable
import com.dratera.biubiuclubchat.ui.activity.base.BaseActivity as ComposeActivity
import ui.screen.settings.GeneralSettingsScreen
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class GeneralSettingsActivity : Hilt_GeneralSettingsActivity() {
    @Composable
    override fun Content() {
        // Method references mean each tap calls the matching private helper below, with this
        // activity as the launching context.
        GeneralSettingsScreen(
            onBackClick = ::close,
            onLanguageClick = ::openLanguage,
            onFeedbackClick = ::openFeedback
        )
    }

    private fun openLanguage() {
        LanguageActivity.start(this)
    }

    private fun openFeedback() {
        FeedbackActivity.start(this)
    }

    private fun close() {
        finish()
    }

    companion object {
        fun newIntent(context: Context): Intent = Intent(context, GeneralSettingsActivity::class.java)

        fun start(context: Context) {
            context.startActivity(newIntent(context))
        }
    }
}
