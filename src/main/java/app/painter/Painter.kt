package app.painter

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.DefaultAlpha
import androidx.compose.ui.graphics.Paint
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.unit.LayoutDirection

/**
 * A Painter is an abstraction of something that can be drawn. It represents a virtual rectangle
 * with an intrinsic size that can be drawn by the caller. It is not self drawing, and must be
 * drawn by a caller with a backing canvas and size.
 */
abstract class Painter {
    private var alpha = DefaultAlpha
    private var colorFilter: ColorFilter? = null
    private var layoutDirection: LayoutDirection = LayoutDirection.Ltr

    /**
     * Paint used to render this Painter into an offscreen layer when the alpha or the
     * color filter cannot be applied by the implementation itself. Created lazily.
     */
    private var layerPaint: Paint? = null

    /**
     * Whether or not this [Painter] is currently configured to render into the optional layer
     * paint.
     */
    private var layerActive = false

    /**
     * The last alpha is tracked so the layer state only changes when this draw asks for a
     * different alpha than the previous one.
     */
    private fun setAlpha(alpha: Float) {
        // Short circuit if no change is needed
        if (this.alpha == alpha) {
            return
        }

        // If the alpha can be applied then we can update the presenter, otherwise
        // we need to make sure this presenter is set to render to an offscreen
        // layer with the desired alpha
        if (!applyAlpha(alpha)) {
            // When the subclass cannot apply alpha itself, full opacity needs no layer, and any
            // other value routes drawing through the layer paint with that alpha.
            if (DefaultAlpha == alpha) {
                // The kept layer paint is reset to full opacity so it does not carry the old alpha
                // if it is used again.
                layerPaint?.also {
                    it.alpha = alpha
                }
                layerActive = false
            } else {
                ensureLayerPaint().alpha = alpha
                layerActive = true
            }
        }

        this.alpha = alpha
    }

    private fun setColorFilter(colorFilter: ColorFilter?) {
        if (this.colorFilter != colorFilter) {
            if (!applyColorFilter(colorFilter)) {
                // A null filter turns the layer off, and a non-null filter the subclass cannot
                // handle is set on the layer paint.
                if (colorFilter == null) {
                    layerPaint?.let {
                        it.colorFilter = null
                    }
                    layerActive = false
                } else {
                    ensureLayerPaint().colorFilter = colorFilter
                    layerActive = true
                }
            }
            this.colorFilter = colorFilter
        }
    }

    private fun setLayoutDirection(layoutDirection: LayoutDirection) {
        if (this.layoutDirection != layoutDirection) {
            applyLayoutDirection(layoutDirection)
            this.layoutDirection = layoutDirection
        }
    }

    /**
     * The paint is created on first use and reused afterwards, so painters that apply alpha and
     * filter themselves never allocate one.
     */
    private fun ensureLayerPaint(): Paint {
        return layerPaint ?: Paint().also {
            layerPaint = it
        }
    }

    /**
     * The intrinsic size of this Painter. It can be [Size.Unspecified] if there is no
     * preference.
     */
    abstract fun intrinsicSize(): Size

    /**
     * Function used to apply a [alpha] on this Painter.
     * Return true if the alpha has been applied and false otherwise.
     * If the alpha has not been applied, this Painter will be rendered into a
     * layer and the layer will be rendered with the
     * specified alpha
     */
    protected open fun applyAlpha(alpha: Float): Boolean = false

    /**
     * Function used to apply a [colorFilter] on this Painter.
     * Return true if the color has been applied and false otherwise.
     * If the color has not been applied by this Painter then this Painter
     * will be rendered into a layer, and the layer will
     * be rendered with the specified color
     */
    protected open fun applyColorFilter(colorFilter: ColorFilter?): Boolean = false

    /**
     * setLayoutDirection ignores this result and records the direction either way.
     */
    protected open fun applyLayoutDirection(layoutDirection: LayoutDirection): Boolean = false

    /**
     * Draw within the provided canvas and size.
     * [size] is the size to draw in.
     * [alpha] is an optional alpha to be applied to the Painter
     * [colorFilter] is optional color filter to apply to the Painter
     */
    fun draw(
        drawScope: DrawScope,
        size: Size,
        alpha: Float = DefaultAlpha,
        colorFilter: ColorFilter? = null
    ) {
        // State is updated before drawing so that onDraw and the layer both see this call's alpha,
        // filter and direction.
        setAlpha(alpha)
        setColorFilter(colorFilter)
        setLayoutDirection(drawScope.layoutDirection)
        // inset the drawing area to the requested size
        val rightInset = drawScope.size.width - size.width
        val bottomInset = drawScope.size.height - size.height
        drawScope.drawContext.transform.inset(0.0f, 0.0f, rightInset, bottomInset)
        try {
            // if the size is empty there is no need to call the onDraw implementation
            // as it will not be visible anyway, this also avoids NaN values from propagating
            // to onDraw implementations that might have calculations on top
            // of the passed in size as well
            if (alpha > 0.0f && size.width > 0.0f && size.height > 0.0f) {
                // The layer spans from the origin to the requested size, and its paint supplies
                // the alpha or filter the subclass did not apply.
                if (layerActive) {
                    val bounds = Rect(
                        Offset.Zero,
                        Size(size.width, size.height)
                    )
                    val canvas = drawScope.drawContext.canvas
                    try {
                        canvas.saveLayer(bounds, ensureLayerPaint())
                        onDraw(drawScope)
                    } finally {
                        // restore pairs with saveLayer even if onDraw throws, which keeps the
                        // canvas save stack balanced.
                        canvas.restore()
                    }
                } else {
                    onDraw(drawScope)
                }
            }
        } finally {
            // undo the inset
            drawScope
                .drawContext
                .transform
                .inset(-0.0f, -0.0f, -rightInset, -bottomInset)
        }
    }

    /**
     * Lambda that forwards the [DrawScope] to [onDraw].
     */
    private val drawLambda: (DrawScope) -> Unit = { onDraw(it) }

    /**
     * Callback used to draw into the [DrawScope].
     *
     * @param [drawScope] The [DrawScope] to draw into.
     */
    protected abstract fun onDraw(drawScope: DrawScope)
}
