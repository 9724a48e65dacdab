package ui.components

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shadow
import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp
import app.ui.theme.custom
import com.dratera.biubiuclubchat.utils.formatCompact
import com.dratera.biubiuclubchat.utils.formatWithGrouping

/**
 * 格式化数字显示组件
 * 
 * 使用示例：
 * 1. 千分位显示：
 *    FormattedNumber(viewCount, grouping = true)
 * 
 * 2. 紧凑显示：
 *    FormattedNumber(viewCount, compact = true, maxDecimals = 1)
 * 
 * 3. 紧凑显示保留2位小数：
 *    FormattedNumber(viewCount, compact = true, maxDecimals = 2)
 * 
 * @param value 要显示的数值，支持：
 *   - Number类型（Int, Long, Float, Double等）：直接格式化
 *   - String类型：按同样方式格式化，结果为"N/A"时直接显示原字符串
 *   - 其他类型显示"N/A"
 * @param modifier 修饰符
 * @param fontSize 字体大小（同时用作行高）
 * @param color 文本颜色
 * @param fontWeight 字体粗细
 * @param textAlign 文本对齐方式
 * @param bold 是否添加文字阴影
 * @param compact 是否使用紧凑显示，默认false
 * @param grouping 是否使用千分位分隔符，默认false
 * @param maxDecimals 紧凑或千分位模式下保留的最大小数位数（0-2），默认1
 * @param isLoading 加载中时显示 "--"
 */
@Composable
fun FormattedNumber(
    value: Any? = null,
    modifier: Modifier = Modifier,
    fontSize: TextUnit = 14.sp,
    color: Color? = null,
    fontWeight: FontWeight? = null,
    textAlign: TextAlign? = null,
    bold: Boolean = false,
    compact: Boolean = false,
    grouping: Boolean = false,
    maxDecimals: Int = 1,
    number: Any? = null,
    useGrouping: Boolean = false,
    decimalPlaces: Int? = null,
    showDecimals: Boolean = false,
    decimals: Int? = null,
    isLoading: Boolean = false,
    maxLines: Int = Int.MAX_VALUE
) {
    // Callers name the value, the grouping flag and the decimal count in several ways; showDecimals
    // asks for grouping with the given decimals.
    val value = value ?: number
    val grouping = grouping || useGrouping || showDecimals
    val maxDecimals = decimals ?: decimalPlaces ?: maxDecimals
    // Numbers and strings follow the same rule. compact wins when both flags are set, and with
    // neither flag the decimals are fixed at 0, whatever maxDecimals is.
    val formattedText = if (isLoading) "--" else when (value) {
        is Number -> {
            if (compact) {
                // maxDecimals is clamped to 0..2, so 5 gives 2 and -1 gives 0.
                formatCompact(value, maxDecimals.coerceIn(0, 2))
            } else if (grouping) {
                formatWithGrouping(value, maxDecimals.coerceIn(0, 2))
            } else {
                formatWithGrouping(value, 0)
            }
        }
        is String -> {
            // If a string formats to "N/A", the original string is shown instead, so text that
            // isn't a number passes through unchanged.
            val formatted = if (compact) {
                formatCompact(value, maxDecimals.coerceIn(0, 2))
            } else if (grouping) {
                formatWithGrouping(value, maxDecimals.coerceIn(0, 2))
            } else {
                formatWithGrouping(value, 0)
            }
            // 格式化结果为N/A时直接显示原字符串
            if (formatted == "N/A") value else formatted
        }
        else -> "N/A"
    }
    
    // bold adds a half-transparent black shadow, offset 1 right and 1 down with blur 4. It does
    // not change fontWeight.
    val textStyle = if (bold) {
        TextStyle(
            shadow = Shadow(
                color = Color.Black.copy(alpha = 0.5f),
                offset = Offset(1f, 1f),
                blurRadius = 4f
            )
        )
    } else {
        TextStyle()
    }
    
    // Line height equal to fontSize, with font padding off, keeps the text box close to the glyph
    // size. For example, 14.sp text gets a 14.sp line.
    Text(
        text = formattedText,
        modifier = modifier,
        color = color ?: MaterialTheme.colorScheme.custom.textPrimary,
        fontSize = fontSize,
        fontWeight = fontWeight,
        textAlign = textAlign,
        lineHeight = fontSize,
        maxLines = maxLines,
        style = textStyle.copy(platformStyle = PlatformTextStyle(includeFontPadding = false))
    )
}
