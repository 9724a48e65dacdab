/*
 * Maps guild and anchor route paths to their screens and returns true when it starts one. Fixed
 * routes are compared after the query string is removed, and those screens open with no arguments.
 * After that, two prefix routes pass the rest of the path as an argument: the home screen takes it
 * as text and the new-anchor screen takes it as a number. Every other path returns false.
 */
package app.route

import android.content.Context
import com.dratera.biubiuclubchat.ui.activity.anchor.AnchorDataActivity
import com.dratera.biubiuclubchat.ui.activity.guild.GuildAnchorListActivity
import com.dratera.biubiuclubchat.ui.activity.guild.GuildApplyActivity
import com.dratera.biubiuclubchat.ui.activity.guild.GuildDataDetailActivity
import com.dratera.biubiuclubchat.ui.activity.guild.GuildDistListActivity
import com.dratera.biubiuclubchat.ui.activity.guild.GuildEditActivity
import com.dratera.biubiuclubchat.ui.activity.guild.GuildHomeActivity
import com.dratera.biubiuclubchat.ui.activity.guild.GuildLeaderActivity
import com.dratera.biubiuclubchat.ui.activity.guild.GuildMemberActivity
import com.dratera.biubiuclubchat.ui.activity.guild.GuildNewAnchorActivity
import com.dratera.biubiuclubchat.ui.activity.guild.GuildRankActivity
import com.dratera.biubiuclubchat.ui.activity.guild.GuildSearchActivity

class GuildUrlHandler : UriRouteHandler {
    override fun handle(context: Context, path: String): Boolean {
        // Cuts the path at the first "?", so "guild/rank?tab=1" still matches "guild/rank".
        val matchedPath = path.substringBefore("?").takeIf { path.contains("?") } ?: path
        when (matchedPath) {
            "guild/leader" -> { GuildLeaderActivity.start(context); return true }
            "guild/member" -> { GuildMemberActivity.start(context); return true }
            "guild/anchor/list" -> { GuildAnchorListActivity.start(context); return true }
            "guild/apply" -> { GuildApplyActivity.start(context); return true }
            "guild/dist/list" -> { GuildDistListActivity.start(context); return true }
            "guild/edit" -> { GuildEditActivity.start(context); return true }
            "guild/rank" -> { GuildRankActivity.start(context); return true }
            "guild/search" -> { GuildSearchActivity.start(context); return true }
            "guild/data/detail" -> { GuildDataDetailActivity.start(context); return true }
            "anchor/data" -> { AnchorDataActivity.start(context); return true }
        }
        // The bare "guild/home" has no trailing slash, so it matches neither the exact routes nor
        // this prefix. Everything after the prefix is passed on, including any query, so
        // "guild/home/42?x=1" gives "42?x=1".
        if (path.startsWith("guild/home/")) {
            GuildHomeActivity.start(context, path.removePrefix("guild/home/"))
            return true
        }
        if (path.startsWith("guild/new/anchor/")) {
            // "guild/new/anchor/7" gives 7. A non-numeric rest such as "abc" or "7?x=1" gives 0.
            GuildNewAnchorActivity.start(context, path.removePrefix("guild/new/anchor/").toIntOrNull() ?: 0)
            return true
        }
        return false
    }
}
