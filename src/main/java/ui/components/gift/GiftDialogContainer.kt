/*
 * Wraps any content in a full-width box with 20 dp rounded top corners and a dark translucent
 * fill, plus an empty preview.
 */
package ui.components.gift

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import app.ui.theme.BiuTheme

/**
 * 礼物弹窗容器：顶部圆角、半透明黑色背景
 */
@Composable
fun GiftDialogContainer(
    modifier: Modifier = Modifier,
    content: @Composable BoxScope.() -> Unit
) {
    // Clip is applied before background so the fill is cut to the rounded shape; alpha byte 0xBF
    // is 191 of 255, about 75% opaque.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(topStart = 20.dp, topEnd = 20.dp))
            .background(Color(0xBF000000))
    ) {
        content()
    }
}

@Preview(showBackground = true, showSystemUi = true)
@Composable
fun GiftDialogContainerPreview() {
    // The preview renders the container inside the app theme with no content.
    BiuTheme {
        GiftDialogContainer {
            // 预览内容
        }
    }
}
