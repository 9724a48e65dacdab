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
    activity: Activity,
    enableDeveloperShake: Boolean = false,
    hasFloatingWindowPermission: Boolean = false,
    content: @Composable () -> Unit
) {
    // Resolves from the activity's Hilt component, so the activity must be Hilt-enabled and every
    // service here is scoped to it.
    val entryPoint = EntryPointAccessors.fromActivity(
        activity,
        ShellEntryPoint::class.java
    )

    BiuGlobalShell(
        activity = activity,
        hasFloatingWindowPermission = hasFloatingWindowPermission,
        enableDeveloperShake = enableDeveloperShake,
        authRepository = entryPoint.authRepository(),
        roomRepository = entryPoint.roomRepository(),
        jalveVelManager = entryPoint.jalveVelManager(),
        notificationManager = entryPoint.notificationManager(),
        stateManager = entryPoint.stateManager(),
        useCaseProvider = entryPoint.useCaseProvider(),
        accountManager = entryPoint.accountManager(),
        preferenceManager = entryPoint.preferenceManager(),
        networkManager = entryPoint.networkManager(),
        database = entryPoint.database()
    ) {
        // Provided inside the shell's content slot, so only [content] sees this analytics value,
        // not the shell's own UI.
        CompositionLocalProvider(
            AnalyticsLocal provides entryPoint.sessionProvider()
        ) {
            content()
        }
    }
}
