/*
 * Draws a small tappable chest tile with a countdown label. An infinite transition rocks the icon
 * back and forth, and the remaining seconds appear as minutes and seconds in a pill along the
 * bottom edge. The caller owns both the countdown and the click handling; this code only shows the
 * value it is given and passes taps on. Two previews show the tile at five minutes and at zero.
 */
package com.dratera.biubiuclubchat.ui.components.room

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.dratera.biubiuclubchat.R

import ui.components.NormalImage

/**
 * The label shows remainingSeconds exactly as passed; nothing here counts down, so the caller must
 * supply new values for the text to change.
 */
@Composable
fun RoomTreasureChest(
    modifier: Modifier = Modifier,
    remainingSeconds: Long,
    onClick: () -> Unit,
    image: String? = null,
) {
    // 生成摇晃动画
    val infiniteTransition = rememberInfiniteTransition(label = "Shake")
    // The angle moves linearly from -5 to 5 degrees over 100 ms and then reverses, so one full
    // wobble takes 200 ms and repeats for as long as the tile is composed.
    val rotation = infiniteTransition.animateFloat(
        initialValue = -5f,
        targetValue = 5f,
        animationSpec = infiniteRepeatable(
            animation = tween(100, easing = LinearEasing),
            repeatMode = RepeatMode.Reverse
        ),
        label = "ShakeRotation"
    )

    // The remembered interaction source with a null indication lets taps call onClick without
    // drawing a ripple over the 36 dp tile.
    Box(
        modifier = modifier
            .size(36.dp)
            .clip(RoundedCornerShape(8.dp))
            .background(Color(0x4D000000))
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
                onClick = onClick
            ),
        contentAlignment = Alignment.TopStart
    ) {
        NormalImage(
            // A null or blank image falls back to the built-in box icon
            model = if (image.isNullOrBlank()) R.mipmap.icon_lucky_box else image,
            contentDescription = "Treasure Chest",
            modifier = Modifier
                .size(24.dp)
                .align(Alignment.Center)
                .graphicsLayer {
                    // The rotation value is read inside the graphicsLayer block, so the angle is
                    // applied when the layer is drawn rather than read during composition.
                    rotationZ = rotation.value
                }
        )

        // The pill spans 90% of the tile width and sits 2 dp above the bottom edge, behind the
        // countdown text.
        Box(
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .padding(bottom = 2.dp)
                .fillMaxWidth(0.9f)
                .height(11.dp)
                .clip(RoundedCornerShape(6.dp))
                .background(Color(0x80000000)),
            contentAlignment = Alignment.Center
        ) {
            Text(
                text = formatMinutesSeconds(remainingSeconds),
                color = Color.White,
                fontSize = 8.sp,
                fontWeight = FontWeight.Bold,
                lineHeight = 8.sp
            )
        }
    }
}

/**
 * Integer division and remainder split the total into minutes and seconds: 300 gives "05:00" and
 * 125 gives "02:05". Above 99 minutes the text simply grows wider, so 6000 gives "100:00".
 */
private fun formatMinutesSeconds(seconds: Long): String {
    val minutes = seconds / 60
    val secs = seconds % 60
    return String.format("%02d:%02d", minutes, secs)
}

@Preview
@Composable
private fun RoomTreasureChestPreview() {
    Box(modifier = Modifier.size(100.dp).background(Color.Gray), contentAlignment = Alignment.Center) {
        RoomTreasureChest(
            remainingSeconds = 300,
            onClick = {}
        )
    }
}

@Preview
@Composable
private fun RoomTreasureChestFinishedPreview() {
    Box(modifier = Modifier.size(100.dp).background(Color.Gray), contentAlignment = Alignment.Center) {
        RoomTreasureChest(
            remainingSeconds = 0,
            onClick = {}
        )
    }
}
