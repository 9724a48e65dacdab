/*
 * Hosts the guild search screen in a Compose activity; back closes it and choosing a result opens
 * that guild's home by its string id.
 */
package com.dratera.biubiuclubchat.ui.activity.guild

import android.content.Context
import android.content.Intent
import androidx.compose.runtime.Composable
import com.dratera.biubiuclubchat.ui.activity.base.BaseActivity as BaseComposeActivity
import dagger.hilt.android.AndroidEntryPoint
import ui.screen.guild.GuildSearchScreen

@AndroidEntryPoint
class GuildSearchActivity : Hilt_GuildSearchActivity() {

    @Composable
    override fun Content() {
        GuildSearchScreen(
            onBackClick = { finish() },
            onItemClick = { guildId: String ->
                GuildHomeActivity.start(this, guildId)
            })
    }

    companion object {
        /**
         * Explicit intent with no extras, shared by start and by callers that need the intent
         * itself.
         */
        fun newIntent(context: Context): Intent =
            Intent(context, GuildSearchActivity::class.java)

        fun start(context: Context) {
            context.startActivity(newIntent(context))
        }
    }
}
