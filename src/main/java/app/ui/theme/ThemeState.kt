package app.ui.theme

import androidx.compose.runtime.Composable
import androidx.lifecycle.compose.collectAsStateWithLifecycle

/**
 * Reads the process-wide dark-theme flag from ThemeManager, following the lifecycle of the
 * caller. Kotlin form of the decompiled ThemeStateKt.java.
 */
@Composable
fun rememberThemeState(): Boolean {
    // The flow must hold a non-null Boolean; any other value makes the cast throw.
    return ThemeManager.INSTANCE.themeFlow.collectAsStateWithLifecycle().value as Boolean
}
