package app.painter

import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.FilterQuality
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.toSize

/**
 * A [Painter] that draws an image in its drawing area.
 * @param [image] The bitmap image to draw.
 * @param [srcOffset] Optional offset to draw from within the source image.
 * @param [srcSize] Optional size of the source region to draw from; defaults to the image size.
 */
class BitmapPainter constructor(
    private val image: ImageBitmap,
    private val srcOffset: IntOffset = IntOffset.Zero,
    private val srcSize: IntSize = IntSize(image.width, image.height)
) : Painter() {

    /**
     * These fields are kept here because applyAlpha and applyColorFilter always return true, so
     * the base class never draws this painter through a layer.
     */
    private var alpha = 1.0f
    private var colorFilter: ColorFilter? = null

    /**
     * Selects the sampling algorithm used when this [Painter] is painting into a
     * destination with a different size or aspect ratio. The default is [FilterQuality.Low].
     */
    private var filterQuality: FilterQuality = FilterQuality.Low

    /**
     * Validated size of the image. This will either be the size provided, or if none provided it
     * will default to the size of the image
     */
    private val packedSize: IntSize = validateSize(srcOffset, srcSize)

    /**
     * Optionally provide the amount of transparency, 0.0 being completely transparent
     * and 1.0 being completely opaque
     * @param alpha Amount of transparency
     */
    override fun applyAlpha(alpha: Float): Boolean {
        this.alpha = alpha
        return true
    }

    /**
     * Optionally provide a [ColorFilter]
     */
    override fun applyColorFilter(colorFilter: ColorFilter?): Boolean {
        this.colorFilter = colorFilter
        return true
    }

    /**
     * The intrinsic size is the source region size, not the full image size.
     */
    override fun intrinsicSize(): Size = packedSize.toSize()

    /**
     * Draws the source region of the image scaled to the current drawing size.
     */
    override fun onDraw(drawScope: DrawScope) {
        // The destination is the scope size rounded to whole pixels, so 100.4x49.6 becomes 100x50.
        val size = IntSize(
            Math.round(drawScope.size.width),
            Math.round(drawScope.size.height)
        )
        // The source region is stretched to fill the whole destination, and its aspect ratio is
        // not kept.
        drawScope.drawImage(
            image = image,
            srcOffset = srcOffset,
            srcSize = srcSize,
            dstSize = size,
            alpha = alpha,
            colorFilter = colorFilter,
            filterQuality = filterQuality
        )
    }

    /**
     * Configure the filter quality for the content drawn into the destination
     */
    fun setFilterQuality(filterQuality: FilterQuality) {
        this.filterQuality = filterQuality
    }

    private fun validateSize(srcOffset: IntOffset, srcSize: IntSize): IntSize {
        // The offset must be non-negative and the region no larger than the image. A failure
        // throws from the constructor, because packedSize is initialised there.
        if (!(srcOffset.x >= 0 && srcOffset.y >= 0 && srcSize.width >= 0 && srcSize.height >= 0 &&
                srcSize.width <= image.width && srcSize.height <= image.height)
        ) {
            throw IllegalArgumentException("Failed requirement.")
        }
        return srcSize
    }

    /**
     * Alpha and color filter are left out of equality and hashing, since they are reset by every
     * draw call.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BitmapPainter) return false
        if (image != other.image) return false
        if (srcOffset != other.srcOffset) return false
        if (srcSize != other.srcSize) return false
        if (filterQuality != other.filterQuality) return false
        return true
    }

    /**
     * This hash uses the same four fields that equals compares, so equal painters hash alike.
     */
    override fun hashCode(): Int {
        var result: Int = image.hashCode()
        result = 31 * result + srcOffset.hashCode()
        result = 31 * result + srcSize.hashCode()
        result = 31 * result + filterQuality.hashCode()
        return result
    }

    override fun toString(): String {
        val bldr = StringBuilder()
        bldr.append("BitmapPainter")
        bldr.append("(")
        bldr.append("image=" + image)
        bldr.append(", ")
        bldr.append("srcOffset=" + srcOffset)
        bldr.append(", ")
        bldr.append("srcSize=" + srcSize)
        bldr.append(", ")
        bldr.append("filterQuality=" + filterQuality)
        bldr.append(")")
        return bldr.toString()
    }
}
