/*
 * Hosts the privacy settings screen: back finishes this activity, and blacklist opens the block
 * list activity, which stacks on top so that leaving it returns here.
 */
package com.dratera.biubiuclubchat.ui.activity.settings

import android.content.Context
import android.content.Intent
import androidx.compose.runtime.Composable
import com.dratera.biubiuclubchat.ui.activity.base.BaseActivity as ComposeActivity
import ui.screen.settings.PrivacySettingsScreen
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class PrivacySettingsActivity : Hilt_PrivacySettingsActivity() {
    @Composable
    override fun Content() {
        PrivacySettingsScreen(
            onBack = ::close,
            onBlacklist = ::openBlockList
        )
    }

    private fun close() {
        finish()
    }

    /**
     * This activity is not finished here, so the block list is pushed above it rather than
     * replacing it.
     */
    private fun openBlockList() {
        BlockListActivity.start(this)
    }

    companion object {
        fun newIntent(context: Context): Intent = Intent(context, PrivacySettingsActivity::class.java)

        fun start(context: Context) {
            context.startActivity(newIntent(context))
        }
    }
}
