/*
 * Shows a field's digits with comma thousands grouping while the stored text stays unchanged. The
 * grouped string is paired with ThousandsOffsetMapping so the cursor moves correctly.
 */
package ui.components

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.input.OffsetMapping
import androidx.compose.ui.text.input.TransformedText
import androidx.compose.ui.text.input.VisualTransformation
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale

/**
 * 千分位视觉转换器
 * 显示时在千、百万、十亿位处添加逗号，但不修改底层数据
 */
class ThousandsSeparatorTransformation : VisualTransformation {
    override fun filter(text: AnnotatedString): TransformedText {
        val originalText = text.text
        // Empty input skips formatting, and offsets map one to one.
        if (originalText.isEmpty()) {
            return TransformedText(text, OffsetMapping.Identity)
        }

        // 尝试格式化数字
        val formatted = try {
            // toLong throws on non-numeric text or on a value outside the Long range, so such
            // input is shown as typed.
            val number = originalText.toLong()
            // Locale.US fixes ',' as the grouping symbol, which is the only separator
            // ThousandsOffsetMapping skips. For example, "1234567" becomes "1,234,567".
            val formatter = DecimalFormat("#,###", DecimalFormatSymbols(Locale.US))
            formatter.format(number)
        } catch (e: Exception) {
            // 如果无法解析为数字，保留原文本
            originalText
        }

        return TransformedText(
            AnnotatedString(formatted),
            ThousandsOffsetMapping(formatted)
        )
    }
}
