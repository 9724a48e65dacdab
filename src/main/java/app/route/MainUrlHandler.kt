/*
 * Handles general app routes. The order is a login-gated rewarded-ad jump first, then exact screen
 * routes, then prefix routes whose arguments come from the path or its query. Rewarded-ad and
 * quick-match routes open login first when no user session exists. A room route opens the room
 * directly from an Activity context; from any other context it is emitted through the app manager.
 * Returns false when no route matches.
 */
package app.route

import android.app.Activity
import android.content.Context
import android.net.Uri
import com.dratera.biubiuclubchat.MainActivity
import com.dratera.biubiuclubchat.ads.rewarded.RewardedAdActivity
import com.dratera.biubiuclubchat.ads.rewarded.RewardedAdRequest
import com.dratera.biubiuclubchat.storage.UserSessionStore
import com.dratera.biubiuclubchat.ui.activity.auth.LoginActivity
import com.dratera.biubiuclubchat.ui.activity.common.HelpActivity
import com.dratera.biubiuclubchat.ui.activity.message.OfficialMessageActivity
import com.dratera.biubiuclubchat.ui.activity.report.ReportActivity
import com.dratera.biubiuclubchat.ui.activity.room.ActivityActivity
import com.dratera.biubiuclubchat.ui.activity.room.LiveEndedActivity
import com.dratera.biubiuclubchat.ui.activity.room.QuickMatchActivity
import com.dratera.biubiuclubchat.ui.activity.settings.AboutActivity
import com.dratera.biubiuclubchat.ui.activity.settings.FeedbackActivity
import com.dratera.biubiuclubchat.ui.activity.settings.GeneralSettingsActivity
import com.dratera.biubiuclubchat.ui.activity.settings.LanguageActivity
import com.dratera.biubiuclubchat.ui.activity.settings.SettingsActivity
import com.dratera.biubiuclubchat.ui.activity.task.TaskCenterActivity
import com.dratera.biubiuclubchat.ui.activity.task.TaskHistoryActivity
import app.hilt.AppEntryPoint
import app.hilt.RoomNavigator
import dagger.hilt.android.EntryPointAccessors
import java.net.URI

class MainUrlHandler : UriRouteHandler {
    override fun handle(context: Context, path: String): Boolean {
        val matchedPath = path.substringBefore("?").takeIf { path.contains("?") } ?: path

        // Tested on the raw path before any other route, so an ad jump wins over every other
        // match, including the login gate.
        if (RewardedAdRequest.isAdJump(path)) {
            if (!UserSessionStore.isLoggedIn()) {
                LoginActivity.start(context)
                return true
            }
            // java.net.URI throws on malformed input such as embedded spaces; runCatching turns
            // that into a null query. rawQuery keeps the percent-encoding as written.
            val query = runCatching { URI(path.trim()).rawQuery }.getOrNull()
            RewardedAdActivity.start(context, query)
            return true
        }
        when (matchedPath) {
            "login" -> { LoginActivity.start(context); return true }
            "feedback" -> { FeedbackActivity.start(context); return true }
            "activity" -> { ActivityActivity.start(context); return true }
            "room" -> { return true }
            "room/ended" -> {
                // The exact match ignores the query, so "room/ended?roomId=5" lands here and reads
                // "5". A missing roomId becomes an empty string.
                LiveEndedActivity.start(context, Uri.parse(path).getQueryParameter("roomId").orEmpty())
                return true
            }
            "settings" -> { SettingsActivity.start(context); return true }
            "general/settings" -> { GeneralSettingsActivity.start(context); return true }
            "language" -> { LanguageActivity.start(context); return true }
            "about" -> { AboutActivity.start(context); return true }
            "task/center" -> { TaskCenterActivity.start(context); return true }
            "task/history" -> { TaskHistoryActivity.start(context); return true }
            "quick_match" -> {
                // A logged-out user is sent to login and the route still counts as handled, so
                // quick match is not opened.
                if (!UserSessionStore.isLoggedIn()) {
                    LoginActivity.start(context)
                    return true
                }
                QuickMatchActivity.start(context)
                return true
            }
            "main" -> {
                // The room repository is asked to minimize before the home video screen is
                // started.
                EntryPointAccessors.fromApplication(
                    context.applicationContext,
                    AppEntryPoint::class.java,
                ).getRoomRepository().minimizeForMainNavigation()
                MainActivity.startHomeVideo(context)
                return true
            }
        }
        // Catches "room/ended" forms the exact match missed, such as "room/ended/x". It must come
        // before the "room/" prefix, or "ended" would be treated as a room id.
        if (path.startsWith("room/ended")) {
            val uri = Uri.parse(path)
            LiveEndedActivity.start(context, uri.getQueryParameter("roomId").orEmpty())
            return true
        }
        if (path.startsWith("room/")) {
            // "room/88?from=push" gives "88". "room/" or "room/?x=1" gives a blank id and returns
            // false.
            val roomId = path.removePrefix("room/").substringBefore("?").ifBlank { null } ?: return false
            // RoomNavigator.openRoom needs an Activity. Without one, the id goes through the app
            // manager's enter-room event instead.
            val activity = context as? Activity
            if (activity != null) {
                RoomNavigator.openRoom(activity, roomId)
            } else {
                EntryPointAccessors.fromApplication(
                    context.applicationContext,
                    AppEntryPoint::class.java,
                ).getAppManager().emitEnterRoom(roomId)
            }
            return true
        }
        if (path.startsWith("help")) {
            val uri = Uri.parse(path)
            // Both parameters may be null when they are absent from the query.
            HelpActivity.start(context, uri.getQueryParameter("type"), uri.getQueryParameter("url"))
            return true
        }
        if (path.startsWith("report")) {
            val uri = Uri.parse(path)
            // A missing or non-numeric targetType becomes 0, and a missing targetId becomes an
            // empty string.
            ReportActivity.start(context, uri.getQueryParameter("targetType")?.toIntOrNull() ?: 0, uri.getQueryParameter("targetId").orEmpty())
            return true
        }
        if (path.startsWith("message/official/")) {
            // The rest of the path goes through unparsed, so a query string stays attached to the
            // id.
            OfficialMessageActivity.start(context, path.removePrefix("message/official/"))
            return true
        }
        return false
    }
}
