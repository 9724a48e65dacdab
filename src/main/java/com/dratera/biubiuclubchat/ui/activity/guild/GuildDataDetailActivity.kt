/*
 * Shows detailed guild anchor data in a composable screen that is launched without extras. Content
 * forwards back presses to finish and member taps to the user page for the tapped user id.
 */
package com.dratera.biubiuclubchat.ui.activity.guild

import android.content.Context
import android.content.Intent
import androidx.compose.runtime.Composable
import com.dratera.biubiuclubchat.ui.activity.base.BaseActivity as BaseComposeActivity
import com.dratera.biubiuclubchat.ui.activity.user.UserPageActivity
import dagger.hilt.android.AndroidEntryPoint
import ui.screen.guild.GuildDataDetailScreen

/**
 * 公会主播详细数据页面
 */
@AndroidEntryPoint
class GuildDataDetailActivity : Hilt_GuildDataDetailActivity() {

    companion object {
        fun newIntent(context: Context): Intent = Intent(context, GuildDataDetailActivity::class.java)

        fun start(context: Context) {
            context.startActivity(newIntent(context))
        }
    }

    /**
     * 挂载公会数据详情界面
     * 处理返回与用户主页跳转
     */
    @Composable
    override fun Content() {
        // UserPageActivity.start receives this activity as its context, so the user page opens on
        // top of it in the same task and pressing back returns here.
        GuildDataDetailScreen(
            onBack = { finish() },
            onMemberClick = { userId -> UserPageActivity.start(this, userId) }
        )
    }
}
