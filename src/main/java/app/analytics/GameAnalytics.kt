/*
 * Reports embedded game clicks immediately, and reports game_start only if the game opens soon
 * after the click. reportGameClick records one pending session, and a newer click replaces it.
 * reportGameStart consumes the session once and sends game_start only if no more than 60 seconds
 * have passed. cancelSession drops the session.
 */
package app.analytics

import android.os.SystemClock
import app.analytics.AnalyticsBundles as AnalyticsParams
import javax.inject.Inject
import javax.inject.Singleton
import timber.log.Timber

/**
 * 内嵌游戏功能埋点上报
 *
 * 事件：
 *   game_click  点击游戏（游戏ID + 入口 source）
 *   game_start  进入游戏主界面（游戏名 + 来源）
 */
@Singleton
class GameAnalytics @Inject constructor(
    private val analytics: AnalyticsManager
) {
    companion object {
        private const val EVT_GAME_CLICK = "game_click"
        private const val EVT_GAME_START = "game_start"
    }

    /** 一次点击会话 */
    private class GameSession(
        val gameId: String,
        val gameName: String,
        val source: String,
        val startTime: Long
    )

    /**
     * Holds the single pending click. While it is null, reportGameStart sends nothing.
     */
    @Volatile
    private var session: GameSession? = null

    /**
     * 点击游戏
     *
     * @param gameId 游戏ID
     * @param gameName 游戏名（用于 game_start；game_click 不带）
     * @param source 入口 source
     */
    fun reportGameClick(gameId: String, gameName: String, source: String) {
        analytics.trackEvent(EVT_GAME_CLICK, AnalyticsParams.gameSource(gameId, source))
        session = GameSession(
            gameId = gameId,
            gameName = gameName,
            source = source,
            startTime = SystemClock.elapsedRealtime()
        )
    }

    /** 中止本次会话，不再发 game_start */
    fun cancelSession() {
        session = null
    }

    /**
     * 进入游戏主界面。
     * 需已 [reportGameClick] 且在超时窗口（60s）内，否则不发 game_start。
     */
    fun reportGameStart() {
        val s = session ?: return
        session = null
        // The session is already cleared, so a late start is dropped for good. Example: a click at
        // 100_000 ms and a start at 161_000 gives 61_000 > 60_000, so no event is sent. A gap of
        // exactly 60_000 still reports.
        if (SystemClock.elapsedRealtime() - s.startTime > 60_000L) return
        Timber.d("[Game][埋点] 游戏启动: %s (%s)", s.gameName, s.source)
        analytics.trackEvent(EVT_GAME_START, AnalyticsParams.gameNameSource(s.gameId, s.gameName, s.source))
    }
}
