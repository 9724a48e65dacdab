/*
 * Hosts the room screen in Compose and keeps the room id taken from the launching intent. Callers
 * build that intent through the companion, which stores "roomId" and "isRestored". Both onCreate
 * and onNewIntent pass the intent to handleIntent, which updates the stored id and asks the view
 * model to restore when the flag is set. onResume reports that id to the injected gateway, so
 * handleIntent has to run first. onDestroy clears the cached video views and notifies the video
 * bridge before the base class tears down.
 */
package com.dratera.biubiuclubchat.ui.activity.room

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.WindowManager

import androidx.activity.SystemBarStyle
import androidx.activity.viewModels
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalContext

import app.hilt.Navigator
import app.navigation.dynamicroute.NobleNavigator
import app.taskcenter.rememberTaskCenterAction

import com.dratera.biubiuclubchat.manager.room.RoomEntryManager as RoomGateway
import com.dratera.biubiuclubchat.manager.room.RoomVideoCoordinator as RoomVideoViewBridge
import com.dratera.biubiuclubchat.manager.room.VideoViewManager
import com.dratera.biubiuclubchat.ui.activity.wallet.RechargeActivity
import com.dratera.biubiuclubchat.utils.ContextUtils
import com.dratera.biubiuclubchat.viewmodel.room.RoomViewModel2

import dagger.hilt.android.AndroidEntryPoint

import javax.inject.Inject

import timber.log.Timber

import ui.screen.room.RoomScreen

@AndroidEntryPoint
class RoomActivity : Hilt_RoomActivity() {

    companion object {
        fun newIntent(
            context: Context,
            roomId: String,
            isRestored: Boolean = false,
        ): Intent {
            return Intent(context, RoomActivity::class.java).apply {
                putExtra("roomId", roomId)
                putExtra("isRestored", isRestored)
            }
        }

        fun start(
            context: Context,
            roomId: String,
            isRestored: Boolean = false,
        ) {
            val intent = newIntent(context, roomId, isRestored)
            // With CLEAR_TOP and SINGLE_TOP, if a RoomActivity is already in the task, the
            // activities above it are removed. That existing instance then gets onNewIntent
            // instead of a second instance being created.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
            ContextUtils.startActivitySafe(context, intent)
        }
    }

    private val viewModel: RoomViewModel2 by viewModels()
    @Inject
    lateinit var roomGateway: RoomGateway
    @Inject
    lateinit var videoViewBridge: RoomVideoViewBridge
    @Inject
    lateinit var videoViewManager: VideoViewManager
    /**
     * Stays empty until handleIntent runs, and also when the intent has no "roomId" extra, because
     * of orEmpty.
     */
    private var roomId: String = ""

    @Composable
    override fun Content() {
        val context = LocalContext.current

        RoomScreen(
            onBack = {
                Timber.w("RoomActivity onBack")
                finish()
            },
            onRecharge = {
                RechargeActivity.start(context)
            },
            onCreateRoom = { type ->
                Navigator.openHelp(context, type)
            },
            nobleMapNobleAction = NobleNavigator.rememberNobleAction("room",
        "room"),
            taskCenterAction = rememberTaskCenterAction("room","room")
        )
    }

    override val isRoomActivity: Boolean = true
    override val statusBarStyle: SystemBarStyle = SystemBarStyle.light(
        scrim = Color.Transparent.toArgb(),
        darkScrim = Color.Transparent.toArgb()
    )
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Keeps the display awake for as long as this window is visible.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        handleIntent(intent)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)

        // Replacing the stored intent makes later getIntent calls return this newest intent rather
        // than the one that first launched the activity.
        setIntent(intent)

        // 处理新的Intent
        handleIntent(intent)
    }


    private fun handleIntent(intent: Intent) {
        val newRoomId = intent.getStringExtra("roomId").orEmpty()
        val isRestored = intent.getBooleanExtra("isRestored", false)

        // This is overwritten on each intent, so the onResume that follows an onNewIntent reports
        // the new room to the gateway.
        roomId = newRoomId

        Timber.w("RoomActivity handleIntent, roomId=$roomId")

        // Defaults to false, so restore only happens when a caller passed isRestored = true.
        if (isRestored) {
            // 通知ViewModel恢复状态
            viewModel.onRestore()
        }

    }

    override fun onResume() {
        super.onResume()
        // 标记Activity可见
        roomGateway.notifyRoomActivityResumed(roomId)
    }

    override fun onDestroy() {
        Timber.w("RoomActivity destroy")

        // 清理所有缓存的播放器视图
        videoViewManager.clearCache()
        // Both cleanups run before super.onDestroy, while the injected members are still set.
        videoViewBridge.onRoomActivityDestroyed()

        super.onDestroy()
    }
}
