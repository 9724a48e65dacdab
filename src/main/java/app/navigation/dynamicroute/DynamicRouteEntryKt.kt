/*
 * Opens a server-configured route from composables. rememberDynamicRouteAction returns a tap
 * action that navigates at once when the repository has a cached config. On a cache miss it
 * fetches the config in a coroutine, shows a loading dialog and reports failures as toasts.
 * DynamicRouteLaunchHost runs that action once per request, after the screen is resumed. A
 * RouteJobHolder token and job let a lifecycle stop or disposal cancel the fetch, and any late
 * result is then ignored.
 */
package app.navigation.dynamicroute

import app.hilt.Navigator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.currentStateAsState

import com.dratera.biubiuclubchat.R
import com.dratera.biubiuclubchat.data.exception.BusinessException
import com.dratera.biubiuclubchat.navigation.routeconfig.RouteConfig
import com.dratera.biubiuclubchat.storage.UserSessionStore

import dagger.hilt.android.EntryPointAccessors

import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull

import timber.log.Timber

import ui.components.GlobalLoadingDialog

import android.content.Context

@Composable
fun DynamicRouteLaunchHost(request: DynamicRouteRequest?) {
    if (request == null) return
    val lifecycleState by LocalLifecycleOwner.current.lifecycle.currentStateAsState()
    // The flag is keyed on the request, so a new request opens again but recomposing with the same
    // request does not.
    val launched = remember(request) { mutableStateOf(false) }
    val openLatestRoute = rememberDynamicRouteAction(
        pageKey = request.pageKey,
        titleRes = request.titleRes,
        entry = request.entry,
        source = request.source,
        extra = request.extra
    )
    // The effect restarts on each lifecycle change, so a request that arrives while paused waits
    // for RESUMED. The flag stops a second open when the state leaves RESUMED and comes back.
    LaunchedEffect(request, lifecycleState) {
        if (!launched.value && lifecycleState.isAtLeast(Lifecycle.State.RESUMED)) {
            launched.value = true
            openLatestRoute()
        }
    }
}

private fun openRouteEntry(entry: String, pageKey: String, extra: String?, context: Context, titleRes: Int, source: String, config: RouteConfig) {
    Timber.d("[DynamicRouteEntry] OPEN entry=%s key=%s mode=%d", entry, config.pageKey, config.jumpData.mode)
    // Only this page key passes extra through RouteJumpResolver; every other key uses the config's
    // jump data unchanged.
    val jumpData = if (pageKey == "H5_HASH_NOBLE") RouteJumpResolver.resolveJump(config.jumpData, extra) else config.jumpData
    // The title and analytics source replace the config's values on a copy, not on the cached
    // config.
    Navigator.navigate(context, jumpData.copy(title = context.getString(titleRes), analyticsSource = source))
}

@Composable
fun rememberDynamicRouteAction(pageKey: String, titleRes: Int, entry: String, source: String = "other", extra: String? = null): () -> Unit {
    val context = LocalContext.current
    val lifecycle = LocalLifecycleOwner.current.lifecycle
    val scope = rememberCoroutineScope()
    val appContext = context.applicationContext
    // Remembering the lookup per application context avoids repeating it on every recomposition.
    val entryPoint = remember(appContext) { EntryPointAccessors.fromApplication(appContext, RouteEntryPoint::class.java) }
    val dynamicRouteRepository = entryPoint.getRouteStore()
    val uiEventManager = entryPoint.getAppManager()
    // Both are keyed on lifecycle, so a new lifecycle owner gets a fresh holder and pending flag.
    val routeJobHolder = remember(lifecycle) { RouteJobHolder() }
    val isPending = remember(lifecycle) { mutableStateOf(false) }
    DisposableEffect(lifecycle, routeJobHolder) {
        val observer = LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_STOP) {
                // The token is cleared before cancelling, so a fetch that still completes neither
                // navigates nor touches isPending.
                routeJobHolder.token = null
                routeJobHolder.job?.cancel()
                isPending.value = false
            }
        }
        lifecycle.addObserver(observer)
        // Leaving composition or changing lifecycle runs the same cleanup as ON_STOP.
        onDispose {
            lifecycle.removeObserver(observer)
            routeJobHolder.token = null
            routeJobHolder.job?.cancel()
            isPending.value = false
        }
    }
    GlobalLoadingDialog(loading = isPending.value, timeout = 200L)
    // The same lambda instance is returned until one of the captured inputs changes.
    return remember(context, lifecycle, scope, dynamicRouteRepository, uiEventManager, routeJobHolder, pageKey, titleRes, entry, source, extra) {
        action@{
            val currentOpenLaunch = routeJobHolder.job
            // Taps are ignored while a fetch is active or the screen is not resumed, so a double
            // tap never starts two fetches.
            if ((currentOpenLaunch != null && currentOpenLaunch.isActive) || !lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
                return@action
            }
            // On a cache hit, navigation happens synchronously, with no dialog and no coroutine.
            val cachedRoute = dynamicRouteRepository.getRoute(pageKey)
            if (cachedRoute != null) {
                openRouteEntry(entry, pageKey, extra, context, titleRes, source, cachedRoute)
            } else {
                // The session generation is captured before fetching, so a logout during the fetch
                // makes isCurrent fail.
                val logoutGeneration = UserSessionStore.sessionGate.generation()
                // Identifies this request so results of a superseded or stopped one are dropped
                val requestToken = Any()
                routeJobHolder.token = requestToken
                isPending.value = true
                val launchJob = scope.launch {
                    try {
                        Timber.d("[DynamicRouteEntry] FETCH_LATEST entry=%s key=%s reason=cache_miss", entry, pageKey)
                        // null means the request timed out
                        val freshConfig = withTimeoutOrNull(8000L) { dynamicRouteRepository.loadRoute(pageKey) }
                        // All four checks must hold: this request is still current, the user is
                        // logged in, the session generation is unchanged and the screen is
                        // resumed. Otherwise the result is dropped without a toast.
                        if (routeJobHolder.token == requestToken && UserSessionStore.isLoggedIn() && UserSessionStore.sessionGate.isCurrent(logoutGeneration) && lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
                            val latestConfig = freshConfig?.getOrNull()
                            if (latestConfig != null) {
                                openRouteEntry(entry, pageKey, extra, context, titleRes, source, latestConfig)
                            } else {
                                // On timeout, freshConfig is null, so throwable is null. The log
                                // then shows "Timeout" with code null, and the error_network toast
                                // is shown.
                                val throwable = freshConfig?.exceptionOrNull()
                                Timber.w("[DynamicRouteEntry] UNAVAILABLE entry=%s key=%s error=%s code=%s", entry, pageKey, throwable?.javaClass?.simpleName ?: "Timeout", (throwable as? BusinessException)?.code)
                                if (throwable is BusinessException) uiEventManager.emitToast(throwable.message) else uiEventManager.emitToast(R.string.error_network)
                            }
                        }
                    } finally {
                        // Only the current request clears the flag, so a superseded request that
                        // finishes late does not hide a newer request's dialog.
                        if (routeJobHolder.token == requestToken) isPending.value = false
                    }
                }
                // The job is stored so the guard above and the stop and dispose cleanup can see
                // and cancel it.
                routeJobHolder.job = launchJob
            }
        }
    }
}
