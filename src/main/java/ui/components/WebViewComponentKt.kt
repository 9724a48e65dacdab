/*
 * Hosts a WebView from `WebViewPool` inside Compose and keeps one remembered `WebViewState` that
 * both clients update and that is passed to `onStateChanged` on each change. The URL gets session
 * query parameters when its host is allowed or no host list is set, but auth headers go only to
 * allowed hosts. Above the page sits either a thin progress bar or a Lottie splash whose frame
 * follows load progress. When the composable leaves composition, the bridges are released, the
 * injector is detached and the view goes back to the pool. Helpers at the end read size and alpha
 * from query parameters.
 */
package ui.components

import android.graphics.Color as AndroidColor
import android.webkit.WebSettings
import android.webkit.WebView
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.net.toUri
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.rememberLottieComposition
import com.dratera.biubiuclubchat.storage.UserSessionStore
import com.dratera.biubiuclubchat.utils.DeviceInfo
import com.dratera.biubiuclubchat.utils.LanguageUtils
import com.blankj.utilcode.util.Utils
import app.webview.BridgeScriptInjector
import app.webview.WebViewPool
import app.bridge.BridgeManager
import kotlinx.coroutines.delay
import timber.log.Timber

/**
 * Unless it is passed, `allowedHosts` is the same list as `bridgeNames`, and each entry is matched
 * as a host name when deciding on parameters, headers and permission grants.
 */
@Composable
fun WebViewComponent(
    url: String,
    modifier: Modifier = Modifier,
    backgroundColor: Color = Color.Black,
    backgroundAlpha: Float = 1f,
    enableJavaScript: Boolean = true,
    enableDomStorage: Boolean = true,
    enableDatabase: Boolean = true,
    allowMixedContent: Boolean = true,
    onStateChanged: ((WebViewState) -> Unit)? = null,
    onWebViewCreated: ((WebView) -> Unit)? = null,
    bridges: BridgeManager? = null,
    bridgeNames: List<String> = emptyList(),
    allowedHosts: List<String> = bridgeNames,
    showSplash: Boolean = true
) {
    // The view client writes this on page start and reads it on page finish.
    val loadStartTime = remember { mutableStateOf(0L) }
    // Both clients replace this value with `copy()`, and each replacement drives recomposition of
    // everything below.
    val webState = remember { mutableStateOf(WebViewState(url = url)) }
    // Holds the instance created in `factory` so that retry and dispose can reach it.
    val webView = remember { mutableStateOf<WebView?>(null) }
    var showProgress by remember { mutableStateOf(false) }
    val injector = remember { BridgeScriptInjector() }

    // Build full URL with params
    val fullUrl = remember(url, allowedHosts) {
        if (allowedHosts.isEmpty() || isAllowedHost(url, allowedHosts)) buildUrlWithParams(url) else url
    }
    // Records the URL last loaded, so `update` reloads only when `fullUrl` changes and not on
    // every recomposition.
    val loadedUrl = remember { mutableStateOf<String?>(null) }

    // Keyed on the state value, so the callback runs again whenever a new, unequal state is
    // assigned.
    DisposableEffect(webState.value) {
        onStateChanged?.invoke(webState.value)
        onDispose { }
    }

    val progressAnimation = animateFloatAsState(
        targetValue = webState.value.progress,
        animationSpec = tween(200),
        label = "webview_progress"
    )

    // The bar appears only after progress rises above 0 while loading, and it stays for 300 ms
    // after loading ends so it can reach full before fading. While loading at progress 0, neither
    // branch runs and `showProgress` keeps its value.
    LaunchedEffect(webState.value.isLoading, webState.value.progress) {
        if (webState.value.isLoading && webState.value.progress > 0f) {
            showProgress = true
        } else if (!webState.value.isLoading) {
            delay(300)
            showProgress = false
        }
    }

    // Without a splash, the container's loading state covers only the time before the first
    // progress report.
    val showLoading = !showSplash && webState.value.isLoading && webState.value.progress == 0f

    // Keyed on Unit, so this runs once, and its cleanup runs when the composable leaves. Bridge
    // names are collected before `release()`, and the view reference is cleared last so a later
    // retry finds no view.
    DisposableEffect(Unit) {
        onDispose {
            val names = bridges?.getBridgeNames().orEmpty()
            bridges?.release()
            injector.detach()
            WebViewPool.release(webView.value, names)
            webView.value = null
        }
    }

    // Retry reloads the page currently shown, not `fullUrl`.
    BiuContainer(
        modifier = modifier.background(backgroundColor.copy(alpha = backgroundAlpha)),
        isLoading = showLoading,
        error = webState.value.errorState,
        onRetry = {
            webView.value?.reload()
        }
    ) {
        Box(contentAlignment = Alignment.TopStart) {
            AndroidView(
                modifier = Modifier.fillMaxSize(),
                factory = { context ->
                    WebViewPool.acquire(context).apply {
                        // Any alpha below 1 makes the view transparent so the tinted background
                        // shows through; otherwise the page sits on white.
                        setBackgroundColor(
                            if (backgroundAlpha < 1f) AndroidColor.TRANSPARENT else AndroidColor.WHITE
                        )

                        settings.apply {
                            javaScriptEnabled = enableJavaScript
                            javaScriptCanOpenWindowsAutomatically = true
                            mediaPlaybackRequiresUserGesture = false
                            domStorageEnabled = enableDomStorage
                            databaseEnabled = enableDatabase
                            cacheMode = WebSettings.LOAD_DEFAULT
                            allowFileAccess = true
                            allowContentAccess = true
                            allowFileAccessFromFileURLs = false
                            allowUniversalAccessFromFileURLs = false

                            when (allowMixedContent) {
                                true -> {
                                    mixedContentMode = WebSettings.MIXED_CONTENT_ALWAYS_ALLOW
                                    Timber.w("WebView: Mixed content mode enabled (security risk)")
                                }
                                false -> mixedContentMode = WebSettings.MIXED_CONTENT_NEVER_ALLOW
                            }
                        }

                        isFocusable = true
                        isFocusableInTouchMode = true
                        requestFocus()

                        // On down and move, the parent is asked not to intercept, so scrolling
                        // parents do not take gestures from the page. Returning false still lets
                        // the WebView handle the event.
                        setOnTouchListener { v, event ->
                            when (event.action) {
                                android.view.MotionEvent.ACTION_DOWN,
                                android.view.MotionEvent.ACTION_MOVE -> {
                                    v.parent.requestDisallowInterceptTouchEvent(true)
                                }
                            }
                            false
                        }

                        // Both clients get the same `webState`, so progress, title, loading and
                        // errors all end up in one value.
                        webViewClient = ComposeWebViewClient(
                            loadStartTime = loadStartTime,
                            webState = webState
                        )
                        webChromeClient = ComposeWebChromeClient(
                            webState = webState,
                            allowedHosts = allowedHosts
                        )

                        // Scripts are installed and the bridges attached before the first
                        // `loadUrl`.
                        injector.install(this, bridgeNames)
                        bridges?.attachWebView(this)

                        val headers = getHeaders()
                        // With an empty host list, the URL still carries parameters but no headers
                        // are sent, because `isAllowedHost` returns false.
                        if (isAllowedHost(fullUrl, allowedHosts)) {
                            loadUrl(fullUrl, headers)
                        } else {
                            loadUrl(fullUrl)
                        }
                        // Recording it here keeps the first `update` pass from loading the URL a
                        // second time.
                        loadedUrl.value = fullUrl

                        webView.value = this
                        onWebViewCreated?.invoke(this)
                    }
                },
                update = { view ->
                    injector.install(view, bridgeNames)
                    if (loadedUrl.value != fullUrl) {
                        // `update` runs on recomposition. `install` is called on every pass, but
                        // the URL is loaded again only after `fullUrl` has changed.
                        loadedUrl.value = fullUrl
                        val headers = getHeaders()
                        if (isAllowedHost(fullUrl, allowedHosts)) {
                            view.loadUrl(fullUrl, headers)
                        } else {
                            view.loadUrl(fullUrl)
                        }
                    }
                }
            )

            // `showSplash` chooses between the progress bar and the splash, so only one of them is
            // ever shown.
            if (!showSplash) {
                AnimatedVisibility(
                    visible = showProgress,
                    modifier = Modifier.align(Alignment.TopCenter),
                    enter = fadeIn(),
                    exit = fadeOut(animationSpec = tween(300))
                ) {
                    LinearProgressIndicator(
                        progress = { progressAnimation.value },
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(2.dp),
                        color = Color(0xFF6C5CE7),
                        trackColor = Color.Transparent,
                        strokeCap = StrokeCap.Round
                    )
                }
            } else {
                val composition by rememberLottieComposition(
                    LottieCompositionSpec.Asset("lottie/room_splash.json")
                )
                var splashVisible by remember { mutableStateOf(true) }
                LaunchedEffect(webState.value.isLoading, webState.value.progress) {
                    // The splash hides 1 s after loading ends at full progress. A load that stops
                    // below 1 leaves the splash visible.
                    if (!webState.value.isLoading && webState.value.progress >= 1f) {
                        delay(1000)
                        splashVisible = false
                    }
                }

                AnimatedVisibility(
                    visible = splashVisible,
                    enter = fadeIn(),
                    exit = fadeOut(animationSpec = tween(400))
                ) {
                    Box(
                        modifier = Modifier.fillMaxSize(),
                        contentAlignment = Alignment.Center
                    ) {
                        Box(
                            modifier = Modifier.size(width = 150.dp, height = 100.dp),
                            contentAlignment = Alignment.Center
                        ) {
                            // The animation frame tracks the animated load progress, so
                            // half-loaded shows the middle of the animation.
                            LottieAnimation(
                                composition = composition,
                                progress = { progressAnimation.value },
                                modifier = Modifier.fillMaxSize()
                            )
                        }
                    }
                }
            }
        }
    }
}

/**
 * `heightRatio` takes priority, then an aspect ratio when the size is valid, and otherwise half
 * the height. For example, `heightRatio` 0.3 gives full width at 30% of the available height.
 */
fun Modifier.applySizeConfig(config: WebViewConfig): Modifier {
    return when {
        config.heightRatio != null -> {
            fillMaxWidth()
                .fillMaxHeight(config.heightRatio)
        }
        config.hasValidSize() && config.aspectRatio != null -> {
            fillMaxWidth()
                .aspectRatio(config.aspectRatio!!)
        }
        else -> {
            fillMaxWidth()
                .fillMaxHeight(0.5f)
        }
    }
}

private fun buildUrlWithParams(url: String): String {
    return try {
        val uri = url.toUri()

        val token = UserSessionStore.token
        val language = LanguageUtils.getCurrentLanguageCode(Utils.getApp())
        val realUserCode = UserSessionStore.realUserCode
        val userId = UserSessionStore.userId
        val platform = DeviceInfo.platform

        uri.buildUpon().apply {
            clearQuery()
            uri.queryParameterNames
                .filter { key ->
                    key !in setOf("language", "user_id", "uid", "token", "platform")
                }
                .forEach { key ->
                    appendQueryParameter(key, uri.getQueryParameter(key))
                }
            if (token.isNotBlank()) {
                appendQueryParameter("token", token)
            }
            if (language.isNotBlank()) {
                appendQueryParameter("language", language)
            }
            if (realUserCode.isNotBlank()) {
                appendQueryParameter("uid", realUserCode)
            }
            if (userId.isNotBlank()) {
                appendQueryParameter("user_id", userId)
            }
            if (platform.isNotBlank()) {
                appendQueryParameter("platform", platform)
            }
        }.build().toString()
    } catch (e: Exception) {
        Timber.e(e, "WebView: Failed to build URL with params")
        url
    }
}

/**
 * Blank values are left out, so a user with no session and no platform gets an empty map. The
 * token is sent as a Bearer authorization.
 */
internal fun getHeaders(): Map<String, String> {
    val headers = mutableMapOf<String, String>()

    val platform = DeviceInfo.platform
    if (platform.isNotBlank()) {
        headers["platform"] = platform
    }

    val token = UserSessionStore.token
    if (token.isNotBlank()) {
        headers["Authorization"] = "Bearer $token"
    }

    val language = LanguageUtils.getCurrentLanguageCode(Utils.getApp())
    if (language.isNotBlank()) {
        headers["Accept-Language"] = language
    }

    return headers
}

/**
 * Matching ignores case and accepts the exact host or any subdomain. The required dot means
 * "example.com" allows "api.example.com" but not "badexample.com". An empty list, a URL without a
 * host or a parse failure gives false.
 */
internal fun isAllowedHost(url: String, allowedHosts: List<String>): Boolean {
    if (allowedHosts.isEmpty()) return false
    val host = try {
        url.toUri().host
    } catch (_: Exception) {
        null
    } ?: return false
    return allowedHosts.any { allowed ->
        host.equals(allowed, ignoreCase = true) ||
            host.endsWith(".${allowed}", ignoreCase = true)
    }
}

fun parseWebViewConfig(url: String): WebViewConfig {
    return try {
        val uri = url.toUri()

        val width = uri.getQueryParameter("width")?.toIntOrNull()
        val height = uri.getQueryParameter("height")?.toIntOrNull()

        // Width and height are kept only as a pair; a lone width or height drops both and is
        // logged.
        val validWidth = if (width != null && height != null) width else null
        val validHeight = if (width != null && height != null) height else null

        if (width != null && height == null) {
            Timber.w("WebView: width provided but height missing, ignoring size config")
        } else if (width == null && height != null) {
            Timber.w("WebView: height provided but width missing, ignoring size config")
        }

        // Values are clamped, so `height_ratio`=5 becomes 1 and 0.01 becomes 0.1. Unparsable
        // values give null for the ratio and 1 for alpha.
        val heightRatio = uri.getQueryParameter("height_ratio")?.toFloatOrNull()?.coerceIn(0.1f, 1f)
        val alpha = uri.getQueryParameter("alpha")?.toFloatOrNull()?.coerceIn(0f, 1f) ?: 1f
        // Null when absent; true only for "true" in any case or "1"; any other text gives false.
        val isBack = uri.getQueryParameter("is_back")?.let { it.equals("true", ignoreCase = true) || it == "1" }

        WebViewConfig(
            width = validWidth,
            height = validHeight,
            heightRatio = heightRatio,
            alpha = alpha,
            isBackEnabled = isBack
        )
    } catch (e: Exception) {
        Timber.e(e, "WebView: Failed to parse config from URL")
        // Any exception yields a default config.
        WebViewConfig()
    }
}
