/*
 * Hosts the guild member home route in an activity with a transparent dark status bar. User taps
 * go to the user page and guild taps go to the guild page. The guild page is launched for a result
 * so that it can close this screen too.
 */
package com.dratera.biubiuclubchat.ui.activity.guild

import android.content.Context
import android.content.Intent
import android.graphics.Color
import androidx.activity.SystemBarStyle
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import com.dratera.biubiuclubchat.ui.activity.base.BaseActivity as AppComposeActivity
import dagger.hilt.android.AndroidEntryPoint
import screens.GuildMemberHomeRoute
import com.dratera.biubiuclubchat.ui.activity.user.UserPageActivity

@AndroidEntryPoint
class GuildMemberActivity : Hilt_GuildMemberActivity() {
    companion object {
        fun newIntent(context: Context): Intent {
            return Intent(context, GuildMemberActivity::class.java)
        }

        fun start(context: Context) {
            context.startActivity(newIntent(context))
        }
    }

    /**
     * Replaces the base activity's status bar style with SystemBarStyle.dark on a transparent
     * colour.
     */
    override val statusBarStyle: SystemBarStyle = SystemBarStyle.dark(Color.TRANSPARENT)

    // Closes this screen when the opened guild page returns result code 2
    private val resultLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            // Other codes, such as a cancel, keep this screen open.
            if (it.resultCode == 2) {
                finish()
            }
        }

    @Composable
    override fun Content() {
        GuildMemberHomeRoute(
            onBack = ::finish,
            onUserClick = { UserPageActivity.start(this, it) },
            onGuildClick = { resultLauncher.launch(GuildHomeActivity.newIntent(this, it)) }
        )
    }
}
