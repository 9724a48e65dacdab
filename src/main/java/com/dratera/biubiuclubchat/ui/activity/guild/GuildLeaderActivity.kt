/*
 * Hosts the guild leader screen in an activity and turns each of its callbacks into navigation to
 * another guild, help or user page. Guild pages are opened through a result launcher so that their
 * result can also close this screen, while the other pages are started without waiting for a
 * result.
 */
package com.dratera.biubiuclubchat.ui.activity.guild

import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import app.hilt.Navigator
import com.dratera.biubiuclubchat.ui.activity.base.BaseActivity as AppComposeActivity
import dagger.hilt.android.AndroidEntryPoint
import ui.screen.guild.GuildLeaderScreen
import com.dratera.biubiuclubchat.ui.activity.user.UserPageActivity

@AndroidEntryPoint
class GuildLeaderActivity : Hilt_GuildLeaderActivity() {
    companion object {
        fun newIntent(context: Context): Intent {
            return Intent(context, GuildLeaderActivity::class.java)
        }

        fun start(context: Context) {
            context.startActivity(newIntent(context))
        }
    }

    // Closes this screen when the opened guild page returns result code 2
    private val resultLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            // Any other code, including a cancel from the back button, leaves this screen open.
            if (it.resultCode == 2) {
                finish()
            }
        }

    @Composable
    override fun Content() {
        GuildLeaderScreen(
            onBack = ::finish,
            onRankClick = { GuildRankActivity.start(this) },
            onNotice = { GuildEditActivity.start(this) },
            onFeature = { Navigator.openHelp(this, it) },
            onGuildClick = { resultLauncher.launch(GuildHomeActivity.newIntent(this, it)) },
            onPerformance = { GuildAnchorListActivity.start(this) },
            onIncome = { GuildDistListActivity.start(this) },
            onUserClick = { UserPageActivity.start(this, it) }
        )
    }
}
