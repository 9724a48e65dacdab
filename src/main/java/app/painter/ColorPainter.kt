package app.painter

import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.drawscope.DrawScope

/**
 * A [Painter] that draws a solid color.
 * @param [color] The [Color] of this [Painter]
 */
class ColorPainter(private val color: Color) : Painter() {
    /**
     * Alpha and filter are stored here because both apply methods return true, so the base class
     * never uses its layer for this painter.
     */
    private var alpha: Float = 1.0f
    private var colorFilter: ColorFilter? = null
    private val intrinsicSize: Size = Size.Unspecified

    /**
     * Configure the alpha properties of the painter.
     * This is used when the alpha parameter of the Painter is
     * anything but `1.0f`
     */
    override fun applyAlpha(alpha: Float): Boolean {
        this.alpha = alpha
        return true
    }

    /**
     * Configure this painter's optional [ColorFilter] which is
     * used to render the [Painter] content with the properties defined in
     * the [ColorFilter]
     * @param colorFilter Optional color filter to apply
     */
    override fun applyColorFilter(colorFilter: ColorFilter?): Boolean {
        this.colorFilter = colorFilter
        return true
    }

    /**
     * Always [Size.Unspecified]: this painter has no preferred size and fills
     * whatever size it is drawn with.
     */
    override fun intrinsicSize(): Size = intrinsicSize

    /**
     * Draw a simple rectangle with a solid color at the same size as the
     * destination drawing area.
     */
    override fun onDraw(drawScope: DrawScope) {
        // With no size given, drawRect fills the whole drawing area, which the base class has
        // already inset to the requested size.
        drawScope.drawRect(color, alpha = alpha, colorFilter = colorFilter)
    }

    /**
     * Only the color takes part in equality and hashing, because alpha and filter change with each
     * draw.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ColorPainter) return false
        if (color != other.color) return false
        return true
    }

    override fun hashCode(): Int {
        return color.hashCode()
    }

    override fun toString(): String {
        return buildString {
            append("ColorPainter")
            append("(")
            append("color=" + color)
            append(")")
        }
    }
}
