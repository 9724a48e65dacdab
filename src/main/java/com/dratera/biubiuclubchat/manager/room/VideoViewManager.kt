/*
 * Passes TXCloudVideoView instances from the code that creates them to collectors elsewhere,
 * through two replaying SharedFlows: one for the local preview and one tagged with a remote
 * userId. Emits use non-suspending tryEmit and only log on failure, and clearCache lets later
 * collectors start empty.
 */
package com.dratera.biubiuclubchat.manager.room

import com.tencent.rtmp.ui.TXCloudVideoView
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import timber.log.Timber

/**
 * 通过 SharedFlow 广播本地/远端 TXCloudVideoView 的创建与销毁事件。
 *
 * - 本地事件：userId 固定为 `""`，replay = 1。
 * - 远端事件：携带 userId，replay = 32。
 * - 销毁事件的 view 为 null，created 为 false。
 */
@Singleton
class VideoViewManager @Inject constructor() {

    /**
     * With replay 1, a collector that subscribes later receives only the most recent local event,
     * so a destroy event replaces an earlier create.
     */
    private val _localVideoViewFlow = MutableSharedFlow<VideoViewEvent>(replay = 1)
    val localVideoViewFlow: SharedFlow<VideoViewEvent> = _localVideoViewFlow.asSharedFlow()

    /**
     * Replay 32 keeps the latest 32 remote events across all users, dropping the oldest beyond
     * that, so a late collector may miss earlier users' create events.
     */
    private val _remoteVideoViewFlow = MutableSharedFlow<VideoViewEvent>(replay = 32)
    val remoteVideoViewFlow: SharedFlow<VideoViewEvent> = _remoteVideoViewFlow.asSharedFlow()

    fun clearCache() {
        Timber.i("[Camera] VideoViewManager.clearCache: 清空 replay 缓存（本地/远端 view 注册表）")
        // resetReplayCache changes only what new collectors receive; existing collectors keep what
        // they already got.
        _localVideoViewFlow.resetReplayCache()
        _remoteVideoViewFlow.resetReplayCache()
    }

    fun onLocalVideoViewCreated(view: TXCloudVideoView) {
        Timber.i("[Camera] onLocalVideoViewCreated: 发射本地 view 注册事件, viewHash=${view.hashCode()}")
        val emitted = _localVideoViewFlow.tryEmit(VideoViewEvent("", view, true))
        // tryEmit fails only when a subscriber lags and the buffer is full; with no subscribers it
        // succeeds.
        if (!emitted) {
            Timber.w("[Camera] onLocalVideoViewCreated: tryEmit 失败(缓冲满)，本地 view 事件被丢弃，预览可能黑屏")
        }
    }

    fun onLocalVideoViewDestroyed() {
        Timber.i("[Camera] onLocalVideoViewDestroyed: 发射本地销毁事件")
        val emitted = _localVideoViewFlow.tryEmit(VideoViewEvent("", null, false))
        if (!emitted) {
            Timber.w("[Camera] onLocalVideoViewDestroyed: tryEmit 失败(缓冲满)，本地销毁事件被丢弃")
        }
    }

    fun onRemoteVideoViewCreated(userId: String, view: TXCloudVideoView) {
        Timber.i("[Camera] onRemoteVideoViewCreated: 发射远端 view 注册事件, userId=$userId, viewHash=${view.hashCode()}")
        val emitted = _remoteVideoViewFlow.tryEmit(VideoViewEvent(userId, view, true))
        if (!emitted) {
            Timber.w("[Camera] onRemoteVideoViewCreated: tryEmit 失败(缓冲满)，userId=$userId 的 view 事件被丢弃，该麦位视频可能黑屏")
        }
    }

    /**
     * 远端 view 销毁：发送携带 userId 与 null view 的事件。
     */
    fun onRemoteVideoViewDestroyed(userId: String) {
        Timber.i("[Camera] onRemoteVideoViewDestroyed: 发射远端销毁事件, userId=$userId")
        val emitted = _remoteVideoViewFlow.tryEmit(VideoViewEvent(userId, null, false))
        if (!emitted) {
            Timber.w("[Camera] onRemoteVideoViewDestroyed: tryEmit 失败(缓冲满)，userId=$userId 的销毁事件被丢弃")
        }
    }
}
