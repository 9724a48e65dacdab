/*
 * Draws a round icon button for room screens that swaps its icon for a spinner while loading and
 * can carry a red count badge. An outer box fixes the size and hosts the badge. An inner clipped
 * box paints the circle and takes clicks, so the badge sits outside the clip and overlaps the
 * corner.
 */
package com.dratera.biubiuclubchat.ui.components.room

import androidx.annotation.DrawableRes
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.theme.BiuTheme
import com.dratera.biubiuclubchat.R

/**
 * showBadge defaults from badgeCount, but an explicit value overrides that, so passing true with a
 * count of 0 shows "0".
 */
@Composable
fun RoomCircleIconButton(
    modifier: Modifier = Modifier,
    @DrawableRes iconRes: Int? = null,
    contentDescription: String? = null,
    size: Dp = 28.dp,
    iconPadding: Dp = 0.dp,
    tint: Color = Color.Unspecified,
    hasBackground: Boolean = true,
    backgroundColor: Color = Color(0x4D000000),
    isLoading: Boolean = false, // 是否显示加载状态
    enabled: Boolean = true,    // 是否可点击
    badgeCount: Int = 0,         // 红点数量 (0表示不显示)
    showBadge: Boolean = badgeCount > 0, // 默认有数字才显示
    onClick: () -> Unit,
) {
    Box(
        modifier = modifier.size(size),
        contentAlignment = Alignment.Center
    ) {
        // Clicks are off while loading or disabled, and clipping before clickable keeps both the
        // fill and the press ripple circular.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .clip(CircleShape)
                .background(if (hasBackground) backgroundColor else Color.Transparent)
                // 加载时禁用点击，防止重复
                .clickable(enabled = enabled && !isLoading, onClick = onClick),
            contentAlignment = Alignment.Center
        ) {
            if (isLoading) {
                // The spinner is half the button size, e.g. 14 dp for the default 28 dp.
                CircularProgressIndicator(
                    modifier = Modifier.size(size / 2), // 进度条大小减半
                    color = Color.White,                // 进度条颜色
                    strokeWidth = 2.dp
                )
            } else {
                // A null iconRes falls back to icon_close.
                Icon(
                    painter = painterResource(id = iconRes ?: R.drawable.icon_close),
                    contentDescription = contentDescription,
                    modifier = Modifier.padding(iconPadding),
                    tint = tint
                )
            }
        }
        if (showBadge) {
            // Counts above 99 collapse to "99+", so 150 shows "99+" while 42 shows "42".
            val text = if (badgeCount > 99) "99+" else "$badgeCount"
            // RoundedCornerShape(50) means 50 percent corners, a pill that widens with the text,
            // and the offset pushes it 2 dp right and 2 dp up past the corner.
            Box(
                modifier = Modifier
                    .align(Alignment.TopEnd)
                    .offset(x = 2.dp, y = (-2).dp)
                    .background(Color.Red, RoundedCornerShape(50))
                    .padding(horizontal = 4.dp, vertical = 2.dp),
                contentAlignment = Alignment.Center
            ) {
                Text(text = text, color = Color.White, fontSize = 8.sp, fontWeight = FontWeight.Bold, lineHeight = 8.sp)
            }
        }
    }
}
@Preview(showBackground = true, backgroundColor = 0xFF000000)
@Composable
private fun RoomCircleIconButtonPreview() {
    BiuTheme {
        // Previews the loading, disabled state on a black background.
        RoomCircleIconButton(modifier = Modifier.size(28.dp), iconRes = R.drawable.icon_close, isLoading = true, enabled = false, onClick = {})
    }

}
