/*
 * Draws a full-width video overlay, anchored top-start, that plays the given url once and reports
 * the video's end through onClick.
 */
package ui.screen.user

import android.view.MotionEvent
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.pointerInteropFilter
import ui.components.AlphaVideoPlayer

@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun UserNobleVideoOverlay(
    url: String?,
    modifier: Modifier = Modifier,
    onClick: () -> Unit = {},
) {
    // A null or blank url renders nothing, so no player is created and onClick never fires.
    if (url.isNullOrBlank()) return
    Box(
        modifier = modifier
            .fillMaxWidth()
            // Touches pass through to the content below
            .pointerInteropFilter { event ->
                isTouchIgnored(event)
            },
        contentAlignment = Alignment.TopStart
    ) {
        // repeatCount = 1 plays the video once rather than looping; its end calls onClick.
        AlphaVideoPlayer(
            url = url,
            modifier = Modifier.fillMaxWidth(),
            scaleMode = 0,
            repeatCount = 1,
            onLoadingChanged = null,
            onEnd = onClick,
            onError = null,
            onProgress = null
        )
    }
}

/**
 * pointerInteropFilter reads the returned value as whether the event was handled. This always
 * returns false, whatever the event's action or position.
 */
private fun isTouchIgnored(it: MotionEvent): Boolean {
    return false
}
