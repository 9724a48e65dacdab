/*
 * Hosts the guild ranking screen as a Compose activity and turns the screen's callbacks into
 * activity actions: back finishes, search opens the guild search activity, and a tapped guild id
 * opens that guild's home. The status bar starts dark with a transparent scrim, and the screen can
 * switch it later by passing a dark flag to updateSystemBars.
 */
package com.dratera.biubiuclubchat.ui.activity.guild

import android.content.Context
import android.content.Intent
import android.graphics.Color
import androidx.activity.SystemBarStyle
import androidx.compose.runtime.Composable
import com.dratera.biubiuclubchat.ui.activity.base.BaseActivity as BaseComposeActivity
import dagger.hilt.android.AndroidEntryPoint
import ui.screen.guild.GuildRankScreen

@AndroidEntryPoint
class GuildRankActivity : Hilt_GuildRankActivity() {

    override val statusBarStyle: SystemBarStyle =
        SystemBarStyle.dark(scrim = Color.TRANSPARENT)

    @Composable
    override fun Content() {
        GuildRankScreen(
            onBack = { finish() },
            onNavigateToSearch = {
                GuildSearchActivity.start(this)
            },
            onGuildClick = { guildId: String ->
                GuildHomeActivity.start(this, guildId)
            },
            onChangeStatusBar = { isDark ->
                updateSystemBars(isDark)
            }
        )
    }

    companion object {
        /**
         * Builds an explicit intent with no extras, so the ranking screen gets no arguments from
         * the caller.
         */
        fun newIntent(context: Context): Intent {
            return Intent(context, GuildRankActivity::class.java)
        }

        fun start(context: Context) {
            context.startActivity(newIntent(context))
        }
    }
}
