/*
 * Draws a like badge at the start edge and a dislike badge at the end edge of the enclosing Box,
 * each fading in with swipe progress. Progress and direction arrive as lambdas and are read inside
 * graphicsLayer blocks, so alpha is worked out when the layer updates rather than when this
 * function composes. Both badges show at once only if isLeft and isRight both return true.
 */
package app.discover

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.unit.dp
import app.ui.resources.safeStringResource
import com.dratera.biubiuclubchat.R
import timber.log.Timber
import ui.components.NormalImage

// Like/dislike badges whose alpha follows the swipe progress in the matching direction.
@Composable
fun BoxScope.DiscoverSwipeIndicator(
    progress: () -> Float,
    isLeft: () -> Boolean,
    isRight: () -> Boolean
) {
    // Remembered against the isLeft and progress lambdas, so the same layer block is reused across
    // recompositions. Progress is clamped, so 1.4 gives full opacity and -0.2 gives none.
    val layerLike: GraphicsLayerScope.() -> Unit = remember(isLeft, progress) {
        {
            // Only the alpha computation is timed; anything over 100_000 ns (0.1 ms) is logged at
            // debug level under the BIU_CARD_STACK tag.
            val start = System.nanoTime()
            alpha = if (isLeft()) {
                progress().coerceIn(0f, 1f)
            } else {
                0f
            }
            // Slow layer update check
            if (System.nanoTime() - start > 100_000) Timber.tag("BIU_CARD_STACK").d("Slow like layer update")
        }
    }
    Box(
        modifier = Modifier
            .align(Alignment.CenterStart)
            .graphicsLayer(layerLike),
        contentAlignment = Alignment.TopStart
    ) {
        NormalImage(
            modifier = Modifier
                .width(148.dp)
                .height(43.dp),
            resId = R.mipmap.discover_img_like,
            contentDescription = safeStringResource(R.string.discover_like)
        )
    }

    // Mirrors the like layer but is keyed to isRight, so the end-edge dislike badge fades in with
    // the same clamped progress.
    val layerDislike: GraphicsLayerScope.() -> Unit = remember(isRight, progress) {
        {
            val start = System.nanoTime()
            alpha = if (isRight()) {
                progress().coerceIn(0f, 1f)
            } else {
                0f
            }
            // Slow layer update check
            if (System.nanoTime() - start > 100_000) Timber.tag("BIU_CARD_STACK").d("Slow dislike layer update")
        }
    }
    Box(
        modifier = Modifier
            .align(Alignment.CenterEnd)
            .graphicsLayer(layerDislike),
        contentAlignment = Alignment.TopStart
    ) {
        NormalImage(
            modifier = Modifier
                .width(148.dp)
                .height(43.dp),
            resId = R.mipmap.discover_img_dislike,
            contentDescription = safeStringResource(R.string.discover_dislike)
        )
    }
}
