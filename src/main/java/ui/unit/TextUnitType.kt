/*
 * Names the unit tags used by TextUnit; each value already sits at the bit position TextUnit
 * packs, so it can be compared with masked bits directly.
 */
package ui.unit

/**
 * 文字单位类型
 */
@JvmInline
value class TextUnitType(internal val packedValue: Long) {
    override fun toString(): String {
        return when (this) {
            TextUnitType.Unspecified -> "Unspecified"
            TextUnitType.Sp -> "Sp"
            TextUnitType.Em -> "Em"
            else -> "Invalid"
        }
    }

    companion object {
        val Unspecified = TextUnitType(0L)
        val Sp = TextUnitType(0x100000000L)
        val Em = TextUnitType(0x200000000L)
    }
}
