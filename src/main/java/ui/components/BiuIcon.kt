/*
 * Composable that draws a centred icon in a square of the given size, and swaps the icon for a
 * thin progress circle while loading. A click handler is attached only when one is given, clicking
 * is enabled and nothing is loading, and pressing shows no visual indication.
 */
package ui.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.ui.theme.BiuTheme
import app.ui.theme.AppColors

/**
 * 居中渲染图标，加载中时以进度圈代替图标
 */
@Composable
fun BiuIcon(
    icon: Int = 0,
    contentDescription: String,
    modifier: Modifier = Modifier,
    size: Dp = 24.dp,
    padding: Dp = 0.dp,
    tint: Color = Color(0xFF212121),
    loading: Boolean = false,
    loadingColor: Color = tint,
    clickEnabled: Boolean = true,
    onClick: (() -> Unit)? = null,
    iconRes: Int? = null,
) {
    // Callers also pass the icon as iconRes.
    val icon = iconRes ?: icon
    // Padding is taken from both sides: size 24.dp with padding 4.dp leaves a 16.dp icon, and the
    // spinner takes 80% of that, 12.8.dp.
    val contentSize = size - padding * 2
    Box(
        modifier = modifier
            .size(size)
            .then(
                if (onClick != null && clickEnabled && !loading) Modifier.clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null,
                    onClick = { onClick() }
                )
                else Modifier
            ),
        contentAlignment = Alignment.Center
    ) {
        // The outer size stays the same in both states, so switching between them does not shift
        // the layout.
        if (loading) {
            CircularProgressIndicator(
                modifier = Modifier.size(contentSize * 0.8f),
                color = loadingColor,
                strokeWidth = 2.dp
            )
        } else {
            // The resource drawn is iconRes when given, otherwise icon.
            Icon(
                painter = painterResource(id = icon),
                contentDescription = contentDescription,
                modifier = Modifier.size(contentSize),
                tint = tint
            )
        }
    }
}

/**
 * Idle-state preview using a platform search drawable and the theme's neutral tint.
 */
@Preview(showBackground = true, name = "BiuIcon-Normal")
@Composable
private fun BiuIconPreview() {
    BiuTheme {
        BiuIcon(
            icon = android.R.drawable.ic_menu_search,
            contentDescription = "预览图标",
            size = 24.dp,
            tint = AppColors.NeutralAlt
        )
    }
}

/**
 * Loading-state preview: with size 24.dp and no padding, the spinner is 19.2.dp across.
 */
@Preview(showBackground = true, name = "BiuIcon-Loading")
@Composable
private fun BiuIconLoadingPreview() {
    BiuTheme {
        BiuIcon(
            icon = android.R.drawable.ic_menu_search,
            contentDescription = "预览加载状态",
            size = 24.dp,
            loading = true
        )
    }
}
