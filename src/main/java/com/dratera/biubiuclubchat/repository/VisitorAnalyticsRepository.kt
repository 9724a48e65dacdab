/*
 * Reports a visit to the analytics service at most once per target and page type per device
 * calendar day. Deduplication uses two AppStorage entries: the date the set belongs to and a
 * comma-joined set of keys. recordVisitor exits early when the user is logged out or the key is
 * already in today's set, and otherwise saves the updated set before calling the network.
 * clearCache removes both entries, so the next visit is reported again.
 */
package com.dratera.biubiuclubchat.repository

import com.dratera.biubiuclubchat.data.enum_.VisitorPageType
import com.dratera.biubiuclubchat.data.enum_.VisitorSource
import com.dratera.biubiuclubchat.data.request.analytics.VisitorAnalyticsRequest
import com.dratera.biubiuclubchat.data.response.ApiResponse
import com.dratera.biubiuclubchat.network.AnalyticsApiService
import com.dratera.biubiuclubchat.storage.AppStorage
import com.dratera.biubiuclubchat.storage.UserSessionStore
import java.time.LocalDate
import javax.inject.Inject
import javax.inject.Singleton
import timber.log.Timber

/**
 * 访客分析数据仓库
 * 负责访客上报的去重逻辑与统计上报
 */
@Singleton
class VisitorAnalyticsRepository @Inject constructor(
    private val analyticsApiService: AnalyticsApiService,
    private val apiCallExecutor: ApiCallExecutor
) {
    /**
     * The set entry is read only when the date entry equals today, so the two must be written
     * together.
     */
    companion object {
        private const val KEY_VISITOR_DATE = "visitor_dedupe_date"
        private const val KEY_VISITOR_SET = "visitor_dedupe_set"
    }

    /**
     * 清除访客去重本地缓存
     */
    fun clearCache() {
        AppStorage.remove(KEY_VISITOR_DATE)
        AppStorage.remove(KEY_VISITOR_SET)
    }

    /**
     * 记录一次访问
     * 同一目标与页面类型每天只上报一次
     */
    suspend fun recordVisitor(
        targetId: String,
        source: VisitorSource,
        pageType: VisitorPageType
    ): Result<ApiResponse<Any?>> {
        // Logged-out calls return code 1 with "skipped" and leave the cache unchanged.
        if (!UserSessionStore.isLoggedIn()) return Result.success(ApiResponse(1, "skipped", null))
        val today = LocalDate.now().toString()
        val cacheKey = "${targetId}_${pageType.value}"
        // A stale or missing date starts an empty set, which drops earlier days' keys. takeIf
        // stops an empty string from splitting into a single blank key.
        val cachedSet = if (AppStorage.get(KEY_VISITOR_DATE, "") == today)
            AppStorage.get(KEY_VISITOR_SET, "").takeIf { it.isNotEmpty() }?.split(",")?.toMutableSet() ?: mutableSetOf()
        else mutableSetOf<String>()
        if (cacheKey in cachedSet) {
            Timber.d("去重跳过: type=${pageType.name}")
            return Result.success(ApiResponse(1, "deduplicated", null))
        }
        // The cache is saved before the request, so a failed report still counts as done for
        // today.
        cachedSet.add(cacheKey)
        AppStorage.put(KEY_VISITOR_DATE, today)
        AppStorage.put(KEY_VISITOR_SET, cachedSet.joinToString(","))
        Timber.d("上报: type=${pageType.name}, source=${source.name}, totalToday=${cachedSet.size}")
        return apiCallExecutor.execute(silent = true) {
            analyticsApiService.recordVisitor(VisitorAnalyticsRequest(targetId, source.value, pageType.value))
        }
    }
}
