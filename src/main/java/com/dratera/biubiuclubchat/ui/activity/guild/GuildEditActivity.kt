/*
 * Hosts the guild edit screen in its own activity. Content wires GuildEditScreen so that back
 * finishes the activity and each scroll change is forwarded to the inherited updateSystemBars. The
 * companion builds the launching intent.
 */
package com.dratera.biubiuclubchat.ui.activity.guild

import android.content.Context
import android.content.Intent
import android.graphics.Color
import androidx.activity.SystemBarStyle
import androidx.compose.runtime.Composable
import com.dratera.biubiuclubchat.ui.activity.base.BaseActivity
import dagger.hilt.android.AndroidEntryPoint
import ui.screen.guild.GuildEditScreen

@AndroidEntryPoint
class GuildEditActivity : Hilt_GuildEditActivity() {

    /**
     * Starts with a transparent dark status bar; later scroll changes pass their scrolled flag to
     * updateSystemBars, which can change the bars from this state.
     */
    override val statusBarStyle: SystemBarStyle = SystemBarStyle.dark(Color.TRANSPARENT)

    @Composable
    override fun Content() {
        GuildEditScreen(
            onBack = { finish() },
            onScrolled = { scrolled -> updateSystemBars(scrolled) }
        )
    }

    companion object {
        /**
         * No extras are attached, so the screen receives nothing from the caller.
         */
        fun newIntent(context: Context): Intent {
            return Intent(context, GuildEditActivity::class.java)
        }

        fun start(context: Context) {
            context.startActivity(newIntent(context))
        }
    }
}
