package ui.components

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf
import app.analytics.AnalyticsBundles
import app.analytics.AnalyticsManager

/**
 * 提供 AnalyticsManager 的 CompositionLocal；未提供时读取会抛出异常。
 */
val AnalyticsLocal: ProvidableCompositionLocal<AnalyticsManager> = staticCompositionLocalOf {
    // Fails on first read, so a missing provider cannot silently drop events.
    throw IllegalStateException("AnalyticsManager not provided. Ensure BiuGlobalShellProvider is in the Compose tree.")
}

/**
 * 页面访问埋点 Composable。
 *
 * 进入组合时上报一次 "page_view" 事件。
 */
@Composable
fun TrackPageView(
    pagePath: String? = null,
    pageTitle: String? = null,
    pageId: String? = null,
    pageName: String? = null,
) {
    // Callers name the page path pageId and its title pageName as well.
    val pagePath = pagePath ?: pageId.orEmpty()
    val pageTitle = pageTitle ?: pageName.orEmpty()
    // Read here, since composition locals cannot be read inside the effect's coroutine.
    val analytics = AnalyticsLocal.current
    // Keyed on Unit: fires once per entry into composition; a later pagePath or pageTitle change
    // sends nothing.
    LaunchedEffect(Unit) {
        analytics.trackEvent("page_view", AnalyticsBundles.pageView(pagePath, pageTitle))
    }
}
