/*
 * Hosts the app's Compose navigation and passes each incoming intent to injected handlers. A home
 * video request id arrives as an intent extra from startHomeVideo. It moves into the observable
 * homeVideoRequestId state, survives recreation through the saved-instance bundle, and stays there
 * until navigation reports it handled. Both onCreate and onNewIntent give each intent to the
 * notification-click handler and to the invite deep-link handler, and any code found is resolved
 * with force = true. The splash screen is held for 500 ms, and route configuration starts after
 * the first Compose frame.
 */
package com.dratera.biubiuclubchat

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.SystemBarStyle
import androidx.activity.compose.BackHandler
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.runtime.withFrameNanos
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import androidx.lifecycle.lifecycleScope
import androidx.navigation.compose.rememberNavController
import app.push.FcmClickHandler
import app.routeconfig.session.RouteRepository
import com.dratera.biubiuclubchat.manager.ActivityTokenManager
import com.dratera.biubiuclubchat.manager.BroadcastManager
import com.dratera.biubiuclubchat.manager.InviteCodeManager
import com.dratera.biubiuclubchat.utils.ContextUtils
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import timber.log.Timber
import java.util.UUID
import javax.inject.Inject

@AndroidEntryPoint
class MainActivity : Hilt_MainActivity() {

    @Inject
    lateinit var inviteCodeManager: InviteCodeManager

    @Inject
    lateinit var activityTokenManager: ActivityTokenManager

    @Inject
    lateinit var broadcastManager: BroadcastManager

    @Inject
    lateinit var fcmNavigationManager: FcmClickHandler

    @Inject
    lateinit var routeConfigManager: RouteRepository

    /**
     * Read by the splash keep-on-screen condition and cleared by a coroutine 500 ms into onCreate,
     * so the splash stays visible at least that long.
     */
    private var keepSplashScreen = true

    /**
     * Backed by Compose state, so NavContentHost recomposes when a new intent sets it or when
     * navigation clears it; null means no request is pending.
     */
    internal var homeVideoRequestId: String? by mutableStateOf(null)

    private val requestNotificationPermissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted ->
            if (isGranted) {
                Timber.i("Notification permission granted")
            } else {
                Timber.w("Notification permission denied")
            }
        }

    private fun requestNotificationPermission() {
        // POST_NOTIFICATIONS needs a runtime request only from API 33, so older versions ask for
        // nothing; the result is only logged.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
            requestNotificationPermissionLauncher.launch(android.Manifest.permission.POST_NOTIFICATIONS)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        val splashScreen = installSplashScreen()
        // Restored before the intent is read, so an extra on the launch intent replaces a saved
        // id.
        homeVideoRequestId = savedInstanceState?.getString(EXTRA_HOME_VIDEO_REQUEST)
        val initialIntent = intent
        acceptHomeVideoRequest(initialIntent)

        super.onCreate(savedInstanceState)

        splashScreen.setKeepOnScreenCondition { keepSplashScreen }

        lifecycleScope.launch {
            delay(500L)
            keepSplashScreen = false
        }

        inviteCodeManager.handleDeepLink(getIntent())?.let { code ->
            activityTokenManager.resolveToken(code, force = true)
        }

        fcmNavigationManager.handleIntent(intent)
        requestNotificationPermission()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Makes later getIntent() calls return this intent instead of the launch intent.
        setIntent(intent)
        acceptHomeVideoRequest(intent)
        fcmNavigationManager.handleIntent(intent)
        inviteCodeManager.handleDeepLink(intent)?.let { code ->
            activityTokenManager.resolveToken(code, force = true)
        }
    }

    @Composable
    override fun Content() {
        // Start the route configuration once the first frame has been produced.
        LaunchedEffect(Unit) {
            withFrameNanos { }
            routeConfigManager.start()
        }

        val navController = rememberNavController()
        // True only when no earlier entry is on the back stack; there, back moves the task to the
        // background instead of finishing the activity.
        val canFinishTaskAtRoot = navController.previousBackStackEntry == null

        BackHandler(enabled = canFinishTaskAtRoot) {
            // At the root route, move the task to the background.
            moveTaskToBack(true)
        }

        Surface(
            modifier = Modifier.fillMaxSize()
        ) {
            NavContentHost(navController, this)()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Keeps an unhandled request id across recreation; null is stored when none is pending.
        outState.putString(EXTRA_HOME_VIDEO_REQUEST, homeVideoRequestId)
        super.onSaveInstanceState(outState)
    }

    override val statusBarStyle: SystemBarStyle = SystemBarStyle.dark(Color.Transparent.toArgb())

    private fun acceptHomeVideoRequest(activityIntent: Intent) {
        val requestId = activityIntent.getStringExtra(EXTRA_HOME_VIDEO_REQUEST) ?: return
        homeVideoRequestId = requestId
        // Removing the extra stops a later call with the same intent object from setting again an
        // id that may already have been cleared.
        activityIntent.removeExtra(EXTRA_HOME_VIDEO_REQUEST)
    }

    companion object {
        private const val EXTRA_HOME_VIDEO_REQUEST = "home_video_request"

        /**
         * Brings MainActivity to the front carrying a new home video request id.
         */
        fun startHomeVideo(context: Context) {
            val intent = Intent(context, MainActivity::class.java).apply {
                // With both flags, an existing MainActivity in the task is reused: activities
                // above it are cleared and the intent goes to onNewIntent.
                addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                // A new random id on each call keeps requests distinct, so clearIfMatching clears
                // only the request that was handled.
                putExtra(EXTRA_HOME_VIDEO_REQUEST, UUID.randomUUID().toString())
            }
            ContextUtils.startActivitySafe(context, intent)
        }
    }
}
