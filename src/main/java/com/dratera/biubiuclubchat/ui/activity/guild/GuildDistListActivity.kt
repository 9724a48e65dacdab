/*
 * Shows a guild list screen in its own activity. Content hosts GuildDistListScreen: its back
 * action finishes the activity, and picking a user opens that user's page. The companion builds
 * and launches a plain intent.
 */
package com.dratera.biubiuclubchat.ui.activity.guild

import android.content.Context
import android.content.Intent
import androidx.compose.runtime.Composable
import com.dratera.biubiuclubchat.ui.activity.base.BaseActivity
import com.dratera.biubiuclubchat.ui.activity.user.UserPageActivity
import dagger.hilt.android.AndroidEntryPoint
import ui.screen.guild.GuildDistListScreen

@AndroidEntryPoint
class GuildDistListActivity : Hilt_GuildDistListActivity() {

    @Composable
    override fun Content() {
        GuildDistListScreen(
            onBack = { finish() },
            onUserSelected = { userId -> UserPageActivity.start(this, userId) }
        )
    }

    companion object {
        /**
         * Builds an explicit intent with no extras, so the screen starts with no parameters from
         * the caller.
         */
        fun newIntent(context: Context): Intent {
            return Intent(context, GuildDistListActivity::class.java)
        }

        fun start(context: Context) {
            context.startActivity(newIntent(context))
        }
    }
}
