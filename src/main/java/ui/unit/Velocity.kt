/*
 * Stores a 2D velocity in pixels per second as one Long, with x's Float bits in the high 32 and
 * y's in the low 32; every operator unpacks, works on each axis and repacks.
 */
package ui.unit

import androidx.compose.runtime.Stable

/**
 * 速度
 */
@JvmInline
value class Velocity(internal val packedValue: Long) {

    /** 速度分量 x，以像素/秒为单位 */
    val x: Float
        get() {
            // toInt keeps only the low 32 bits after the shift, so sign extension from shr does
            // not leak into x.
            return Float.fromBits((packedValue shr 32).toInt())
        }

    /** 速度分量 y，以像素/秒为单位 */
    val y: Float
        get() {
            return Float.fromBits((packedValue and 0xFFFFFFFFL).toInt())
        }

    /**
     * The y half is masked because toLong sign-extends: -1f (0xBF800000) would otherwise become
     * 0xFFFFFFFFBF800000 and overwrite x.
     */
    operator fun minus(other: Velocity) =
        Velocity(
            (x - other.x).toRawBits().toLong().shl(32) or
                    ((y - other.y).toRawBits().toLong() and 0xFFFFFFFFL)
        )

    operator fun plus(other: Velocity) =
        Velocity(
            (x + other.x).toRawBits().toLong().shl(32) or
                    ((y + other.y).toRawBits().toLong() and 0xFFFFFFFFL)
        )

    operator fun times(operand: Float) =
        Velocity(
            (x * operand).toRawBits().toLong().shl(32) or
                    ((y * operand).toRawBits().toLong() and 0xFFFFFFFFL)
        )

    fun copy(x: Float = this.x, y: Float = this.y): Velocity =
        Velocity(
            x.toRawBits().toLong().shl(32) or
                    (y.toRawBits().toLong() and 0xFFFFFFFFL)
        )

    override fun toString(): String = "($x, $y) px/sec"

    /**
     * Zero has all bits clear, which decodes to 0f on both axes.
     */
    companion object {

        /** 零速度 */
        @Stable
        val Zero = Velocity(0x0L)
    }
}
