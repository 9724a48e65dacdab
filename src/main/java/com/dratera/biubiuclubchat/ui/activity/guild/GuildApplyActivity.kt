/*
 * Hosts the guild application screen. start launches it with an Intent that carries no extras.
 * Content wires the screen's back action to finish and its message action to the user page.
 */
package com.dratera.biubiuclubchat.ui.activity.guild

import android.content.Context
import android.content.Intent
import androidx.compose.runtime.Composable
import com.dratera.biubiuclubchat.ui.activity.base.BaseActivity as BaseComposeActivity
import com.dratera.biubiuclubchat.ui.activity.user.UserPageActivity
import dagger.hilt.android.AndroidEntryPoint
import ui.screen.guild.GuildApplyScreen

/**
 * 家族申请页面
 */
@AndroidEntryPoint
class GuildApplyActivity : Hilt_GuildApplyActivity() {

    companion object {
        /**
         * Needs only a context because Content reads nothing from the Intent, and no flags are
         * added, so each start call creates a new instance.
         */
        fun newIntent(context: Context): Intent = Intent(context, GuildApplyActivity::class.java)

        fun start(context: Context) {
            context.startActivity(newIntent(context))
        }
    }

    /**
     * 挂载家族申请的页面正文
     * 调用写好的家族申请组件，并接管返回与个人主页的跳转
     */
    @Composable
    override fun Content() {
        GuildApplyScreen(
            onBack = { finish() },
            onMessage = { userId -> UserPageActivity.start(this, userId) }
        )
    }
}
