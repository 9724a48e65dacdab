/*
 * Hosts composable content inside the global shell, fetching the shell's services from the host
 * activity's Hilt component instead of taking them as parameters. The entry point is read once per
 * call: ten of its accessors feed BiuGlobalShell, and the eleventh supplies the analytics value
 * that the content sees through AnalyticsLocal.
 */
package app.ui.global

import android.app.Activity
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import dagger.hilt.android.EntryPointAccessors
import ui.components.AnalyticsLocal

/**
 * Resolves the shell's activity-scoped services and hosts [content] inside the global shell,
 * with [AnalyticsLocal] provided to it.
 */
@Composable
fun BiuGlobalShellProvider(
    hostActivity: Activity,
    isRoomActivity: Boolean = false,
    broadcastSuppressed: Boolean = false,
    content: @Composable () -> Unit
) {
    // fromActivity reads the activity's Hilt component, so hostActivity must be a Hilt-injected
    // activity; this lookup runs again on each recomposition of this function.
    val entryPoint = EntryPointAccessors.fromActivity(
        hostActivity,
        ShellEntryPoint::class.java
    )

    // Parameters are filled by the accessor's return type, not its name; for example,
    // authRepository() returns the UiEventManager passed as globalManager, and isRoomActivity
    // becomes preferBroadcast.
    BiuGlobalShell(
        activity = hostActivity,
        preferBroadcast = isRoomActivity,
        hideBroadcast = broadcastSuppressed,
        globalManager = entryPoint.authRepository(),
        upgradeManager = entryPoint.roomRepository(),
        jalveVelManager = entryPoint.jalveVelManager(),
        broadcastManager = entryPoint.notificationManager(),
        uploadManager = entryPoint.stateManager(),
        logoutUseCase = entryPoint.useCaseProvider(),
        floatingWindowManager = entryPoint.accountManager(),
        shareManager = entryPoint.preferenceManager(),
        activityTokenManager = entryPoint.networkManager(),
        roomGateway = entryPoint.database()
    ) {
        // The provider sits inside the shell's content slot, so AnalyticsLocal is set for content
        // but not for the shell's own UI.
        CompositionLocalProvider(
            AnalyticsLocal provides entryPoint.sessionProvider()
        ) {
            content()
        }
    }
}
