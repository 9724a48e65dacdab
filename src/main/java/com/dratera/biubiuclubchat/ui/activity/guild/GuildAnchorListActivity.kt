/*
 * Hosts the guild anchor list screen and turns each of its callbacks into either finish or the
 * launch of another activity. The activity keeps no state and reads no extras, so newIntent builds
 * a bare Intent.
 */
package com.dratera.biubiuclubchat.ui.activity.guild

import android.content.Context
import android.content.Intent
import androidx.compose.runtime.Composable
import com.dratera.biubiuclubchat.ui.activity.base.BaseActivity as BaseComposeActivity
import com.dratera.biubiuclubchat.ui.activity.user.UserPageActivity
import dagger.hilt.android.AndroidEntryPoint
import ui.screen.guild.GuildAnchorListScreen

@AndroidEntryPoint
class GuildAnchorListActivity : Hilt_GuildAnchorListActivity() {

    companion object {
        fun newIntent(context: Context): Intent = Intent(context, GuildAnchorListActivity::class.java)
        fun start(context: Context) {
            context.startActivity(newIntent(context))
        }
    }

    @Composable
    override fun Content() {
        // Only two callbacks pass data on: the clicked item index goes to GuildNewAnchorActivity,
        // and the user id from onTabSelected opens that user's page. The other callbacks launch
        // screens that take no arguments.
        GuildAnchorListScreen(
            onBack = { finish() },
            onTabSelected = { userId -> UserPageActivity.start(this, userId) },
            onItemClick = { index ->
                GuildNewAnchorActivity.start(this, index)
            },
            onRefresh = { GuildApplyActivity.start(this) },
            onSearch = { GuildDataDetailActivity.start(this) },
            onGuildData = { RankBonusConfigActivity.start(this) },
            onMore = { MemberRankHistoryActivity.start(this) },
        )
    }
}
