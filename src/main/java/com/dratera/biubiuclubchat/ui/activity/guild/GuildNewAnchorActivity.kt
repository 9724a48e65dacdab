/*
 * Opens the guild new-anchor screen with a join date type carried in the launch intent, and sends
 * taps on a listed member to that member's user page.
 */
package com.dratera.biubiuclubchat.ui.activity.guild

import android.content.Context
import android.content.Intent
import androidx.compose.runtime.Composable
import com.dratera.biubiuclubchat.ui.activity.base.BaseActivity as AppComposeActivity
import dagger.hilt.android.AndroidEntryPoint
import ui.screen.guild.GuildNewAnchorScreen
import com.dratera.biubiuclubchat.ui.activity.user.UserPageActivity

@AndroidEntryPoint
class GuildNewAnchorActivity : Hilt_GuildNewAnchorActivity() {
    companion object {
        fun newIntent(context: Context, joinDateType: Int): Intent {
            return Intent(context, GuildNewAnchorActivity::class.java).apply {
                // Whatever reads this value must use this exact key, and start() always builds its
                // intent here, so companion launches always carry it.
                putExtra("joinDateType", joinDateType)
            }
        }

        fun start(context: Context, joinDateType: Int) {
            context.startActivity(newIntent(context, joinDateType))
        }
    }

    @Composable
    override fun Content() {
        GuildNewAnchorScreen(
            onBack = ::finish,
            onMemberClick = { UserPageActivity.start(this, it) }
        )
    }
}
