package geometry

import androidx.compose.runtime.Stable
import kotlin.math.min

/**
 * Example: width 1f (0x3F800000) and height 2f (0x40000000) pack to 0x3F80000040000000.
 */
@JvmInline
value class Size2(val packedValue: Long) {
    /** The horizontal extent of this size, stored in the high 32 bits. */
    val width: Float
        get() = Float.fromBits((packedValue shr 32).toInt())

    /** The vertical extent of this size, stored in the low 32 bits. */
    val height: Float
        get() = Float.fromBits((packedValue and 0xFFFFFFFFL).toInt())

    /** The smaller of the absolute [width] and [height]. */
    val minDimension: Float
        get() = min(
            Float.fromBits(((packedValue shr 32) and 0x7FFFFFFFL).toInt()),
            Float.fromBits((packedValue and 0x7FFFFFFFL).toInt())
        )

    /** Whether this size is unspecified or has a width or height that is not positive. */
    fun isEmpty(): Boolean {
        // The explicit Unspecified check is needed because NaN <= 0f is false, so the comparisons
        // alone would report it non-empty.
        return (packedValue == 9205357640488583168L) or
            (Float.fromBits((packedValue shr 32).toInt()) <= 0f) or
            (Float.fromBits((packedValue and 0xFFFFFFFFL).toInt()) <= 0f)
    }

    override fun toString(): String {
        // Only this exact bit pattern prints as unspecified; any other NaN size goes through
        // format.
        return if (packedValue != 9205357640488583168L) {
            "Size(" + RedPacketAmountOption.format(width, 1) + ", " +
                RedPacketAmountOption.format(height, 1) + ")"
        } else "Size.Unspecified"
    }

    companion object {
        /**
         * Zero [Size2], with [Size2.width] and [Size2.height] equal to zero.
         */
        @Stable
        val Zero = Size2(0L)

        /**
         * Unspecified [Size2], with [Size2.width] and [Size2.height] equal to
         * [Float.NaN][Float.NaN], which can be used as a placeholder when calculating size.
         */
        @Stable
        val Unspecified = Size2(9205357640488583168L)
    }
}
