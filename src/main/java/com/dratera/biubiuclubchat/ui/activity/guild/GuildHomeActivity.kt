/*
 * Hosts the home screen of one guild, chosen by the "guildId" extra. newIntent writes the id and a
 * flag that hides the rank entry, and Content reads both back. Content then wires the screen's
 * callbacks to finishing, setting a close result, opening a user page, opening the rank list or
 * restyling the system bars.
 */
package com.dratera.biubiuclubchat.ui.activity.guild

import android.content.Context
import android.content.Intent
import android.graphics.Color
import androidx.activity.SystemBarStyle
import androidx.compose.runtime.Composable
import com.dratera.biubiuclubchat.ui.activity.user.UserPageActivity
import dagger.hilt.android.AndroidEntryPoint
import ui.screen.guild.GuildHomeScreen

@AndroidEntryPoint
class GuildHomeActivity : Hilt_GuildHomeActivity() {

    override val statusBarStyle: SystemBarStyle = SystemBarStyle.dark(Color.TRANSPARENT)

    @Composable
    override fun Content() {
        // A missing extra becomes an empty string rather than null, so the screen is given a
        // String even when no id was passed.
        val guildId = intent.getStringExtra("guildId") ?: ""
        // Defaults to false, so the rank entry shows unless a caller asks to hide it. The flag is
        // inverted into showRankEntry below.
        val hideRankEntry = intent.getBooleanExtra("hideRankEntry", false)
        GuildHomeScreen(
            guildId = guildId,
            onBack = { finish() },
            onClose = {
                setResult(RESULT_CLOSE)
                finish()
            },
            onUserClick = { userId -> UserPageActivity.start(this, userId) },
            onRankClick = { GuildRankActivity.start(this) },
            showRankEntry = !hideRankEntry,
            onSystemBarsChange = { statusBarStyle -> updateSystemBars(statusBarStyle) }
        )
    }

    companion object {
        /**
         * Set as the result code only when the screen's close action finishes the activity. Back
         * finishes without setting a result. The value 2 differs from RESULT_OK (-1) and
         * RESULT_CANCELED (0).
         */
        private const val RESULT_CLOSE = 2

        /**
         * The extra keys here must match the ones Content reads.
         */
        fun newIntent(context: Context, guildId: String, hideRankEntry: Boolean = false): Intent {
            return Intent(context, GuildHomeActivity::class.java).apply {
                putExtra("guildId", guildId)
                putExtra("hideRankEntry", hideRankEntry)
            }
        }

        fun start(context: Context, guildId: String, hideRankEntry: Boolean = false) {
            context.startActivity(newIntent(context, guildId, hideRankEntry))
        }
    }
}
