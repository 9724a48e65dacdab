/*
 * Shows a short-lived tip pill at the top of a room screen, and asks the caller to clear it after
 * four seconds. The caller owns the text state. RoomTopTip only reads it, starts a timer whenever
 * it is non-blank, and calls onDismiss when the timer ends. The caller then clears the text, and
 * AnimatedVisibility slides the pill away.
 */
package com.dratera.biubiuclubchat.ui.components.room

import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.marquee.MarqueeText
import app.ui.theme.BiuTheme
import kotlinx.coroutines.delay

/**
 * 房间顶部展示贴片
 * @param text 要显示的文本，为 null 或空白时不显示
 * @param onDismiss 当文本消失后的回调，可用于清除文本状态
 */
@Composable
fun RoomTopTip(
    text: String?,
    onDismiss: () -> Unit,
    modifier: Modifier =Modifier
) {
    // The effect is keyed on text, so a new message cancels the running delay and starts a full
    // 4000 ms one. Leaving composition also cancels it, so onDismiss is then not called.
    LaunchedEffect(text) {
        if (!text.isNullOrBlank()) {
            delay(4000) // 4秒自动消失
            onDismiss() // 通知外部重置状态
        }
    }

    Box(
        modifier = modifier
            .fillMaxWidth()
            .statusBarsPadding()
            .padding(horizontal = 16.dp),
        contentAlignment = Alignment.TopCenter
    ) {
        // Each offset uses the pill's own measured height (it). On enter the pill slides down from
        // fully above its slot while fading in, and on exit it reverses.
        androidx.compose.animation.AnimatedVisibility(
            visible = !text.isNullOrBlank(),
            enter = fadeIn(initialAlpha = 0f) +
                    slideInVertically(initialOffsetY = { -it }),
            exit = fadeOut(targetAlpha = 0f) +
                    slideOutVertically(targetOffsetY = { -it })
        ) {
            // The 37 dp corner radius is at least half the fixed 37 dp height, so both ends are
            // fully round. The border uses the same shape and follows that outline.
            Box(
                modifier = Modifier
                    .padding(top = 27.dp)
                    .height(37.dp)
                    .widthIn(min = 245.dp)
                    .clip(RoundedCornerShape(37.dp))
                    .background(Color(0x59000000))
                    .border(
                        width = 0.5.dp,
                        color = Color(0x33FFFFFF),
                        shape = RoundedCornerShape(37.dp)
                    )
                    .padding(horizontal = 16.dp),
                contentAlignment = Alignment.Center
            ) {
                // Null maps to an empty string. That empty string is what renders while the exit
                // animation runs after the caller has cleared text.
                MarqueeText(
                    Modifier,
                    text ?: "",
                    true,
                    color = Color.White,
                    fontSize = 12.sp,
                   textAlign = TextAlign.Center,

                )
            }
        }
    }
}

@Preview(showBackground = true)
@Composable
private fun RoomTopTipPreview() {
    BiuTheme {
        // Setting the text to null in onDismiss lets the preview show the pill once and hide it
        // after the delay.
        var previewText by remember { mutableStateOf<String?>("我是贴片文本") }
        RoomTopTip(
            text = previewText,
            onDismiss = { previewText = null }
        )
    }
}
