/*
 * Hosts the watch-history screen in an Activity. Callers launch it through the companion's start
 * or newIntent. Content gives WatchHistoryScreen two callbacks: back finishes the Activity, and
 * tapping a room logs its roomId, numId, category attr and host nickname before RoomNavigator
 * opens that room by roomId with this Activity as context.
 */
package com.dratera.biubiuclubchat.ui.activity.watchhistory

import android.content.Context
import android.content.Intent
import androidx.activity.SystemBarStyle
import androidx.compose.runtime.Composable
import com.dratera.biubiuclubchat.data.response.home.PopularRoomResponse
import dagger.hilt.android.AndroidEntryPoint
import app.hilt.RoomNavigator
import app.ui.watchhistory.WatchHistoryScreen
import timber.log.Timber

/**
 * 观看历史 Activity
 *
 * 用户已观看过的直播间历史记录页面。
 */
@AndroidEntryPoint
class WatchHistoryActivity : Hilt_WatchHistoryActivity() {

    companion object {
        fun newIntent(context: Context): Intent {
            return Intent(context, WatchHistoryActivity::class.java)
        }

        fun start(context: Context) {
            context.startActivity(newIntent(context))
        }
    }

    /**
     * Light style with a transparent scrim in both light and dark modes, so the screen's own
     * content shows behind the status bar.
     */
    override val statusBarStyle: SystemBarStyle = SystemBarStyle.light(
        android.graphics.Color.TRANSPARENT,
        android.graphics.Color.TRANSPARENT
    )

    @Composable
    override fun Content() {
        WatchHistoryScreen(
            onBackClick = { finish() },
            onRoomClick = { room: PopularRoomResponse ->
                Timber.i("[WatchHistory] 点击房间: roomId=${room.roomId}, numid=${room.numId}, attr=${room.cateInfo.level1.attr}, host=${room.userInfo.nickname}")
                RoomNavigator.openRoom(this, room.roomId)
            }
        )
    }
}
