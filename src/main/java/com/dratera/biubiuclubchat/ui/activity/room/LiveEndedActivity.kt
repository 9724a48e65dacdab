/*
 * Shows the live-ended result page for a room id passed as an Intent extra, and closes it when
 * RoomEntryManager reports that a room activity has resumed. onCreate starts that listener on the
 * lifecycle scope. Content reads the same extra and lets the route either go back or open another
 * ended page for a new id. start launches through startActivitySafe, with the id defaulting to an
 * empty string.
 */
package com.dratera.biubiuclubchat.ui.activity.room

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.SystemBarStyle
import androidx.compose.runtime.Composable
import androidx.lifecycle.lifecycleScope
import com.dratera.biubiuclubchat.manager.room.RoomEntryManager
import com.dratera.biubiuclubchat.ui.activity.base.BaseActivity as BaseComposeActivity
import com.dratera.biubiuclubchat.utils.startActivitySafe
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import timber.log.Timber
import ui.screen.room.LiveEndedRoute

/**
 * 直播已结束页：房间结束后的全屏结果页。
 * 监听 RoomEntryManager.roomActivityResumed，房间页恢复时关闭本页。
 */
@AndroidEntryPoint
class LiveEndedActivity : Hilt_LiveEndedActivity() {

    @Inject
    lateinit var roomGateway: RoomEntryManager

    @Composable
    override fun Content() {
        // A missing extra becomes an empty string, matching the default of start.
        val lastRoomId = intent.getStringExtra(EXTRA_ROOM_ID) ?: ""
        // onTextClick starts a fresh instance for the new room id before finishing this one, so
        // the user lands on the new page rather than on this one.
        LiveEndedRoute(
            roomId = lastRoomId,
            onBackClick = { finish() },
            onTextClick = { newRoomId ->
                start(this, newRoomId)
                finish()
            }
        )
    }
    override val statusBarStyle: SystemBarStyle get() {
        // Transparent status bar with light icons.
        return SystemBarStyle.dark(android.graphics.Color.TRANSPARENT)
    }
    override fun onCreate(savedInstanceState: android.os.Bundle?) {
        super.onCreate(savedInstanceState)
        val lastRoomId = intent.getStringExtra(EXTRA_ROOM_ID) ?: ""
        // Main.immediate runs the collector without an extra dispatch when already on the main
        // thread; lifecycleScope cancels the collection once the activity is destroyed.
        lifecycleScope.launch(Dispatchers.Main.immediate) {
            roomGateway.roomActivityResumed.collect { resumedRoomId ->
                Timber.d("LiveEndedActivity: room resumed, lastRoom= $lastRoomId room= $resumedRoomId closing")
                // Any emission finishes the page whichever room resumed; lastRoomId is only
                // logged, never compared.
                finish()
            }
        }
    }
    companion object {
        private const val EXTRA_ROOM_ID = "extra_room_id"

        fun start(context: Context, roomId: String = "") {
            context.startActivitySafe(
                android.content.Intent(context, LiveEndedActivity::class.java).apply {
                    putExtra(EXTRA_ROOM_ID, roomId)
                },
            )
        }
    }
}
