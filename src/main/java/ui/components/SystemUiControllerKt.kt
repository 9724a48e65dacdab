package ui.components

import android.app.Activity
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.platform.LocalView
import androidx.core.view.WindowCompat
import app.ui.theme.rememberThemeState

/**
 * Controls the appearance of the system bar icons based on the current theme.
 *
 * One bar follows the resolved icon appearance; the other is always set to dark icons.
 *
 * @param darkIcons Forces specific icon appearance:
 * - `true` → dark icons (for light backgrounds)
 * - `false` → light icons (for dark backgrounds)
 * - `null` → automatically determined from the current theme
 */
@Composable
fun SystemUiController(darkIcons: Boolean? = null) {
    val view = LocalView.current
    val isDarkTheme: Boolean = rememberThemeState()
    // An explicit argument wins; otherwise a dark theme gets light icons and a light theme dark
    // ones.
    val isDarkIcons: Boolean = darkIcons ?: !isDarkTheme

    // Reruns only when the resolved appearance changes, not on every recomposition.
    LaunchedEffect(isDarkIcons) {
        // Without an Activity context there is no window to style, so nothing changes.
        val activity = view.context as? Activity ?: return@LaunchedEffect
        val window = activity.window ?: return@LaunchedEffect
        val controller = WindowCompat.getInsetsController(window, view)

        controller.apply {
            isAppearanceLightStatusBars = isDarkIcons
            isAppearanceLightNavigationBars = true
        }
    }
}
