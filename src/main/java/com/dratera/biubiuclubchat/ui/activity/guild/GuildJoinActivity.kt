/*
 * Hosts the screen for choosing a guild to join. Content wires GuildJoinScreen so that back
 * finishes the activity, and a chosen guild opens its home screen. The companion builds the
 * launching intent.
 */
package com.dratera.biubiuclubchat.ui.activity.guild

import android.content.Context
import android.content.Intent
import android.graphics.Color
import androidx.activity.SystemBarStyle
import androidx.compose.runtime.Composable
import com.dratera.biubiuclubchat.ui.activity.base.BaseActivity
import dagger.hilt.android.AndroidEntryPoint
import ui.screen.guild.GuildJoinScreen

@AndroidEntryPoint
class GuildJoinActivity : Hilt_GuildJoinActivity() {

    override val statusBarStyle: SystemBarStyle = SystemBarStyle.dark(Color.TRANSPARENT)

    @Composable
    override fun Content() {
        // A selection opens GuildHomeActivity with hideRankEntry = true, so its screen gets
        // showRankEntry = false. This activity is not finished and stays beneath it.
        GuildJoinScreen(
            onBack = { finish() },
            onGuildSelected = { guildId -> GuildHomeActivity.start(this, guildId, hideRankEntry = true) }
        )
    }

    companion object {
        fun newIntent(context: Context): Intent {
            return Intent(context, GuildJoinActivity::class.java)
        }

        fun start(context: Context) {
            context.startActivity(newIntent(context))
        }
    }
}
