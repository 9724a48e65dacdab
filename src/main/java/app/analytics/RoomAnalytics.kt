/*
 * Tracks one room stay at a time. Entering sends enter_room and starts a session, and exiting
 * sends exit_room with the stay's duration. Entering while a session is open closes that session
 * first, so switching rooms sends exit before enter. Each exit also resets BeautyAnalytics' entry
 * source.
 */
package app.analytics

import android.os.SystemClock
import app.analytics.AnalyticsBundles as AnalyticsParams
import javax.inject.Inject
import javax.inject.Singleton
import timber.log.Timber

/**
 * 房间进出记录 —— 只管生命周期（时长），不管具体动作。
 *
 * enter_room：进房事件（roomId/roomType/source）
 * exit_room ：出房时长（roomId/时长/roomType）
 */
@Singleton
class RoomAnalytics @Inject constructor(
    private val analytics: AnalyticsManager,
    private val beautyAnalytics: BeautyAnalytics
) {
    companion object {
        private const val EVT_ENTER = "enter_room"
        private const val EVT_EXIT = "exit_room"
    }

    @Volatile
    private var session: RoomSession? = null

    /**
     * 上报进房；如有未结束的会话，先按出房结算
     *
     * @param roomId 房间号
     * @param roomType 房间类型
     * @param source 入口 source
     */
    fun reportRoomEnter(roomId: String, roomType: String, source: String) {
        // Closes any previous stay first. When there is no session, this returns without sending
        // anything.
        reportRoomExit()
        analytics.trackEvent(EVT_ENTER, AnalyticsParams.roomTypeSource(roomId, source, roomType))
        session = RoomSession(roomId = roomId, roomType = roomType, enterTime = SystemClock.elapsedRealtime())
    }

    /**
     * 上报出房；无进行中的会话时不上报
     */
    fun reportRoomExit() {
        // The session is taken and cleared before reporting, so repeated exit calls send at most
        // one exit_room. Example: enter at 20_000 ms and exit at 95_000 gives a duration of 75_000
        // ms.
        val s = session ?: return
        session = null
        beautyAnalytics.resetSource()
        val durationMs = SystemClock.elapsedRealtime() - s.enterTime
        Timber.d("[RoomExit][埋点] 退房: roomId=%s 停留=%dms", s.roomId, durationMs)
        analytics.trackEvent(EVT_EXIT, AnalyticsParams.roomDuration(s.roomId, durationMs, s.roomType))
    }

    private class RoomSession(
        val roomId: String,
        val roomType: String,
        val enterTime: Long
    )
}
