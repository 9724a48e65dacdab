/*
 * Base for bitmap transformations whose identity is their cacheKey: two instances with equal keys
 * compare and hash as equal.
 */
package app.transform

import android.graphics.Bitmap
import coil3.size.i_2

/**
 * A function that transforms an image.
 *
 * @see CircleCropTransformation
 */
abstract class Transformation {

    abstract val cacheKey: String

    abstract suspend fun transform(
        input: Bitmap,
        size: i_2,
    ): Bitmap

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Equality ignores the concrete class, so different transformations need distinct
        // cacheKeys to stay apart.
        return other is Transformation && cacheKey == other.cacheKey
    }

    override fun hashCode(): Int = cacheKey.hashCode()

    override fun toString(): String = "${this::class.simpleName}(cacheKey=$cacheKey)"
}
