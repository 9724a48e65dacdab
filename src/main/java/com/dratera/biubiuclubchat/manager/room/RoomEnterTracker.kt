/*
 * Counts the video rooms a viewer enters within 24 hours of first install and fires one-time
 * analytics milestones. onRoomEntered rejects rooms that are not "live" or are the viewer's own,
 * and drops entries outside the install window. It then records the room id in AdMilestoneTracker,
 * whose returned count drives the thresholds. fireOnce checks and marks each event in that same
 * store, so each milestone is sent at most once. After video_room_enter_3 is marked, every later
 * entry returns early.
 */
package com.dratera.biubiuclubchat.manager.room

import app.analytics.AnalyticsManager
import android.content.Context
import com.dratera.biubiuclubchat.data.response.stream.StreamOpenResponse
import com.dratera.biubiuclubchat.storage.AdMilestoneTracker
import com.dratera.biubiuclubchat.storage.UserSessionStore
import dagger.hilt.android.qualifiers.ApplicationContext
import timber.log.Timber
import javax.inject.Inject
import javax.inject.Singleton

/**
 * 直播间进房埋点（视频直播）。
 *
 * 计数规则：
 * - isVideoRoom：cateInfo.attr 忽略大小写为 "live"；
 * - 跳过主播自己：roomInfo.roomUserId == UserSessionStore.userId；
 * - 仅在首次安装后 [WINDOW_MS] 时间窗内计数；
 *
 * 阈值：
 * - video_room_enter_1：去重进房数 ≥ 1
 * - video_room_enter_3：去重进房数 ≥ 3，触发后调用 onRoomCountDone
 */
@Singleton
class RoomEnterTracker @Inject constructor(
    private val store: AdMilestoneTracker,
    private val analyticsManager: AnalyticsManager,
    @ApplicationContext private val context: Context,
) {


    companion object {
        private const val TAG = "RoomEnterMs"
        private const val THRESHOLD_1 = 1
        private const val THRESHOLD_3 = 3
        /**
         * 24 × 60 × 60 × 1000 = 86,400,000 ms.
         */
        private const val WINDOW_MS = 24 * 60 * 60 * 1000L
        /**
         * Only passed to store.stateDump; this class fires just the two enter milestones.
         */
        private val ALL_MILESTONES = listOf(
            "video_room_enter_1",
            "video_room_enter_3",
            "video_room_stay_5min",
            "video_room_stay_10min",
            "video_room_stay_total_10min"
        )
    }



    /**
     * 计算本次进房时刻距首次安装的毫秒数。
     * 返回 null 表示读取失败，调用方应保守视为已超窗。
     */
    private fun elapsedSinceInstall(): Long? {
        return try {
            val info = context.packageManager
                .getPackageInfo(context.packageName, 0)
            // This is negative if the device clock is set earlier than the install time, and
            // isWithinInstallWindow then rejects it.
            System.currentTimeMillis() - info.firstInstallTime
        } catch (e: Exception) {
            Timber.tag(TAG).w(e, "读取 firstInstallTime 失败，保守视为超窗")
            null
        }
    }

    /** 仅当 ms 在安装后时间窗 [install, install+WINDOW_MS] 内才允许击发里程碑。 */
    private fun isWithinInstallWindow(): Boolean {
        // A failed read counts as outside the window, so no milestone fires.
        val delta = elapsedSinceInstall() ?: return false
        // The range is inclusive: exactly 86,400,000 ms after install still counts.
        return delta in 0..WINDOW_MS
    }

    /** 首次安装起算的小时数，保留一位小数。供日志使用。 */
    private fun installedForHours(): String {
        val delta = elapsedSinceInstall() ?: return "unknown"
        val hours = delta.toDouble() / (60 * 60 * 1000)
        // This uses the default locale, so the decimal separator may vary; for example, 5,400,000
        // ms prints as 1.5.
        return String.format("%.1f", hours)
    }

    private fun fireOnce(eventName: String): Boolean {
        // Returning false on a repeat lets callers act only on the first firing.
        if (store.isFired(eventName)) return false
        store.markFired(eventName)
        analyticsManager.trackEvent(eventName, null)
        Timber.tag(TAG).i("[RoomEnter] 🔥 触发 $eventName")
        return true
    }

    fun onRoomEntered(response: StreamOpenResponse) {
        Timber.tag(TAG).d("[RoomEnter] 🚪 onRoomEntered 回调入 runStreamOpen")
        store.stateDump(ALL_MILESTONES)

        // enter_3 is the highest enter threshold, so once it is marked there is nothing left to
        // count.
        if (store.isFired("video_room_enter_3")) {
            Timber.tag(TAG)
                .d("[RoomEnter] ⏭️ 全部里程碑已触发，跳过进房统计 roomId=${response.roomId}")
            return
        }

        val roomInfo = response.roomInfo
        val attr = roomInfo.cateInfo.attr
            .lowercase()
        val isVideoRoom = attr == "live"
        val isOwnRoom = roomInfo.roomUserId == UserSessionStore.userId
        if (!isVideoRoom || isOwnRoom) {
            Timber.tag(TAG)
                .d("[RoomEnter] 非视频房或主播本人，跳过统计 roomId=${response.roomId} attr=${roomInfo.cateInfo.attr} tag=${roomInfo.cateInfo.tag}")
            return
        }

        // 超出安装时间窗则丢弃（不占用 visitedRoomIds 槽位）
        if (!isWithinInstallWindow()) {
            Timber.tag(TAG)
                .d("[RoomEnter] 安装 ${installedForHours()} 小时，超窗，丢弃本次统计")
            return
        }

        // Only entries that pass every filter reach the store, and its returned count feeds both
        // thresholds.
        val visitedRoomCount = store.addVisitedRoom(response.roomId)
        Timber.tag(TAG)
            .d("[RoomEnter] roomId=${response.roomId} visitedRoomCount=$visitedRoomCount")

        // This runs on every qualifying entry; fireOnce turns the repeats into no-ops.
        if (visitedRoomCount >= THRESHOLD_1) fireOnce("video_room_enter_1")
        // && limits onRoomCountDone to the call that actually fires enter_3. With a count of 3 it
        // fires and notifies; later entries stop at the early return at the top.
        if (visitedRoomCount >= THRESHOLD_3 && fireOnce("video_room_enter_3")) {
            store.onRoomCountDone()
        }
    }
}
