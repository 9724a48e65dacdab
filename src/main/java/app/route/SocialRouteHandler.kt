/*
 * Routes social, message, search and ranking paths to their screens. handle tests a single when
 * expression top to bottom, starts the first matching screen and returns true, and returns false
 * for any path it does not know. Exact routes use the path with its query removed. Routes carrying
 * an id use prefix tests on the full path, and contact and rank read a tab name from the query,
 * falling back to a fixed tab.
 */
package app.route

import android.content.Context
import android.net.Uri
import com.dratera.biubiuclubchat.data.enum_.ContactType
import com.dratera.biubiuclubchat.data.enum_.RankTab
import com.dratera.biubiuclubchat.ui.activity.chat.PrivateChatActivity
import com.dratera.biubiuclubchat.ui.activity.common.CompositeSearchActivity
import com.dratera.biubiuclubchat.ui.activity.common.ContactActivity
import com.dratera.biubiuclubchat.ui.activity.common.GameCenterActivity
import com.dratera.biubiuclubchat.ui.activity.common.RankActivity
import com.dratera.biubiuclubchat.ui.activity.common.SearchResultActivity
import com.dratera.biubiuclubchat.ui.activity.discover.DiscoverLikesMeActivity
import com.dratera.biubiuclubchat.ui.activity.discover.FindPeopleActivity
import com.dratera.biubiuclubchat.ui.activity.message.InteractiveMessageActivity
import com.dratera.biubiuclubchat.ui.activity.message.LikesMessageActivity

/**
 * 社交/消息模块路由处理器
 *
 * 负责处理以下路由：
 * - chat/private/{targetUserId}: 私聊页面
 * - message/interactive: 互动消息
 * - message/likes: 喜欢消息
 * - find/people: 找人
 * - discover/likes/me: 谁喜欢我
 * - discover/history: 最近来过
 * - contact?tab={tab}: 联系人
 * - rank?tab={tab}: 排行榜
 * - search/composite: 聚合搜索
 * - search/result/{type}: 搜索结果
 * - game/center: 游戏中心
 */
class SocialRouteHandler : UriRouteHandler {

    override fun handle(context: Context, path: String): Boolean {
        val pathWithoutQuery = path.substringBefore("?")

        return when {
            // 私聊页面
            path.startsWith("chat/private/") -> {
                val targetUserId = path.removePrefix("chat/private/")
                PrivateChatActivity.start(context, targetUserId)
                true
            }
            // 互动消息
            pathWithoutQuery == "message/interactive" -> {
                InteractiveMessageActivity.start(context)
                true
            }
            // 谁喜欢我
            pathWithoutQuery == "discover/likes/me" -> {
                DiscoverLikesMeActivity.start(context)
                true
            }
            // 找人
            pathWithoutQuery == "find/people" -> {
                FindPeopleActivity.start(context)
                true
            }
            // 最近来过
            pathWithoutQuery == "discover/history" -> {
                com.dratera.biubiuclubchat.ui.activity.discover.DiscoverHistoryActivity.start(context)
                true
            }
            // 喜欢消息
            pathWithoutQuery == "message/likes" -> {
                LikesMessageActivity.start(context)
                true
            }
            // 联系人 - contact?tab={tab}
            pathWithoutQuery == "contact" -> {
                val uri = Uri.parse(path)
                val tabName = uri.getQueryParameter("tab")
                // A missing tab skips valueOf through let, and a name that is not an exact
                // constant throws and becomes null; both cases end in FRIENDS, so plain "contact"
                // opens the FRIENDS tab.
                val contactType = tabName?.let {
                    try { ContactType.valueOf(it) } catch (_: Exception) { null }
                } ?: ContactType.FRIENDS
                ContactActivity.start(context, contactType)
                true
            }
            // 排行榜 - rank?tab={tab}
            path.startsWith("rank") -> {
                val uri = Uri.parse(path)
                val tabName = uri.getQueryParameter("tab")
                val rankTab = tabName?.let {
                    try { RankTab.valueOf(it) } catch (_: Exception) { null }
                } ?: RankTab.WEALTH
                RankActivity.start(context, rankTab)
                true
            }
            // 聚合搜索
            pathWithoutQuery == "search/composite" -> {
                CompositeSearchActivity.start(context)
                true
            }
            // 搜索结果
            path.startsWith("search/result/") -> {
                // The search type is the full remainder after the prefix, passed on as text
                // without checking.
                val searchType = path.removePrefix("search/result/")
                SearchResultActivity.start(context, searchType)
                true
            }
            // 游戏中心
            pathWithoutQuery == "game/center" -> {
                GameCenterActivity.start(context)
                true
            }
            else -> false
        }
    }
}
