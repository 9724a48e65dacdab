/*
 * Wraps content in the app theme. darkTheme selects a Material scheme and one of the two custom
 * palettes, and the palette's background replaces the scheme's background and surface. The palette
 * is then provided through LocalCustomColors around MaterialTheme, so content can read both.
 */
@file:JvmName("ThemeKt")

package app.ui.theme

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider

private val LightColorScheme = lightColorScheme()

private val DarkColorScheme = darkColorScheme()

@Composable
fun BiuTheme(
    darkTheme: Boolean = rememberThemeState(),
    content: @Composable () -> Unit
) {
    val colorScheme = if (darkTheme) DarkColorScheme else LightColorScheme
    val customColors = if (darkTheme) LightCustomColors else DarkCustomColors

    // Without this copy, Material surfaces would keep the default scheme colors instead of the
    // palette background.
    val themedColorScheme = colorScheme.copy(
        background = customColors.background,
        surface = customColors.background
    )

    CompositionLocalProvider(
        LocalCustomColors provides customColors
    ) {
        MaterialTheme(
            colorScheme = themedColorScheme,
            typography = appTypography,
            content = { content() }
        )
    }
}
