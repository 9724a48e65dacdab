/*
 * Acts as the settings hub: it shows the settings screen and routes its five callbacks, back
 * closing this activity and the other four each starting one sub-settings activity through that
 * class's start helper.
 */
package com.dratera.biubiuclubchat.ui.activity.settings

import android.content.Context
import android.content.Intent
import androidx.compose.runtime.Composable
import com.dratera.biubiuclubchat.ui.activity.base.BaseActivity as ComposeActivity
import ui.screen.settings.SettingsScreen
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class SettingsActivity : Hilt_SettingsActivity() {
    @Composable
    override fun Content() {
        // Section callbacks leave this activity on the back stack, so leaving a sub-page returns
        // to this list.
        SettingsScreen(
            onBackClick = ::close,
            onAccountClick = ::openAccountSecurity,
            onGeneralClick = ::openGeneralSettings,
            onPrivacyClick = ::openPrivacySettings,
            onAboutClick = ::openAbout
        )
    }

    private fun close() {
        finish()
    }

    private fun openAccountSecurity() {
        AccountSecurityActivity.start(this)
    }

    private fun openGeneralSettings() {
        GeneralSettingsActivity.start(this)
    }

    private fun openPrivacySettings() {
        PrivacySettingsActivity.start(this)
    }

    private fun openAbout() {
        AboutActivity.start(this)
    }

    companion object {
        fun newIntent(context: Context): Intent = Intent(context, SettingsActivity::class.java)

        fun start(context: Context) {
            // The intent from newIntent sets no new-task flag, so a non-activity context may be
            // refused by Android.
            context.startActivity(newIntent(context))
        }
    }
}
