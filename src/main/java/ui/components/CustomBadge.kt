/*
 * Renders a circular count badge. The count is first normalized to a Long from a Long, Int,
 * numeric String or other Number. Nothing is drawn when that value is zero or below. Otherwise a
 * pill at least size wide shows either "99+" or the number through FormattedNumber. The showZero
 * flag chooses between capping at "99+" and showing the full value with compact set. The private
 * previews exercise small, large, capped and non-numeric counts under BiuTheme.
 */
package ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.theme.BiuTheme

/**
 * 现代化的自定义 Badge 组件
 * 支持自定义颜色、尺寸等
 */
@Composable
fun CustomBadge(
    count: Any?,
    modifier: Modifier = Modifier,
    size: Dp = 18.dp,
    fontSize: TextUnit = 10.sp,
    showZero: Boolean = true,
    backgroundColor: Color = MaterialTheme.colorScheme.error,
    contentColor: Color = Color.White,
) {
    // 根据传入的 count 类型转换为 Long 值（用于比较）
    val countValue = when (count) {
        is Long -> count
        is Int -> count.toLong()
        is String -> count.toLongOrNull() ?: 0L
        is Number -> count.toLong()
        else -> 0L
    }

    // 数量小于等于 0 时不显示
    if (countValue <= 0L) {
        // Returning here emits no composable at all, so the modifier is never applied. For
        // example, count = "+" parses to 0 and stops here, as do null or negative counts.
        return
    }

    // 启用上限时，超过 99 的数量按 99 处理
    val displayValue = if (showZero && countValue > 99L) 99L else countValue

    // 启用上限且超过 99 时显示 "99+"
    val text = if (showZero && countValue > 99L) "99+" else null

    // Height is fixed at size, but width can grow past it for longer text. With CircleShape this
    // gives a circle for one digit and a capsule for more.
    Box(
        modifier = modifier
            .height(size)
            .defaultMinSize(minWidth = size)
            .background(color = backgroundColor, shape = CircleShape)
            .padding(horizontal = 2.dp),
        contentAlignment = Alignment.Center
    ) {
            // text is non-null only when showZero is true and countValue exceeds 99. For example,
            // 120 becomes "99+".
            if (text !=null) {
              FormattedNumber(
                  text,
                  color = contentColor,
                  fontSize = fontSize,
                  fontWeight = FontWeight.Bold
              )
            }else{
              // Reached for values 1 to 99 when showZero is true, or for any positive value when
              // it is false; in the latter case compact = true is passed.
              FormattedNumber(
                  displayValue,
                  color = contentColor, fontSize = fontSize, fontWeight = FontWeight.Bold, compact = !showZero
              )
          }
    }
}

// 预览函数

@Composable
private fun BadgePreview() {
    BiuTheme {
        CustomBadge(count=5)
    }
}

@Composable
private fun BadgeNoMaxValuePreview() {
    BiuTheme {
        // With the default showZero = true, 12345 is above 99, so this preview renders "99+".
        CustomBadge(count=12345)
    }
}
@Composable
private fun BadgeMaxValuePreview() {
    BiuTheme {
        // 120 > 99 with showZero = true, so the badge shows "99+" rather than the number.
        CustomBadge(count=120)
    }
}

@Composable
private fun BadgeLargePreview() {
    BiuTheme {
        // "+" fails toLongOrNull and becomes 0, so this preview renders nothing.
        CustomBadge(count="+", backgroundColor = MaterialTheme.colorScheme.error, fontSize = 12.sp)
    }
}
@Composable
private fun BadgeString() {
    BiuTheme {
        CustomBadge(count=50)
    }
}
