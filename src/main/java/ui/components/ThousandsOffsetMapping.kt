/*
 * Converts cursor offsets between raw digit text and its comma-grouped form by counting the ','
 * characters in the formatted string.
 */
package ui.components

import androidx.compose.ui.text.input.OffsetMapping

/**
 * 千分位偏移量映射
 * 处理光标位置在格式化文本和原始文本之间的转换
 */
class ThousandsOffsetMapping(private val formatted: String) : OffsetMapping {
    /**
     * 格式化文本偏移量 -> 原始文本偏移量
     * 当光标移动到格式化文本某个位置时，计算原始文本中的位置
     */
    override fun transformedToOriginal(offset: Int): Int {
        // 计算到offset位置有多少个非分隔符字符
        val digitCount = formatted.take(offset).count { it != ',' }
        return digitCount
    }

    /**
     * 原始文本偏移量 -> 格式化文本偏移量
     * 当光标移动到原始文本某个位置时，计算格式化文本中的位置
     */
    override fun originalToTransformed(offset: Int): Int {
        var digitCount = 0
        var separatorCount = 0

        // Walks the formatted string until offset non-comma characters have been passed, and
        // counts the commas along the way. For example, offset 4 in "1,234,567" returns 5, just
        // after "1,234". An offset at or past the last digit falls through to formatted.length.
        for (i in formatted.indices) {
            if (digitCount == offset) {
                return digitCount + separatorCount
            }
            if (formatted[i] != ',') {
                digitCount++
            } else {
                separatorCount++
            }
        }

        return formatted.length
    }
}
