/*
 * Holds a rectangle's four edges and four corner radii, compares them by value and renders them as
 * text. equals and hashCode cover the same eight fields in the same order, so rects that are equal
 * also hash alike. toString lists every corner when any differ, and collapses to one radius, or to
 * one x and y, when all four match.
 */
package geometry

class RoundRect(
    val left: Float,
    val top: Float,
    val right: Float,
    val bottom: Float,
    val topLeftRadius: Offset,
    val topRightRadius: Offset,
    val bottomRightRadius: Offset,
    val bottomLeftRadius: Offset
) {
    /**
     * Computed on each read rather than stored, so it is negative when bottom lies above top;
     * nothing here rejects that case.
     */
    val height: Float
        get() = bottom - top

    val width: Float
        get() = right - left

    /**
     * Edges are compared with Float.compare rules, so NaN equals NaN while 0.0f and -0.0f count as
     * different; the radii use Offset's own equality.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is RoundRect) {
            return false
        }
        val otherRect = other
        if (left.compareTo(otherRect.left) != 0) {
            return false
        }
        if (java.lang.Float.compare(top, otherRect.top) != 0) {
            return false
        }
        if (java.lang.Float.compare(right, otherRect.right) != 0) {
            return false
        }
        if (java.lang.Float.compare(bottom, otherRect.bottom) != 0) {
            return false
        }
        if (topLeftRadius != otherRect.topLeftRadius) {
            return false
        }
        if (topRightRadius != otherRect.topRightRadius) {
            return false
        }
        if (bottomRightRadius != otherRect.bottomRightRadius) {
            return false
        }
        if (bottomLeftRadius != otherRect.bottomLeftRadius) {
            return false
        }
        return true
    }

    /**
     * Folds the fields with multiplier 31 in equals' order; Float.hashCode works from the float's
     * bits, which agrees with the Float.compare rule used in equals.
     */
    override fun hashCode(): Int {
        var result = java.lang.Float.hashCode(left)
        result = result * 31 + java.lang.Float.hashCode(top)
        result = result * 31 + java.lang.Float.hashCode(right)
        result = result * 31 + java.lang.Float.hashCode(bottom)
        result = result * 31 + topLeftRadius.hashCode()
        result = result * 31 + topRightRadius.hashCode()
        result = result * 31 + bottomRightRadius.hashCode()
        result = result * 31 + bottomLeftRadius.hashCode()
        return result
    }

    override fun toString(): String {
        val topLeft = topLeftRadius
        val topRight = topRightRadius
        val bottomRight = bottomRightRadius
        val bottomLeft = bottomLeftRadius
        val rectText = RedPacketAmountOption.format(left, 1) + ", " +
                RedPacketAmountOption.format(top, 1) + ", " +
                RedPacketAmountOption.format(right, 1) + ", " +
                RedPacketAmountOption.format(bottom, 1)
        // The three neighbour checks together prove all four corners equal, so any single mismatch
        // means each corner is printed separately.
        if (topLeft != topRight || topRight != bottomRight || bottomRight != bottomLeft) {
            return "RoundRect(rect=$rectText, topLeft=$topLeft, topRight=$topRight, bottomRight=$bottomRight, bottomLeft=$bottomLeft)"
        }
        // All corners share one radius: its x is in the high 32 bits, its y in the low 32 bits
        val xBits = (topLeft.packedValue shr 32).toInt()
        val x = Float.fromBits(xBits)
        val yBits = (topLeft.packedValue and 0xFFFFFFFFL).toInt()
        // Equal halves, such as x 4 and y 4, print a single radius value; x 4 and y 2 print both x
        // and y.
        return if (x == Float.fromBits(yBits)) {
            "RoundRect(rect=$rectText, radius=${RedPacketAmountOption.format(Float.fromBits(xBits), 1)})"
        } else "RoundRect(rect=$rectText, x=${RedPacketAmountOption.format(
            Float.fromBits(xBits),
            1
        )}, y=${RedPacketAmountOption.format(
            Float.fromBits(yBits),
            1
        )})"
    }

    companion object {
        val Zero: RoundRect = RoundRect(0.0f, 0.0f, 0.0f, 0.0f, Offset.Zero)
    }
}
