/*
 * Sends beauty feature analytics through AnalyticsManager: download timing and result, failures
 * deduplicated by key, panel opens, material picks, preview starts, first-frame timing, and the
 * beauty_mode user property. Call markDownloadStart before reportDownloadResult. A result is
 * reported only while a start is pending, and reporting clears it. reportPanelOpen stores the
 * entry source. Preview-start and first-frame events reuse that source until resetSource restores
 * the fallback.
 */
package app.analytics

import android.os.SystemClock
import java.util.concurrent.ConcurrentHashMap
import app.analytics.AnalyticsBundles as AnalyticsParams
import javax.inject.Inject
import javax.inject.Singleton
import timber.log.Timber

/**
 * 美颜功能埋点上报
 *
 * 事件：
 *   beauty_download_result  下载耗时 & 结果
 *   beauty_fail             失败原因（按 stage / id 去重）
 *   beauty_panel_open       美颜面板展示（美颜状态 + 资源状态 + 入口 source）
 *   beauty_material_select  素材选择
 *   beauty_preview_start    预览页启动（beauty_mode + entry_source）
 *   beauty_render_ready     首帧渲染生效耗时
 *   user property:          beauty_mode
 */
@Singleton
class BeautyAnalytics @Inject constructor(
    private val analytics: AnalyticsManager
) {
    companion object {
        private const val EVT_DOWNLOAD_RESULT = "beauty_download_result"
        private const val EVT_FAIL = "beauty_fail"
        private const val EVT_PANEL_OPEN = "beauty_panel_open"
        private const val EVT_MATERIAL_SELECT = "beauty_material_select"
        private const val EVT_PREVIEW_START = "beauty_preview_start"
        private const val EVT_RENDER_READY = "beauty_render_ready"

        /**
         * Source attached to preview and first-frame events when no panel open has set one since
         * the last reset.
         */
        private const val FALLBACK_SOURCE = "auto"
    }

    /** 去重：同一 stage|id 只上报一次 */
    private val reportedFailures = ConcurrentHashMap.newKeySet<String>()

    /**
     * Zero means no download is pending. Any other value is the elapsedRealtime stamp taken by
     * markDownloadStart.
     */
    @Volatile
    private var startTime = 0L

    /**
     * Written by reportPanelOpen and resetSource, and read by the preview and first-frame reports.
     */
    @Volatile
    private var currentSource = FALLBACK_SOURCE


    // ===== 下载耗时 =====

    /** 标记下载开始 */
    fun markDownloadStart() {
        // elapsedRealtime is monotonic, so wall-clock changes do not distort the measured
        // duration.
        startTime = SystemClock.elapsedRealtime()
    }

    /**
     * 上报下载结果
     * 未标记下载开始时不上报
     */
    fun reportDownloadResult(success: Boolean, failStage: String = "", errorMsg: String = "") {
        // The stamp is copied to a local and then cleared, so a second result call without a new
        // start returns early instead of reporting twice.
        val s = startTime
        if (s == 0L) return
        startTime = 0L
        // Example: a start stamped at 10_000 and a result at 12_350 gives an elapsed time of 2_350
        // ms.
        val elapsed = SystemClock.elapsedRealtime() - s
        Timber.d("[Beauty][埋点] 下载结果: 成功=%b 耗时=%dms 阶段=%s", success, elapsed, failStage)
        analytics.trackEvent(EVT_DOWNLOAD_RESULT, AnalyticsParams.durationResult(success, elapsed, failStage, errorMsg))
    }


    // ===== 失败上报（stage 制） =====

    /**
     * 失败上报
     *
     * @param stage 失败阶段
     * @param id    该元素 id；为空时以 stage 单独做去重 key
     */
    fun reportFailure(stage: String, code: Int = 0, errorMsg: String = "", id: String = "") {
        // Example: stage "unzip" with id "42" gives the key "unzip|42". With no id the key is just
        // "unzip", so all id-less failures of that stage share one report.
        val key = if (id.isEmpty()) stage else "$stage|$id"
        // add returns false for a key already in the set, so only the first failure per key is
        // sent. Keys are never removed, so this holds for the singleton's lifetime.
        if (!reportedFailures.add(key)) return
        Timber.w("[Beauty][埋点] 失败上报: stage=%s code=%d id=%s msg=%s", stage, code, id, errorMsg)
        analytics.trackEvent(EVT_FAIL, AnalyticsParams.stageFailure(stage, code, errorMsg, id))
    }


    // ===== 面板操作 =====

    /** 素材选择 */
    fun reportMaterialSelect(type: String, id: String, name: String) {
        analytics.trackEvent(EVT_MATERIAL_SELECT, AnalyticsParams.itemTypeName(type, id, name))
    }


    // ===== 曝光 / 状态 =====

    /** 美颜面板展示 */
    fun reportPanelOpen(source: String, mode: String, resState: String, catalogLoaded: Boolean) {
        // Stored before tracking so that later preview and first-frame events carry this panel's
        // source.
        currentSource = source
        analytics.trackEvent(EVT_PANEL_OPEN, AnalyticsParams.catalogState(source, mode, resState, catalogLoaded))
        reportMode(mode)
    }

    /** 预览页启动 */
    fun reportPreviewStart(mode: String) {
        analytics.trackEvent(EVT_PREVIEW_START, AnalyticsParams.modeSource(mode, currentSource))
    }

    /** 首帧渲染生效耗时 */
    fun reportFirstFrame(elapsedMs: Long) {
        Timber.d("[Beauty][埋点] 首帧渲染生效: %dms", elapsedMs)
        analytics.trackEvent(EVT_RENDER_READY, AnalyticsParams.durationSource(elapsedMs, currentSource))
    }

    /**
     * RoomAnalytics calls this on room exit, so events in the next room fall back to auto until a
     * panel is opened again.
     */
    fun resetSource() {
        currentSource = FALLBACK_SOURCE
    }


    // ===== 用户属性 =====

    /** 美颜档位 */
    fun reportMode(mode: String) {
        analytics.setUserProperty("beauty_mode", mode)
    }
}
