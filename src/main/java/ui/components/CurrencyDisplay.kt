package ui.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * 金币和钻石展示组件
 * @param value 要显示的数值（支持整型和小数类型）
 * @param modifier 组件修饰符
 * @param iconRes 货币图标资源ID
 * @param iconSize 图标尺寸
 * @param fontSize 字体尺寸
 * @param color 文字颜色
 * @param fontWeight 字体粗细
 * @param spacing 图标与文字间距
 * @param showDecimals 是否显示小数部分（默认true）
 * @param isLoading 是否显示加载状态
 * @param decimals 小数点后保留位数
 */
@Composable
fun CurrencyDisplay(
    value: Any? = null,
    modifier: Modifier = Modifier,
    iconRes: Int? = null,
    iconSize: Dp = 18.dp,
    fontSize: TextUnit = 16.sp,
    color: Color = Color(0xFF333333),
    fontWeight: FontWeight = FontWeight.Bold,
    spacing: Dp = 4.dp,
    showDecimals: Boolean = true,
    isLoading: Boolean = false,
    decimals: Int = 0,
    amount: Any? = null,
    displayText: Any? = null,
    textColor: Color = color,
    textSize: TextUnit = fontSize,
    iconResId: Int? = iconRes,
    showIcon: Boolean = true,
    iconAtEnd: Boolean = false
) {
    // Callers name the value, its colour, its size and the icon in several ways.
    val value = value ?: amount ?: displayText ?: ""
    val iconRes = if (showIcon) iconResId else null
    val color = textColor
    val fontSize = textSize
    // The caller's modifier applies to the whole row, not to the icon, whose size comes only from
    // iconSize.
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // 货币图标
        val icon: @Composable () -> Unit = {
            iconRes?.let {
                // Color.Unspecified keeps the drawable's own colours; without it the icon would be
                // tinted with the current content colour.
                Icon(
                    painter = painterResource(it),
                    contentDescription = null,
                    modifier = Modifier.size(iconSize),
                    tint = Color.Unspecified
                )
            }
        }
        // The gap goes with the icon, so a null iconRes leaves no space beside the number.
        if (!iconAtEnd && iconRes != null) {
            icon()
            Spacer(Modifier.width(spacing))
        }

        // Value is passed through as Any; formatting, the loading state and decimal handling all
        // happen in FormattedNumber.
        FormattedNumber(
            value,
            fontSize = fontSize,
            color = color,
            fontWeight = fontWeight,
            isLoading = isLoading,
            showDecimals = showDecimals,
            decimals = decimals
        )
        if (iconAtEnd && iconRes != null) {
            Spacer(Modifier.width(spacing))
            icon()
        }
    }
}
