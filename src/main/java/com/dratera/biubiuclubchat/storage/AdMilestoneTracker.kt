/*
 * Stores per-user ad milestone dedup state in AppStorage: which events have been reported, up to
 * three distinct visited rooms, a total stay time, and a per-room stay map capped at 100 entries.
 * Every key ends with UserSessionStore.userId, and every public method first checks hasUser. With
 * no logged-in user, reads return empty or zero, writes are skipped, and isFired returns true.
 * Callers build up progress with addVisitedRoom, putTotalStayMs and putRoomStayMs, check isFired,
 * and then call markFired and the matching on...Done reset.
 */
package com.dratera.biubiuclubchat.storage

import javax.inject.Inject
import javax.inject.Singleton
import timber.log.Timber

/**
 * 广告里程碑防重状态的持久存储。
 *
 * ## 用户隔离（关键）
 * 所有 key 都带 `userId` 后缀，且只在有 userId 时读写：
 * - 未登录时 [isFired] 返回「已上报」→ 调用方跳过上报，**永不上报给错误的账号**。
 * - 多账号切换各自隔离，A 的已上报不影响 B。退出登录切换 uid 后，旧 key 成孤儿（静置不影响）。
 *
 * ## 设计要点
 * - 全部持久（跨进程重启不丢）
 * - 单房间驻留表上限 [MAX_STAY_ENTRIES] 防膨胀
 */
@Singleton
class AdMilestoneTracker @Inject constructor() {

    /**
     * This is re-read on every access, and the key builders below also read the current userId
     * each call, so switching user takes effect at once.
     */
    private val hasUser: Boolean get() = UserSessionStore.userId.isNotBlank()

    private fun firedKey(event: String) = "${KEY_FIRED}${event}_${UserSessionStore.userId}"
    private fun roomsKey() = "${KEY_ROOMS}${UserSessionStore.userId}"
    private fun totalKey() = "${KEY_TOTAL}${UserSessionStore.userId}"
    private fun stayKey() = "${KEY_STAY}${UserSessionStore.userId}"

    /** 累计观看到的去重房间集合，最多 [MAX_ROOMS] 个。未登录返回空。*/
    fun visitedRooms(): Set<String> {
        if (!hasUser) return emptySet()
        // Decodes the comma-joined string that addVisitedRoom writes.
        return decodeSet(AppStorage.get(roomsKey(), ""))
    }

    /** 把房间加入跨场去重集合（上限 [MAX_ROOMS]，已满直接返回当前数量不写入）。未登录不写入直接返回 0。*/
    fun addVisitedRoom(roomId: String): Int {
        if (!hasUser || roomId.isBlank()) return 0
        val current = visitedRooms()
        // A duplicate room returns the current count without writing; for example, {a,b} plus b
        // returns 2.
        if (roomId in current) return current.size
        // With {a,b,c} stored, adding d returns 3 and leaves storage unchanged.
        if (current.size >= MAX_ROOMS) return current.size // 已满，不写入
        val next = current + roomId
        AppStorage.put(roomsKey(), next.joinToString(","))
        Timber.tag(TAG).d("已进房间+1: $roomId 当前 ${next.size}/$MAX_ROOMS")
        return next.size
    }

    /** 累计观看总驻留时长毫秒。未登录返回 0。*/
    fun totalStayMs(): Long {
        if (!hasUser) return 0L
        return AppStorage.get(totalKey(), 0L)
    }

    /** 写入累计总驻留时长（覆盖原值）。未登录不写入。*/
    fun putTotalStayMs(ms: Long) {
        if (!hasUser) return
        AppStorage.put(totalKey(), ms)
    }

    /** 单场驻留表（roomId → 驻留毫秒，保持插入顺序）。*/
    private fun readStayMap(): LinkedHashMap<String, Long> = LinkedHashMap<String, Long>().apply {
        for (pair in AppStorage.get(stayKey(), "").split(",")) {
            // Entries with no colon or an empty key (idx 0) are skipped, as are non-Long values
            // below. A corrupt entry is dropped instead of failing the whole read.
            val idx = pair.indexOf(':'); if (idx <= 0) continue
            val k = pair.substring(0, idx).trim()
            val v = pair.substring(idx + 1).trim().toLongOrNull() ?: continue
            if (k.isNotBlank()) put(k, v)
        }
    }

    /** 更新某房间驻留时长（表超限时依次淘汰最旧房间并各打一条日志）。未登录不写入。*/
    fun putRoomStayMs(roomId: String, ms: Long) {
        if (!hasUser || roomId.isBlank()) return
        val map = readStayMap()
        // 更新/插入保持顺序：新房间放末尾
        map.remove(roomId); map[roomId] = ms
        // Eviction takes keys from the front, which is the least recently written room, because
        // remove-then-put moves an updated room to the end. Writing a 101st distinct room evicts
        // the oldest one.
        while (map.size > MAX_STAY_ENTRIES) {
            val evict = map.keys.first()
            map.remove(evict)
            Timber.tag(TAG).d("Stay map evict oldest entry: $evict")
        }
        AppStorage.put(stayKey(), map.entries.joinToString(",") { "${it.key}:${it.value}" })
    }

    /** 取出某房间已累计观看毫秒。未登录返回 0。*/
    fun roomStayMs(roomId: String): Long {
        if (!hasUser || roomId.isBlank()) return 0L
        return readStayMap()[roomId] ?: 0L
    }

    /** 标记事件 [event] 已上报完成。未登录不写入。*/
    fun markFired(event: String) {
        if (!hasUser) return
        AppStorage.put(firedKey(event), true)
        Timber.tag(TAG).d("事件已上报完成: $event uid=${UserSessionStore.userId}")
    }

    /** 是否已上报过该事件（登录中）。未登录一律视为「已上报」→ 调用方跳过，不上报给错误账号。 */
    fun isFired(event: String): Boolean {
        if (!hasUser) {
            Timber.tag(TAG).i("未登录，$event 视为已上报（真实原因非「已达成」）")
            return true
        }
        return AppStorage.get(firedKey(event), false)
    }

    /** 单场驻留达成后：清单场驻留表。未登录不执行。*/
    fun onSingleRoomDone() {
        if (!hasUser) return
        AppStorage.remove(stayKey())
    }

    /** 进房数达成后：清「已进房间」去重集合。未登录不执行。*/
    fun onRoomCountDone() {
        if (!hasUser) return
        AppStorage.remove(roomsKey())
    }

    /** 累计时长达成后：清累计驻留总时长。未登录不执行。*/
    fun onTotalDone() {
        if (!hasUser) return
        AppStorage.remove(totalKey())
    }

    /**
     * 调试用：输出给定事件的已上报（uid 隔离）/未上报列表 + 当前累计状态（已进房数/总驻留）。
     * 未登录（uid 空）直接返回提示串。
     */
    fun stateDump(events: List<String>): String {
        if (!hasUser) return "未登录"
        // Fired flags are read directly rather than through isFired, which avoids its
        // not-logged-in log line; hasUser is already true here.
        val fired = events.filter { firedKey(it).let { k -> AppStorage.get<Boolean>(k, false) } }
        val unfired = events - fired.toSet()
        // Integer division truncates; for example, 1999 ms shows as 1s.
        val totalSec = totalStayMs() / 1000
        return "uid=${UserSessionStore.userId} 已达成=${fired.ifEmpty { listOf("无") }} 未达成=${unfired.ifEmpty { listOf("无") }}" +
            " 已进房=${visitedRooms().size}个 跨房累计=${totalSec}s"
    }

    private fun decodeSet(raw: String): Set<String> {
        if (raw.isBlank()) return emptySet()
        return raw.split(",").map { it.trim() }.filter { it.isNotBlank() }.toSet()
    }

    companion object {
        private const val TAG = "AdMilestone"

        /** 存储 key 前缀，后接 userId。*/
        private const val KEY_FIRED = "ad_ms_fired_"
        private const val KEY_ROOMS = "ad_ms_rooms_"
        private const val KEY_TOTAL = "ad_ms_total_"
        private const val KEY_STAY = "ad_ms_stay_"

        /** 累计看场数上限：只统计前 3 个不同房间。*/
        private const val MAX_ROOMS = 3

        /** 单场驻留表容量上限，防膨胀；超出时淘汰最早插入的房间。*/
        private const val MAX_STAY_ENTRIES = 100
    }
}
