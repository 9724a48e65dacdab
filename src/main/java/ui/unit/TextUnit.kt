/*
 * Packs a text size and its unit into one Long: the unit tag sits in bits 32 to 39 and the Float's
 * raw bits in the low 32. Readers unpack with masks, and the unit tag, shifted down by 32, indexes
 * textUnitTypes.
 */
package ui.unit

import androidx.compose.runtime.Stable

/**
 * 值类的辅助对象
 */
private object TextUnits {
    fun pack(type: Long, value: Float): Long {
        // The masks keep the two halves apart; for example Sp (0x100000000) with 14f (bits
        // 0x41600000) packs to 0x141600000.
        return (type and 0xFF00000000L) or (value.toBits().toLong() and 0xFFFFFFFFL)
    }
}

/**
 * 文字大小单位（高 32 位为类型，低 32 位为数值）
 */
@JvmInline
value class TextUnit internal constructor(internal val packedValue: Long) {
    /**
     * 获取类型位
     */
    private val typeBits: Long
        get() = packedValue and 0xFF00000000L

    /**
     * 获取单位类型
     */
    val unitType: TextUnitType
        get() = textUnitTypes[(typeBits ushr 32).toInt()]

    /**
     * 获取值
     */
    val value: Float
        get() = Float.fromBits((packedValue and 0xFFFFFFFFL).toInt())

    /**
     * 是否是 Em
     */
    val isEm: Boolean
        get() = typeBits == TextUnitType.Em.packedValue

    /**
     * 是否是 Sp
     */
    val isSp: Boolean
        get() = typeBits == TextUnitType.Sp.packedValue

    /**
     * 生成字符串
     */
    override fun toString(): String {
        return when (unitType) {
            TextUnitType.Unspecified -> "Unspecified"
            TextUnitType.Sp -> "${value}.sp"
            TextUnitType.Em -> "${value}.em"
            else -> "Invalid"
        }
    }

    /**
     * textUnitTypes must keep the order 0 Unspecified, 1 Sp, 2 Em, matching the tag values shifted
     * right by 32.
     */
    companion object {
        /**
         * 空值
         */
        @Stable
        val Unspecified = TextUnit(TextUnits.pack(TextUnitType.Unspecified.packedValue, Float.NaN))

        /**
         * 文字单位类型数组
         */
        internal val textUnitTypes = arrayOf(
            TextUnitType.Unspecified,
            TextUnitType.Sp,
            TextUnitType.Em
        )
    }
}
