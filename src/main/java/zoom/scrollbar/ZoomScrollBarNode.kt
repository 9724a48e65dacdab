/*
 * Draws fading scroll bars over zoomable content as a draw modifier node. Each draw paints the
 * content first, then computes a metrics rectangle from the content size. If that rectangle
 * differs from the last one, a coroutine shows the bars at full opacity and fades them out again.
 * Thumb length and position come from thumb and track metrics, scaled into the node's size minus
 * padding. `update` swaps in new state and spec and requests a redraw.
 */
package zoom.scrollbar

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.TweenSpec
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.graphics.drawscope.Fill
import androidx.compose.ui.node.CompositionLocalConsumerModifierNode
import androidx.compose.ui.node.DrawModifierNode
import androidx.compose.ui.node.currentValueOf
import androidx.compose.ui.node.invalidateDraw
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.IntRect
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import zoom.geometry.isEmpty
import zoom.geometry.metrics
import zoom.geometry.thumbMetrics
import zoom.geometry.trackSize

internal class ZoomScrollBarNode(
    private var zoomable: ZoomableState,
    private var scrollBarSpec: ScrollBarSpec
) : Modifier.Node(), CompositionLocalConsumerModifierNode, DrawModifierNode {

    /**
     * Last metrics rectangle seen. It starts null, so the first non-empty draw starts a fade, and
     * after that only a changed rectangle restarts it.
     */
    private var previousScrollBar: IntRect? = null

    private var animationJob: Job? = null
    /**
     * Shared opacity for both bars. Reading it inside `draw` means each animation frame redraws
     * the node.
     */
    private val alpha = Animatable(1f)

    fun update(zoomable: ZoomableState, scrollBarSpec: ScrollBarSpec) {
        this.zoomable = zoomable
        this.scrollBarSpec = scrollBarSpec
        // Without this call, the new state and spec would show only at the next unrelated redraw.
        invalidateDraw()
    }

    override fun ContentDrawScope.draw() {
        drawContent()
        val viewportSize = zoomable.viewportSize
        val metrics = metrics(zoomable.contentSize)
        // The bars are skipped when there is nothing to measure, but the content has already been
        // drawn above.
        if (viewportSize.isEmpty() || metrics.isEmpty) {
            return
        }

        if (previousScrollBar != metrics) {
            previousScrollBar = metrics
            // Cancelling stops an older fade from dimming the bars during the new pause.
            animationJob?.cancel()
            // Show the bars at full opacity, then fade them out after a pause
            animationJob = coroutineScope.launch(Dispatchers.Main.immediate) {
                alpha.snapTo(1f)
                delay(800)
                alpha.animateTo(0f, TweenSpec(durationMillis = 300, easing = FastOutSlowInEasing))
            }
        }

        val scale = zoomable.zoom.value
        val density = currentValueOf(LocalDensity)
        val thickness = with(density) { scrollBarSpec.thickness.toPx() }
        val padding = with(density) { scrollBarSpec.padding.toPx() }
        // Using half the thickness as the corner radius makes the bar ends fully round.
        val strokeThickness = thickness / 2f
        val corner = CornerRadius(strokeThickness, strokeThickness)
        val minThumbSize = with(density) { 10.dp.toPx() }

        val overallAlpha = alpha.value
        val thumbMetrics = thumbMetrics(
            metrics = metrics,
            viewSize = viewportSize,
            scale = scale,
        )

        val (trackWidth, trackHeight) = trackSize(
            viewSize = viewportSize,
            scale = scale,
        )

        val (width, height) = size

        // A bar appears only when its thumb is shorter than its track, meaning the content
        // overflows that axis.
        val horizontalVisible = thumbMetrics.width < trackWidth
        val verticalVisible = thumbMetrics.height < trackHeight

        if (horizontalVisible) {
            // The track starts 2×padding in from the left and ends 2×padding before the right
            // edge. For example, with width 400, padding 4, trackWidth 1000, thumb width 250 and
            // left 500, the step is 384/1000 = 0.384. That gives a thumb 96 px long, with x = 8 +
            // 192 = 200.
            val availableWidth = width - padding * 4

            val horizontalSizeStep = availableWidth / trackWidth
            val horizontalSize = (horizontalSizeStep * thumbMetrics.width).coerceAtLeast(minThumbSize)
            val horizontalOffset = horizontalSizeStep * thumbMetrics.left

            // The bar sits one padding above the bottom edge.
            val yOffset = height - padding - thickness
            val xOffset = padding * 2 + horizontalOffset
            drawRoundRect(
                color = scrollBarSpec.color,
                topLeft = Offset(xOffset, yOffset),
                size = Size(
                    width = horizontalSize,
                    height = thickness,
                ),
                cornerRadius = corner,
                style = Fill,
                alpha = overallAlpha,
            )
        }

        if (verticalVisible) {
            // This applies the same scaling vertically, and the bar sits one padding in from the
            // right edge.
            val availableHeight = height - padding * 4

            val verticalSizeStep = availableHeight / trackHeight
            val verticalSize = (verticalSizeStep * thumbMetrics.height).coerceAtLeast(minThumbSize)
            val verticalOffset = verticalSizeStep * thumbMetrics.top

            val xOffset = width - padding - thickness
            val yOffset = padding * 2 + verticalOffset
            drawRoundRect(
                color = scrollBarSpec.color,
                topLeft = Offset(xOffset, yOffset),
                size = Size(
                    width = thickness,
                    height = verticalSize,
                ),
                cornerRadius = corner,
                style = Fill,
                alpha = overallAlpha,
            )
        }
    }
}
