/*
 * Draws short-lived icon bursts from a shared burst state over its content, optionally adding
 * bursts from a flow whose counts become spawns. A frame loop stamps each new burst with the first
 * frame time it sees and removes the burst once its lifetime has passed. The Canvas reads that
 * frame time to animate every stamped burst. Plain bursts pop in place for 800 ms at a large size.
 * Expanded ones are drawn smaller and rise, sway and fade over 1300 ms. Either kind can carry a
 * ×count label.
 */
package ui.screen.room

import android.graphics.Color
import android.graphics.Paint
import android.graphics.Typeface
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.withFrameMillis
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.withTransform
import androidx.compose.ui.graphics.nativeCanvas
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.util.lerp
import kotlinx.coroutines.flow.SharedFlow
import kotlin.math.roundToInt
import kotlin.math.sin
import kotlin.random.Random

@Composable
fun RoomLikeBurstOverlay(
    state: RoomLikeBurstState,
    icons: List<ImageBitmap>,
    modifier: Modifier = Modifier,
    flow: SharedFlow<Int>? = null,
    onSpawn: (() -> Offset?)? = null
) {
    val density = LocalDensity.current
    val iconSizePx = with(density) { 93.dp.toPx() }
    val iconSizeAltPx = with(density) { 36.dp.toPx() }

    state.setIconCount(icons.size)

    // Filled by onGloballyPositioned and null until the first layout; the collector drops
    // emissions while it is null.
    val coordinatesState = remember { mutableStateOf<LayoutCoordinates?>(null) }
    val textSizePx = with(density) { 19.sp.toPx() }
    val textOffsetPx = with(density) { 6.dp.toPx() }
    // Remembered once and shared by every label; its text size is set at draw time.
    val textPaint = remember {
        Paint().apply {
            isAntiAlias = true
            color = Color.WHITE
            textAlign = Paint.Align.CENTER
            typeface = Typeface.DEFAULT_BOLD
            setShadowLayer(4f, 0f, 2f, 0x99000000.toInt())
        }
    }
    // Latest frame time; because the Canvas reads it while drawing, the canvas redraws on each
    // frame.
    val time = remember { mutableLongStateOf(0L) }

    // Keyed on emptiness, so the effect restarts when that value changes between compositions; the
    // loop ends once every burst has been removed.
    LaunchedEffect(state.bursts.isEmpty()) {
        while (state.bursts.isNotEmpty()) {
            withFrameMillis { frameTime ->
                time.longValue = frameTime
                state.bursts.forEach { burst ->
                    if (burst.timestamp == 0L) {
                        burst.timestamp = frameTime
                    }
                }
                state.bursts.removeAll { burst ->
                    val lifetime = if (burst.expanded) 1300L else 800L
                    burst.timestamp != 0L && frameTime - burst.timestamp >= lifetime
                }
            }
        }
    }

    // Lets the collector read the newest onSpawn without restarting flow collection when the
    // lambda changes.
    val currentSpawn = rememberUpdatedState(onSpawn)
    if (flow != null) {
        // Coroutines launched by the collector run in this effect's scope, so they are cancelled
        // when the flow changes or the overlay leaves composition.
        LaunchedEffect(flow) {
            flow.collect(
                BurstCollector(
                    scope = this,
                    coordinatesState = coordinatesState,
                    state = state,
                    spawnProvider = currentSpawn
                )
            )
        }
    }

    Canvas(
        modifier = modifier
            .fillMaxSize()
            .onGloballyPositioned { coords ->
                coordinatesState.value = coords
            }
    ) {
        drawBursts(
            state = state,
            elapsed = time,
            layoutCoordinates = coordinatesState.value,
            icons = icons,
            iconSize = iconSizePx,
            iconSizeAlt = iconSizeAltPx,
            paint = textPaint,
            labelSize = textSizePx,
            labelOffset = textOffsetPx,
            scope = this
        )
    }
}

private fun drawBursts(
    state: RoomLikeBurstState,
    elapsed: MutableLongState,
    layoutCoordinates: LayoutCoordinates?,
    icons: List<ImageBitmap>,
    iconSize: Float,
    iconSizeAlt: Float,
    paint: Paint,
    labelSize: Float,
    labelOffset: Float,
    scope: DrawScope
) {
    with(scope) {
        val now = elapsed.longValue
        // Expanded bursts rise by up to 28% of the height and sway by up to 2 × 6.5% of the width.
        val riseDistance = size.height * 0.28f
        val swayDistance = size.width * 0.065f
        for (burst in state.bursts) {
            if (burst.timestamp == 0L) continue
            val lifetime = if (burst.expanded) 1300L else 800L
            // E.g. a plain burst that is 400 ms old has progress 0.5; a negative age clamps to 0.
            val progress = ((now - burst.timestamp).toFloat() / lifetime).coerceIn(0f, 1f)
            val burstScale = if (burst.expanded) floatScale(progress) else popScale(progress)
            val burstAlpha = if (burst.expanded) fadeAlpha(progress) else 1f
            // Skips frames where the burst cannot be seen, such as pop scale 0 at progress 0 and
            // at progress 1.
            if (burstScale <= 0f || burstAlpha <= 0f) continue

            // Positions coming from an anchor are mapped into the overlay's own space
            var position = if (burst.fromRoom) {
                val origin = Offset(burst.x, burst.y)
                // fromRoom positions are treated as window coordinates; before the first layout
                // they are used unchanged.
                if (layoutCoordinates != null) layoutCoordinates.windowToLocal(origin) else origin
            } else {
                Offset(burst.x, burst.y)
            }
            if (burst.expanded) {
                // Subtracting sin(phase) makes the sway start at 0. The angle covers 2.5π, which
                // is 1.25 cycles, over the lifetime.
                val sway = sin(burst.phase + 3.1415927f * progress * 2.5f) - sin(burst.phase)
                position = Offset(
                    position.x + sway * swayDistance,
                    position.y - riseProgress(progress) * riseDistance
                )
            }

            // An iconIndex outside the list skips this burst.
            val icon = icons.getOrNull(burst.iconIndex) ?: continue
            val sizePx = if (burst.expanded) iconSizeAlt else iconSize
            val halfSize = (sizePx / 2f).roundToInt()
            val dstSize = sizePx.roundToInt()
            // The image is centred on the translated origin, so scaling about Offset.Zero grows it
            // from its centre.
            withTransform({
                translate(position.x, position.y)
                scale(burstScale, burstScale, Offset.Zero)
            }) {
                drawImage(
                    image = icon,
                    srcOffset = IntOffset.Zero,
                    srcSize = IntSize(icon.width, icon.height),
                    dstOffset = IntOffset(-halfSize, -halfSize),
                    dstSize = IntSize(dstSize, dstSize),
                    alpha = burstAlpha
                )
                if (burst.showCount) {
                    paint.textSize = labelSize
                    // Drawn inside the transform, so the label sits centred above the icon and
                    // scales with it.
                    drawContext.canvas.nativeCanvas.drawText(
                        "\u00d7${burst.count}",
                        0f,
                        -(dstSize / 2f + labelOffset),
                        paint
                    )
                }
            }
        }
    }
}

/**
 * Ease-out: the burst moves fast at first and slows near the top; progress 0.5 gives 0.75.
 */
private fun riseProgress(progress: Float): Float {
    val remaining = 1f - progress
    return 1f - remaining * remaining
}

// Overshoots to 1.15, settles at 1, then shrinks away
private fun popScale(progress: Float): Float {
    if (progress < 0.22f) {
        return lerp(0f, 1.15f, progress / 0.22f)
    }
    if (progress < 0.32f) {
        return lerp(1.15f, 1f, (progress - 0.22f) / 0.1f)
    }
    if (progress < 0.66f) {
        return 1f
    }
    return lerp(1f, 0f, (progress - 0.66f) / 0.34f)
}

internal fun randomBurstCount(): Int {
    // The upper bound is exclusive, so this returns 3 to 6.
    return Random.nextInt(3, 7)
}

/**
 * Both bounds are truncated to whole pixels and the end is exclusive. If they truncate to the same
 * value, or the range is reversed, the start is returned.
 */
internal fun randomInRange(from: Float, until: Float): Float {
    val start = from.toInt()
    val end = until.toInt()
    if (end > start) {
        return Random.nextInt(start, end).toFloat()
    }
    return start.toFloat()
}

/**
 * Over 1300 ms, expanded bursts fade in during the first 15% (195 ms) and stay opaque until 60%.
 * They then fade out linearly, so progress 0.8 gives 0.5.
 */
private fun fadeAlpha(progress: Float): Float {
    if (progress < 0.15f) {
        return progress / 0.15f
    }
    if (progress < 0.6f) {
        return 1f
    }
    return 1f - (progress - 0.6f) / 0.4f
}

/**
 * Expanded bursts grow from 0.6 to full size over the first 20% of their lifetime (260 ms), then
 * stay at 1.
 */
private fun floatScale(progress: Float): Float {
    if (progress < 0.2f) {
        return lerp(0.6f, 1f, progress / 0.2f)
    }
    return 1f
}
