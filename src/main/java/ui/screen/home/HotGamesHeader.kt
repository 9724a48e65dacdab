/*
 * Renders the hot-games heading as a gradient subtitle, with its text taken from a string
 * resource.
 */
package ui.screen.home

import androidx.compose.runtime.Composable
import app.ui.resources.safeStringResource
import com.dratera.biubiuclubchat.R

@Composable
fun HotGamesHeader() {
    GradientSubtitle(text = safeStringResource(R.string.hot_games))
}
