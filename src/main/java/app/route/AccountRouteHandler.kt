/*
 * Turns an app route string, a relative path with an optional query and no scheme, into a call
 * that opens an account or user screen, or, for streamer/center, asks the message manager to start
 * its auth step. The caller passes the path to handle, which tests the branches of one when
 * expression from top to bottom and runs the first that matches. A match returns true; an unknown
 * path returns false and nothing is started. Exact routes compare only the text before the first
 * "?", while routes that carry an id or query test the full path by prefix and read their
 * arguments from it.
 */
package app.route

import android.content.Context
import android.net.Uri
import app.navigation.dynamicroute.NobleNavigator
import com.dratera.biubiuclubchat.data.enum_.PasswordType
import com.dratera.biubiuclubchat.ui.activity.auth.AccountLoginActivity
import com.dratera.biubiuclubchat.ui.activity.auth.FaceAuthActivity
import com.dratera.biubiuclubchat.ui.activity.auth.RegisterActivity
import com.dratera.biubiuclubchat.ui.activity.gift.GiftWallActivity
import com.dratera.biubiuclubchat.ui.activity.medal.MedalActivity
import com.dratera.biubiuclubchat.ui.activity.noble.NobleActivity
import com.dratera.biubiuclubchat.ui.activity.settings.AccountSecurityActivity
import com.dratera.biubiuclubchat.ui.activity.settings.ChangePasswordActivity
import com.dratera.biubiuclubchat.ui.activity.settings.DeleteAccountActivity
import com.dratera.biubiuclubchat.ui.activity.user.EditAboutMeActivity
import com.dratera.biubiuclubchat.ui.activity.user.EditBasicInfoActivity
import com.dratera.biubiuclubchat.ui.activity.user.EditMyLifeActivity
import com.dratera.biubiuclubchat.ui.activity.user.EditProfileActivity
import com.dratera.biubiuclubchat.ui.activity.user.UserPageActivity
import com.dratera.biubiuclubchat.ui.activity.watchhistory.WatchHistoryActivity

/**
 * 账号/用户模块路由处理器
 *
 * 负责处理以下路由：
 * - streamer/center: 主播中心（触发主播认证）
 * - account/login: 账号登录
 * - account/security: 账号安全
 * - delete/account: 注销账号
 * - user/edit/profile、user/edit/basic_info、user/edit/about_me、user/edit/my_life: 编辑资料
 * - register?idToken={idToken}&platform={platform}: 注册
 * - change/password?type={type}: 更改密码
 * - user/info/{userId}: 用户详情
 * - medal/{userId}: 徽章
 * - gift/wall/{userId}: 礼物墙
 * - watch_history、user/watch_history: 观看历史
 * - noble?noble_id={nobleId}: 贵族中心
 * - noble/center: the app's own noble page (NobleActivity), a page the server's noble route config may name
 * - user/auth: 面部认证
 */
class AccountRouteHandler : UriRouteHandler {

    override fun handle(context: Context, path: String): Boolean {
        // substringBefore returns the whole string when there is no "?", so "noble?noble_id=3"
        // gives "noble" and "account/login" stays as it is.
        val pathWithoutQuery = path.substringBefore("?")

        // The first matching branch wins, so order matters wherever a prefix test could also catch
        // a later route; else returns false without side effects.
        return when {
            // 主播中心 - 触发主播认证流程
            pathWithoutQuery == "streamer/center" -> {
                // The handler has no constructor dependencies, so it reaches the message manager
                // through the Hilt entry point attached to the application.
                val ep = dagger.hilt.android.EntryPointAccessors.fromApplication(
                    context.applicationContext,
                    app.hilt.AppEntryPoint::class.java
                )
                // No screen is opened by this handler here; the route counts as handled as soon as
                // triggerAuth has been called.
                ep.getMessageManager().triggerAuth()
                true
            }
            pathWithoutQuery == "account/login" -> {
                AccountLoginActivity.start(context)
                true
            }
            // 编辑个人资料 - user/edit/profile
            pathWithoutQuery == "user/edit/profile" -> {
                EditProfileActivity.start(context)
                true
            }
            // 编辑基本信息 - user/edit/basic_info
            pathWithoutQuery == "user/edit/basic_info" -> {
                EditBasicInfoActivity.start(context)
                true
            }
            // 编辑关于我 - user/edit/about_me
            pathWithoutQuery == "user/edit/about_me" -> {
                EditAboutMeActivity.start(context)
                true
            }
            // 编辑我的生活 - user/edit/my_life
            pathWithoutQuery == "user/edit/my_life" -> {
                EditMyLifeActivity.start(context)
                true
            }
            pathWithoutQuery == "account/security" -> {
                AccountSecurityActivity.start(context)
                true
            }
            pathWithoutQuery == "delete/account" -> {
                DeleteAccountActivity.start(context)
                true
            }
            // 注册 - register?idToken=xxx&platform=xxx
            path.startsWith("register") -> {
                val uri = Uri.parse(path)
                val idToken = uri.getQueryParameter("idToken") ?: ""
                val platform = uri.getQueryParameter("platform") ?: ""
                RegisterActivity.start(context, idToken, platform)
                true
            }
            // 更改密码 - change/password?type=xxx
            path.startsWith("change/password") -> {
                val uri = Uri.parse(path)
                // valueOf needs the exact constant name, so an absent type gives LOGIN directly,
                // and a value such as "login" or "foo" throws and also falls back to LOGIN, so
                // this route never fails on a bad type.
                val typeStr = uri.getQueryParameter("type") ?: "LOGIN"
                val passwordType = try {
                    PasswordType.valueOf(typeStr)
                } catch (_: Exception) {
                    PasswordType.LOGIN
                }
                ChangePasswordActivity.start(context, passwordType)
                true
            }
            // 用户详情 - user/info/{userId}
            path.startsWith("user/info/") -> {
                // The id is the rest of the full path, not the query-stripped one, so
                // "user/info/42" gives "42".
                val userId = path.removePrefix("user/info/")
                UserPageActivity.start(context, userId)
                true
            }
            // 徽章 - medal/{userId}
            path.startsWith("medal/") -> {
                val userId = path.removePrefix("medal/")
                MedalActivity.start(context, userId)
                true
            }
            // 礼物墙 - gift/wall/{userId}
            path.startsWith("gift/wall/") -> {
                // Same rule as user info and medal: the id is everything after the prefix.
                val userId = path.removePrefix("gift/wall/")
                GiftWallActivity.start(context, userId)
                true
            }
            // 观看历史
            path == "watch_history" ||
            path == "user/watch_history" -> {
                WatchHistoryActivity.start(context)
                true
            }
            // 贵族中心 - noble?noble_id=xxx
            pathWithoutQuery == "noble" -> {
                val uri = Uri.parse(path)
                // noble_id is optional and stays null when absent; it goes to NobleNavigator
                // together with the fixed string "route" instead of opening an activity directly.
                val nobleId = uri.getQueryParameter("noble_id")
                NobleNavigator.navigate(context, "route", nobleId)
                true
            }
            // Both noble branches compare the query-stripped path exactly, so "noble/center" never
            // falls into the "noble" branch above it.
            pathWithoutQuery == "noble/center" -> {
                NobleActivity.start(context)
                true
            }
            // 面部认证
            pathWithoutQuery == "user/auth" -> {
                FaceAuthActivity.start(context)
                true
            }
            else -> false
        }
    }
}
