/*
 * Drives local camera preview and per-user remote video playback from two flows of video view
 * events, collected on the main dispatcher. Binding waits until a view is laid out, using one-shot
 * layout listeners, an attach listener and timed retries. Each event gets a fresh token object,
 * and a pending callback acts only if its token is still the latest one for that stream, so
 * callbacks from superseded events do nothing. After each remote bind, a first-frame watchdog
 * tears the stream down if no frame arrives in time. The maps are read and written from coroutines
 * on the main dispatcher, and clearBindings switches to it.
 */
package com.dratera.biubiuclubchat.manager.room

import android.os.SystemClock
import android.view.View
import app.rtc.RtcEventRouter
import com.dratera.biubiuclubchat.di.ApplicationIoScope
import com.tencent.rtmp.ui.TXCloudVideoView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import javax.inject.Inject
import timber.log.Timber

/**
 * 直播间视频协调器
 * - 订阅 VideoViewManager 的本地/远端视频事件，驱动本地预览与远端拉流绑定
 */
class RoomVideoCoordinator @Inject constructor(
    internal val rtcController: RtcFacade,
    private val videoViewManager: VideoViewManager,
    private val rtcCallbackRouter: RtcEventRouter,
    private val stateManager: RoomStateManager,
    @ApplicationIoScope private val scope: CoroutineScope
) {

    companion object {
        /**
         * startRemoteView 之后如果 [FIRST_FRAME_TIMEOUT_MILLIS] 内仍未收到首帧，
         * 则停止拉流并把该用户移出视频态。
         */
        private const val FIRST_FRAME_TIMEOUT_MILLIS = 8_000L
        /**
         * With 5 tries at 1 s each, the fallback retry gives up about 5 s after the remote enable
         * event.
         */
        private const val REMOTE_BIND_RETRY_INTERVAL_MILLIS = 1_000L
        private const val REMOTE_BIND_RETRY_TIMES = 5
    }

    /**
     * At most one pending watchdog per userId, because each new bind cancels the previous job.
     */
    private val firstFrameWatchdogs = mutableMapOf<String, Job>()
    /**
     * The view last passed to startRemoteView for each user, compared by identity so that
     * rebinding the same view is skipped.
     */
    private val boundRemoteViews = mutableMapOf<String, TXCloudVideoView>()
    /**
     * Latest local video event; a pending layout listener acts only if it still matches.
     */
    private var localPreviewToken: Any? = null
    /**
     * userId to its latest remote enable; pending listeners and retries act only if it still matches.
     */
    private val remoteBindTokens = mutableMapOf<String, Any>()

    /**
     * Both collectors start as soon as the coordinator is constructed and run for the lifetime of
     * the injected scope.
     */
    init {
        scope.launch(Dispatchers.Main) {
            videoViewManager.localVideoViewFlow.collect { event ->
                Timber.d("本地视频事件: enabled=${event.isVideoEnabled}, view=${event.view}")
                // A new token is made even for disable events, so a layout listener still pending
                // from an earlier enable sees a mismatch and returns.
                val token = Any()
                localPreviewToken = token
                // A view counts as ready only when it has been laid out and has no layout pending;
                // otherwise the start is deferred to the next layout pass.
                if (event.isVideoEnabled && event.view != null) {
                    if (
                        event.view.isLaidOut &&
                        !event.view.isLayoutRequested
                    ) {
                        Timber.d("本地 view 已布局，立即启动视频流: ${event.view.width}x${event.view.height}")
                        // The preview is stopped before it is started, so it moves to the new view
                        // instead of staying on an old one.
                        rtcController.stopLocalPreview()
                        rtcController.startLocalPreview(rtcController.isFrontCamera, event.view)
                    } else {
                        event.view.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                            override fun onLayoutChange(
                                v: View,
                                left: Int,
                                top: Int,
                                right: Int,
                                bottom: Int,
                                oldLeft: Int,
                                oldTop: Int,
                                oldRight: Int,
                                oldBottom: Int
                            ) {
                                // The listener removes itself on its first call, so each enable
                                // event starts the preview at most once.
                                v.removeOnLayoutChangeListener(this)
                                if (localPreviewToken !== token) return
                                Timber.d("本地 view 布局完成，启动视频流: ${v.width}x${v.height}")
                                rtcController.stopLocalPreview()
                                rtcController.startLocalPreview(rtcController.isFrontCamera, event.view)
                            }
                        })
                    }
                } else {
                    // A disabled event or a missing view both stop the preview.
                    rtcController.stopLocalPreview()
                }
            }
        }

        scope.launch(Dispatchers.Main) {
            videoViewManager.remoteVideoViewFlow.collect { event ->
                Timber.d("远端视频事件: user=${event.userId}, enabled=${event.isVideoEnabled}")
                val view = event.view
                if (event.isVideoEnabled && view != null) {
                    bindRemoteWhenReady(event.userId, view)
                } else {
                    // The token is removed together with the binding, so any pending listener or
                    // retry for this user finds null, which never matches its token.
                    firstFrameWatchdogs.remove(event.userId)?.cancel()
                    rtcController.stopRemoteView(event.userId)
                    boundRemoteViews.remove(event.userId)
                    remoteBindTokens.remove(event.userId)
                }
            }
        }
    }

    private fun bindRemoteWhenReady(userId: String, view: TXCloudVideoView) {
        val token = Any()
        remoteBindTokens[userId] = token
        if (view.isLaidOut && !view.isLayoutRequested) {
            bindRemote(userId, view, reason = "已布局")
            return
        }

        // Records whether any view, even a different one, was already bound for this user; only a
        // first bind gets the timed retries below.
        val wasBound = boundRemoteViews.containsKey(userId)
        if (view.isLaidOut && !view.isLayoutRequested) {
            bindRemote(userId, view, reason = "布局就绪")
        } else {
            // The listener fires on the next layout pass of the view and binds it only if no newer
            // enable event has arrived for this user.
            view.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(
                    v: View,
                    left: Int,
                    top: Int,
                    right: Int,
                    bottom: Int,
                    oldLeft: Int,
                    oldTop: Int,
                    oldRight: Int,
                    oldBottom: Int
                ) {
                    v.removeOnLayoutChangeListener(this)
                    if (remoteBindTokens[userId] !== token) return
                    bindRemote(userId, v as TXCloudVideoView, reason = "布局就绪")
                }
            })
        }

        // An attach listener is also added in case the view is not yet in a window. If the layout
        // listener has already bound this view, the later call returns early in bindRemote.
        view.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {
                v.removeOnAttachStateChangeListener(this)
                if (remoteBindTokens[userId] !== token) return
                // An attached view may already be laid out, so it binds at once; otherwise it
                // waits for one more layout pass.
                if (v.isLaidOut && !v.isLayoutRequested) {
                    bindRemote(userId, v as TXCloudVideoView, reason = "attach 后布局")
                } else {
                    v.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                        override fun onLayoutChange(
                            layoutView: View,
                            left: Int,
                            top: Int,
                            right: Int,
                            bottom: Int,
                            oldLeft: Int,
                            oldTop: Int,
                            oldRight: Int,
                            oldBottom: Int
                        ) {
                            layoutView.removeOnLayoutChangeListener(this)
                            if (remoteBindTokens[userId] !== token) return
                            bindRemote(userId, layoutView as TXCloudVideoView, reason = "attach 后布局")
                        }
                    })
                }
            }

            // Detach is ignored; this listener is used only to wait for attach.
            override fun onViewDetachedFromWindow(v: View) = Unit
        })

        // 首次绑定时再定时兜底重试几次，防止布局回调一直不来
        if (!wasBound) {
            // Every second for up to 5 ticks, the retry stops if the token changed or the view is
            // already bound. It binds once isLaidOut is true, without checking for a pending
            // layout. For example, a view laid out at 2.5 s binds on the 3 s tick. Any early
            // return skips the warning.
            scope.launch(Dispatchers.Main) {
                repeat(REMOTE_BIND_RETRY_TIMES) {
                    delay(REMOTE_BIND_RETRY_INTERVAL_MILLIS)
                    if (remoteBindTokens[userId] !== token) return@launch
                    if (boundRemoteViews[userId] == view) return@launch
                    if (view.isLaidOut) {
                        bindRemote(userId, view, reason = "兜底重试")
                        return@launch
                    }
                }
                Timber.w(
                    "[Camera] 远端 view 始终未布局，放弃绑定: userId=$userId" +
                        "（该路远端画面不显示） " +
                        "attached=${view.isAttachedToWindow}, " +
                        "laidOut=${view.isLaidOut}, " +
                        "size=${view.width}x${view.height}, " +
                        "parent=${view.parent != null}"
                )
            }
        }
    }

    private fun bindRemote(userId: String, view: TXCloudVideoView, reason: String) {
        // Checks identity, so a second trigger for the same view does not restart the stream or
        // the watchdog.
        if (boundRemoteViews[userId] === view) return

        Timber.d("$reason 绑定远端视频流: user=$userId, size=${view.width}x${view.height}")
        rtcController.stopRemoteView(userId)
        rtcController.startRemoteView(userId, view)
        boundRemoteViews[userId] = view
        startFirstFrameWatchdog(userId)
    }

    /**
     * The start time is taken before the delay. After 8 s, a first-frame time earlier than that
     * start, such as one left from a previous bind, does not count, so the stream is stopped.
     */
    private fun startFirstFrameWatchdog(uid: String) {
        firstFrameWatchdogs.remove(uid)?.cancel()
        val startTs = SystemClock.elapsedRealtime()
        val job = scope.launch(Dispatchers.Main) {
            delay(FIRST_FRAME_TIMEOUT_MILLIS)
            // The finished job drops its own entry. A cancelled job never reaches this line
            // because delay throws on cancellation.
            firstFrameWatchdogs.remove(uid)
            // If the user was unbound during the wait, for example by a disable event, there is
            // nothing to undo.
            if (boundRemoteViews[uid] == null) return@launch
            val ts = rtcCallbackRouter.getFirstVideoFrameTime(uid)
            // 只认本轮绑定之后收到的首帧
            if (ts != null && ts >= startTs) return@launch

            Timber.w(
                "[Camera] 首帧看门狗: $uid 拉流 ${FIRST_FRAME_TIMEOUT_MILLIS}ms 无首帧，" +
                    "视频态打回 false（lastFrameAt=${ts?.minus(startTs) ?: "从未"}）"
            )
            // 停止拉流、清除绑定记录，并把该用户移出视频态
            rtcController.stopRemoteView(uid)
            boundRemoteViews.remove(uid)
            stateManager.removeVideoUser(uid)
        }
        firstFrameWatchdogs[uid] = job
    }

    /**
     * Main.immediate runs the block inline when the caller is already on the main thread. Records
     * are dropped without calling stopRemoteView, and tokens and the local preview are left as
     * they are.
     */
    suspend fun clearBindings() {
        withContext(Dispatchers.Main.immediate) {
            firstFrameWatchdogs.values.forEach(Job::cancel)
            firstFrameWatchdogs.clear()
            // Clearing the stored first-frame times keeps later watchdogs from accepting frames
            // received before this reset.
            rtcCallbackRouter.clearFirstVideoFrameTimes()
            if (boundRemoteViews.isNotEmpty()) {
                Timber.d("清除远端绑定记录: ${boundRemoteViews.size}")
                boundRemoteViews.clear()
            }
        }
    }

    /**
     * Unlike clearBindings, this method detaches every bound remote view and the local view, but
     * keeps the stored first-frame times and the tokens.
     */
    fun onRoomActivityDestroyed() {
        Timber.d("Activity销毁，清除视频绑定状态: inRoom=${stateManager.isInRoom}, remote=${boundRemoteViews.size}")
        firstFrameWatchdogs.values.forEach(Job::cancel)
        firstFrameWatchdogs.clear()
        boundRemoteViews.keys.forEach { uid ->
            rtcController.detachRemoteView(uid)
        }
        boundRemoteViews.clear()
        rtcController.detachLocalView()
    }
}
