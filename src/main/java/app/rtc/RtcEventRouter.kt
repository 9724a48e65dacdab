/*
 * Turns TRTC SDK callbacks into Kotlin SharedFlows. A single listener object is registered through
 * RtcFacade.addGlobalListener when the singleton is built. Each callback logs through Timber and
 * then calls tryEmit on the matching private MutableSharedFlow, and subscribers collect its
 * read-only view. tryEmit never suspends, so SDK threads are not blocked; an event is lost when a
 * flow without replay has no collector, or when a slow collector has filled the extra buffer.
 * Audio availability, camera ready, statistics and leaving a cross-room connection only log.
 * First-frame times for remote users are kept in a concurrent map, read with
 * getFirstVideoFrameTime and reset with clearFirstVideoFrameTimes.
 */
package app.rtc

import android.os.Bundle
import android.os.SystemClock
import com.dratera.biubiuclubchat.manager.room.RtcFacade
import rtc.VoiceVolume
import com.tencent.trtc.TRTCCloudDef
import com.tencent.trtc.TRTCCloudListener
import com.tencent.trtc.TRTCStatistics
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import timber.log.Timber
import java.util.concurrent.ConcurrentHashMap
import javax.inject.Inject
import javax.inject.Singleton

/**
 * RTC 事件路由器
 *
 * 【核心职责】
 * 1. 统一监听 RTC SDK 事件（通过 rtcController.addGlobalListener）
 * 2. 将原始 SDK 回调转换为类型安全的 SharedFlow
 * 3. 供订阅者按需收集，实现事件解耦和统一管理
 *
 * 【生命周期】
 * - init 块中自动注册全局监听器
 */
@Singleton
class RtcEventRouter @Inject constructor(
    private val rtcController: RtcFacade
) {
    // ==================== 事件流（多播）====================

    private val _enterRoomFlow = MutableSharedFlow<Long>(
        extraBufferCapacity = 1
    )

    /**
     * 进入房间事件流（onEnterRoom 回调参数）
     */
    val enterRoomFlow: SharedFlow<Long> = _enterRoomFlow.asSharedFlow()

    /**
     * Carries the reason code from onExitRoom; with no replay, a collector that subscribes after
     * the exit never sees it.
     */
    private val _exitRoomFlow = MutableSharedFlow<Int>(
        extraBufferCapacity = 1
    )

    /**
     * 退出房间事件流
     */
    val exitRoomFlow: SharedFlow<Int> = _exitRoomFlow.asSharedFlow()

    /**
     * Wraps the error code and message of onSwitchRoom, so a failed switch arrives on the same
     * flow as a successful one.
     */
    private val _switchRoomFlow = MutableSharedFlow<RoomEnterResult>(
        extraBufferCapacity = 1
    )

    /**
     * 切换房间事件流
     */
    val switchRoomFlow: SharedFlow<RoomEnterResult> = _switchRoomFlow.asSharedFlow()

    /**
     * Carries the onSwitchRole result as code plus message; one slot of extra buffer means a
     * second result is lost while a collector is still busy with the first.
     */
    private val _switchRoleFlow = MutableSharedFlow<RtcCallbackEvent>(
        extraBufferCapacity = 1
    )

    /**
     * 切换角色事件流
     */
    val switchRoleFlow: SharedFlow<RtcCallbackEvent> = _switchRoleFlow.asSharedFlow()

    /**
     * Only errors raised after a collector subscribes are delivered, because there is no replay.
     */
    private val _errorFlow = MutableSharedFlow<RtcError>(
        extraBufferCapacity = 1
    )

    /**
     * RTC 错误事件流
     */
    val errorFlow: SharedFlow<RtcError> = _errorFlow.asSharedFlow()

    // ==================== 用户事件 ====================

    private val _remoteUserEnterFlow = MutableSharedFlow<String>(
        extraBufferCapacity = 8
    )

    /**
     * 远端用户进入房间事件流
     */
    val remoteUserEnterFlow: SharedFlow<String> = _remoteUserEnterFlow.asSharedFlow()  // userId

    /**
     * Each item pairs the userId with the SDK's leave reason; the buffer of 8 absorbs a burst of
     * departures without dropping them.
     */
    private val _remoteUserLeaveFlow = MutableSharedFlow<Pair<String, Int>>(
        extraBufferCapacity = 8
    )

    /**
     * 远端用户离开房间事件流
     */
    val remoteUserLeaveFlow: SharedFlow<Pair<String, Int>> = _remoteUserLeaveFlow.asSharedFlow()  // userId, reason

    // ==================== 音频事件 ====================

    private val _voiceVolumeFlow = MutableSharedFlow<List<VoiceVolume>>(
        extraBufferCapacity = 1
    )

    /**
     * 用户说话音量事件流（每隔一段时间回调一次用户音量信息）
     */
    val voiceVolumeFlow: SharedFlow<List<VoiceVolume>> = _voiceVolumeFlow.asSharedFlow()

    // ==================== 视频事件 ====================

    private val _videoAvailableFlow = MutableSharedFlow<VideoAvailabilityChange>(
        replay = 16,           // 缓存最后16条事件
        extraBufferCapacity = 8  // 额外缓冲8个事件
    )

    /**
     * 视频可用性变化事件流
     */
    val videoAvailableFlow: SharedFlow<VideoAvailabilityChange> = _videoAvailableFlow.asSharedFlow()

    // ==================== PK 相关事件 ====================

    private val _connectOtherRoomFlow = MutableSharedFlow<ConnectOtherRoomEvent>(
        extraBufferCapacity = 4
    )

    /** PK 跨房间连接事件流（对应 TRTCCloudListener.onConnectOtherRoom） */
    val connectOtherRoomFlow: SharedFlow<ConnectOtherRoomEvent> = _connectOtherRoomFlow.asSharedFlow()

    // onDisConnectOtherRoom 不对外暴露

    // ==================== 首帧时间记录 ====================

    /**
     * 首帧时间记录（本地内存）：userId → first frame timestamp (elapsedRealtime ms)
     */
    private val firstVideoFrameTimes = ConcurrentHashMap<String, Long>()

    // 上次打印音量日志的时间（elapsedRealtime ms），用于日志限频
    private var lastVoiceReportTime: Long = 0L

    /**
     * 事件监听器：将 SDK 回调转发到对应的事件流
     */
    private val rtcListener = object : TRTCCloudListener() {

        /**
         * 进入房间结果回调
         */
        override fun onEnterRoom(eltime: Long) {
            Timber.d("onEnterRoom: eltime=$eltime")
            // eltime is passed through unchanged, so collectors see exactly the SDK's value.
            _enterRoomFlow.tryEmit(eltime)
        }

        /**
         * 离开房间结果回调
         */
        override fun onExitRoom(reason: Int) {
            Timber.d("onExitRoom: reason=$reason")
            _exitRoomFlow.tryEmit(reason)
        }

        /**
         * RTC 错误回调
         */
        override fun onError(errCode: Int, errMsg: String?, extraInfo: Bundle?) {
            Timber.w("[RtcCallbackRouter] onError: errCode=$errCode, errMsg=$errMsg")
            // extraInfo is not forwarded; only the code and message reach collectors.
            _errorFlow.tryEmit(
                RtcError(
                    errCode,
                    errMsg
                )
            )
        }

        /**
         * 切换房间结果回调
         */
        override fun onSwitchRoom(errCode: Int, errMsg: String?) {
            Timber.d("onSwitchRoom: errCode=$errCode")
            _switchRoomFlow.tryEmit(RoomEnterResult(errCode, errMsg))
        }

        /**
         * 远端用户进入房间
         */
        override fun onRemoteUserEnterRoom(userName: String?) {
            Timber.d("onRemoteUserEnterRoom: userName=$userName")
            // A null name is logged but not emitted, so collectors only ever get non-null ids.
            userName?.let { _remoteUserEnterFlow.tryEmit(it) }
        }

        /**
         * 远端用户离开房间
         */
        override fun onRemoteUserLeaveRoom(userName: String?, reason: Int) {
            Timber.d("onRemoteUserLeaveRoom: userName=$userName, reason=$reason")
            // Like enter, a null name produces no event; the reason is paired with the id as
            // given.
            userName?.let { _remoteUserLeaveFlow.tryEmit(it to reason) }
        }

        /**
         * 远端视频可用性变化
         */
        override fun onUserVideoAvailable(userName: String?, available: Boolean) {
            Timber.d("onUserVideoAvailable: userName=$userName, available=$available")
            // With replay 16, a collector that subscribes late still receives up to the last 16
            // availability changes, for example a remote camera that turned on before the view
            // started collecting.
            userName?.let { _videoAvailableFlow.tryEmit(VideoAvailabilityChange(it, available)) }
        }

        /**
         * 远端音频可用性变化（仅记录日志）
         */
        override fun onUserAudioAvailable(userName: String?, available: Boolean) {
            Timber.d("onUserAudioAvailable: userName=$userName, available=$available")
        }

        // ==================== PK 跨房间连接回调 ====================

        override fun onConnectOtherRoom(userId: String?, errCode: Int, errMsg: String?) {
            // A null userId is sent as an empty string, so collectors must treat an empty id as
            // unknown and check errCode for success.
            Timber.d("onConnectOtherRoom: userId=$userId, errCode=$errCode, errMsg=$errMsg")
            // 无论成功失败都发事件
            _connectOtherRoomFlow.tryEmit(ConnectOtherRoomEvent(userId ?: "", errCode, errMsg))
        }

        override fun onDisConnectOtherRoom(errCode: Int, errMsg: String?) {
            // Only the log level depends on the code: 0 and -7 log at debug, and every other value
            // logs as a warning with its message.
            when (errCode) {
                0 -> Timber.d("onDisConnectOtherRoom: PK 正常结束")
                -7 -> Timber.d("onDisConnectOtherRoom: PK 被踢")
                else -> Timber.w("[PK][RTC] onDisConnectOtherRoom 失败: errCode=$errCode, errMsg=$errMsg")
            }
            // 不发事件
        }

        // ==================== 音频事件 ====================

        /**
         * 用户音量回调
         */
        override fun onUserVoiceVolume(userVolumes: ArrayList<TRTCCloudDef.TRTCVolumeInfo>?, totalVolume: Int) {
            // A null list becomes an empty list that is still emitted, and a null userId becomes
            // an empty string.
            val volumes = userVolumes?.map { VoiceVolume(it.userId ?: "", it.volume) } ?: emptyList()
            _voiceVolumeFlow.tryEmit(volumes)
            // 按频率门控 log（每1秒最多打印一次）
            val nonZero = volumes.filter { it.volume > 0 }
            // Only users with volume above zero count, so silent rounds never log.
            if (nonZero.isNotEmpty()) {
                val now = SystemClock.elapsedRealtime()
                // Log throttle: a report at 5000 ms logs, one at 5600 ms is skipped (600 < 1000),
                // and one at 6000 ms logs again. Emission above is not throttled.
                if (now - lastVoiceReportTime >= 1000L) {
                    lastVoiceReportTime = now
                    // Blank ids, including the nulls mapped to empty strings above, are labelled
                    // as the local user in the log.
                    val detail = nonZero.joinToString(",") { "${it.userId.ifBlank { "本端" }}=${it.volume}" }
                    Timber.d("onUserVoiceVolume: $detail")
                }
            }
        }

        /**
         * RTC 统计信息回调
         * localArray 中包含本地视频流的分辨率。
         */
        override fun onStatistics(statistics: TRTCStatistics?) {
            // Returns quietly when statistics or its localArray is null.
            val localArray = statistics?.localArray ?: return
            // Skips entries without a real resolution; given 0x0 and 720x1280, it logs 720x1280,
            // and if none qualify nothing is logged.
            val primary = localArray.firstOrNull { it.width > 0 && it.height > 0 } ?: return
            Timber.d("onStatistics: local ${primary.width}x${primary.height}")
        }

        /**
         * 切换角色结果回调
         */
        override fun onSwitchRole(errCode: Int, errMsg: String?) {
            Timber.d("onSwitchRole: errCode=$errCode")
            _switchRoleFlow.tryEmit(RtcCallbackEvent(errCode, errMsg))
        }

        /**
         * 摄像头就绪回调
         */
        override fun onCameraDidReady() {
            Timber.d("onCameraDidReady")
        }

        /**
         * 第一帧画面呈现回调
         */
        override fun onFirstVideoFrame(userId: String?, type: Int, width: Int, height: Int) {
            // A null or empty userId means the local stream.
            val who = if (!userId.isNullOrEmpty()) "远端($userId)" else "本端"
            Timber.d("onFirstVideoFrame: $who ${width}x$height type=$type")
            // 记录首帧时间（本地内存）
            if (userId != null && userId.isNotEmpty()) {
                // Only remote users are stored; a later first frame for the same id overwrites the
                // earlier time.
                firstVideoFrameTimes[userId] = SystemClock.elapsedRealtime()
            }
        }
    }

    /**
     * Runs after the property initializers above, so the flows and rtcListener exist before the
     * SDK can call back.
     */
    init {
        Timber.d("RtcEventRouter 初始化")
        // 注册全局监听器
        rtcController.addGlobalListener(rtcListener)
    }

    /** 清除所有首帧时间记录 */
    fun clearFirstVideoFrameTimes() {
        // Size and emptiness are read before clear only for the log line; the map is cleared
        // either way.
        val hadItems = firstVideoFrameTimes.isNotEmpty()
        val size = firstVideoFrameTimes.size
        if (hadItems) {
            Timber.d("clearFirstVideoFrameTimes: clearing $size entries")
        }
        firstVideoFrameTimes.clear()
    }

    /** 获取指定用户的首帧时间戳（未收到或已清除返回 null） */
    fun getFirstVideoFrameTime(userId: String): Long? = firstVideoFrameTimes[userId]
}
