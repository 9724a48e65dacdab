package com.dratera.biubiuclubchat.storage

import java.text.SimpleDateFormat
import java.util.Locale
import java.util.Date

import timber.log.Timber

/**
 * 弹窗控制器
 *
 * 用于追踪每个活动的弹窗展现次数，控制弹窗展现逻辑。
 * 支持基于“展现次数上限”的展现控制（用户每天每个活动展现弹窗次数达到上限时停止）。
 *
 * ## 展现控制逻辑
 * 1. 每次调用 [markShown] 时，对本次返回弹窗列表中的每个活动，累加该活动当天的展现次数
 * 2. 调用 [filterEligible] 时，从候选列表中过滤出“当天累计展现次数 < 展现次数上限”的活动
 * 3. 跨天后读取时，会忽略昨天及之前的记录，重新从 0 开始计数
 *
 * ## 多账号支持
 * - 使用 [UserSessionStore.userId] 区分不同用户
 * - 账号切换时自动隔离不同账号的数据
 *
 * ## 存储结构
 * - 每个用户一份记录，key = 前缀 + userId，另存最后展现日期（yyyy-MM-dd）
 * - 记录格式为 "活动ID=已展现次数" 的逗号连接字符串（如 "100=3,101=5"）
 * - 兼容旧数据：旧版 ID 列表读取时每个活动计为 1 次
 */
@Suppress("MemberVisibilityCanBePrivate")
class PopupController {

    companion object {
        private const val TAG = "PopupController"
        private const val KEY_DATE_PREFIX = "last_popup_shown_date_"

        /** 按自然日累计展现次数格式 */
        private const val KEY_COUNTS_PREFIX = "last_popup_exposure_counts_"

        /** 旧版具体 ID 列表格式（兼容旧数据，读取时降级为 count=1） */
        private const val KEY_IDS_PREFIX = "last_popup_shown_ids_"
    }

    /** 日期格式化器，用于生成 yyyy-MM-dd 格式的日期字符串 */
    private val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())

    // ------------------------------------------------------------------ //
    //  key & date helpers
    // ------------------------------------------------------------------ //

    private val countsKey get() = "$KEY_COUNTS_PREFIX${UserSessionStore.userId}"
    /**
     * Keys carry the userId, so each account keeps its own date, counts and ids.
     */
    private val dateKey get() = "$KEY_DATE_PREFIX${UserSessionStore.userId}"
    private val idsKey get() = "$KEY_IDS_PREFIX${UserSessionStore.userId}"

    /** 上一次展现弹窗的日期字符串 */
    private val lastDate: String
        get() = AppStorage.get<String>(dateKey, "")

    /** 返回今日日期（yyyy-MM-dd）*/
    internal val todayDateString: String
        get() = dateFormat.format(Date())

    // ------------------------------------------------------------------ //
    //  展现次数管理
    // ------------------------------------------------------------------ //

    /**
     * 获取当天每个活动已展现的次数
     *
     * 若最后一次展现日期不是今天，说明今天还未展现过，返回空表，
     * 即忽略昨天及之前的所有展现次数记录，从 0 开始重新计数。
     *
     * @return 活动 ID → 当天已展现次数的映射表
     */
    private fun getExposureCounts(): Map<Long, Int> {
        // Compares yyyy-MM-dd strings in the default locale. Records from an earlier day are
        // ignored here and stay stored until markShown overwrites them.
        val today = todayDateString
        // 日期已变，说明今日尚未展现任何弹窗，返回空表
        if (lastDate != today) return emptyMap()
        val raw = AppStorage.get<String>(countsKey, "")
        // The legacy ids list is read only when the counts string is blank.
        return if (raw.isBlank()) {
            // 兼容旧版：读取旧格式 "1,2,3"，每个活动降级为 count=1
            AppStorage.get<String>(idsKey, "")
                .split(",")
                .mapNotNull { it.trim().toLongOrNull() }
                .associateWith { 1 }
        } else {
            // Drops entries with a non-numeric id, a non-numeric count or a count <= 0. Repeated
            // ids keep the last one. Example: "100=3,x=2,101=0" gives {100=3}.
            raw.split(",").mapNotNull { entry ->
                val parts = entry.split("=", limit = 2)
                val id = parts.getOrNull(0)?.toLongOrNull() ?: return@mapNotNull null
                val count = parts.getOrNull(1)?.toIntOrNull() ?: return@mapNotNull null
                if (count <= 0) null else id to count
            }.toMap()
        }
    }

    // ------------------------------------------------------------------ //
    //  弹窗过滤与记录（T 为活动类型）
    // ------------------------------------------------------------------ //

    /**
     * 从活动列表中过滤出当天已展现次数 < [dailyLimit] 的活动
     *
     * 读取时会检测日期变化，若已跨天则今日展现次数从 0 开始。
     * 通过 lambda 从调用方获取活动唯一 ID 和每日展示次数上限，
     * 使用 `coerceAtLeast(1)` 确保展现次数上限至少为 1（即首次调用永远能展现）。
     *
     * @param T 活动类型
     * @param activities 待过滤的活动列表
     * @param id 从每个活动中提取唯一 ID 的函数
     * @param dailyLimit 从每个活动中提取每日展现次数上限的函数
     * @return 尚未达到展现次数上限的活动列表
     */
    fun <T> filterEligible(
        activities: List<T>,
        id: (T) -> Long,
        dailyLimit: (T) -> Int
    ): List<T> {
        val counts = getExposureCounts()
        val eligible = activities.filter { activity ->
            val activityId = id(activity)
            // A limit of 0 or below is raised to 1, so an unshown activity stays eligible.
            val maxTimes = dailyLimit(activity).coerceAtLeast(1)
            val currentCount = counts[activityId] ?: 0
            currentCount < maxTimes
        }
        Timber.tag(TAG).d("总弹窗活动数量=${activities.size}, 可展现活动数量=${eligible.size}, 已记录展现活动数量=${counts.size}")
        return eligible
    }

    /**
     * 标记本次返回弹窗数据中每个活动的弹窗展现，累加当天展现次数并持久化
     *
     * 读取时会检测日期变化，若已跨天则今日展现次数从 0 开始。
     * 对 [activities] 中的每个活动，展现次数 +1。
     *
     * @param T 活动类型
     * @param activities 本次展现的活动列表
     * @param id 从每个活动中提取唯一 ID 的函数
     */
    fun <T> markShown(
        activities: List<T>,
        id: (T) -> Long
    ) {
        val today = todayDateString
        // After a day change this starts empty, so the previous day's counts are overwritten, not
        // added to.
        val counts = getExposureCounts().toMutableMap()

        // 将本次返回的弹窗数据的每个活动展现次数 +1
        activities.forEach { activity ->
            val activityId = id(activity)
            // An id appearing twice in activities is counted twice.
            counts[activityId] = (counts[activityId] ?: 0) + 1
        }

        Timber.tag(TAG).d("标记弹窗展现, 新增=${activities.size}个活动, 合计=${counts.size}个活动")

        // Today's date is written with the counts so the next read accepts them. With an empty
        // list, the existing counts are rewritten under today's date.
        AppStorage.put(dateKey, today)
        // Example: {100=3, 101=5} becomes "100=3,101=5". The ids key is then rewritten with the
        // same ids.
        AppStorage.put(countsKey, counts.entries.joinToString(",") { "${it.key}=${it.value}" })
        // 同步写入旧版 ids 记录
        AppStorage.put(idsKey, counts.keys.joinToString(","))
    }

}
