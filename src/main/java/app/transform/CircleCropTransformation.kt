package app.transform

import android.graphics.Bitmap
import android.graphics.Canvas
import app.utils.safeConfig
import coil3.size.i_2

/**
 * Crops the image into a circle whose diameter is the shorter edge of the input.
 */
class CircleCropTransformation : Transformation() {

    override val cacheKey: String = CircleCropTransformation::class.qualifiedName.toString()

    override suspend fun transform(input: Bitmap, size: i_2): Bitmap {
        // The output is a square on the shorter edge. A 300x200 input gives a 200x200 output, and
        // the circle has radius 100 centred at (100, 100).
        val squareSize = minOf(input.width, input.height)
        val output = Bitmap.createBitmap(squareSize, squareSize, input.safeConfig)
        val canvas = Canvas(output)
        val paint = createPaint(input, squareSize, squareSize)

        val radius = squareSize / 2f
        canvas.drawCircle(radius, radius, radius, paint)

        return output
    }
}
