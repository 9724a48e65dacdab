/*
 * Draws the minimized-room bubble: a 78dp box holding a semi-transparent black circle, with the
 * room cover spinning inside it and a static decoration image on top. The overload taking
 * MinimizedRoomInfo only passes its roomCover into the URL version, so both render the same way.
 * The preview wraps an empty BiuTheme.
 */
package app.floating

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.dratera.biubiuclubchat.R
import com.dratera.biubiuclubchat.manager.room.MinimizedRoomInfo
import app.ui.resources.safeStringResource
import app.ui.theme.BiuTheme
import ui.components.NormalImage

/**
 * The transition runs from 0 to 360 degrees in 3000ms with linear easing and restarts, giving one
 * full turn every three seconds at a constant speed; since 360 and 0 look the same, the restart
 * shows no jump.
 */
@Composable
fun FloatingWindowContent(
    coverUrl: String?,
    modifier: Modifier = Modifier,
) {
    // 旋转动画
    val rotation by rememberInfiniteTransition(label = "rotation")
        .animateFloat(
            initialValue = 0f,
            targetValue = 360f,
            animationSpec =
            infiniteRepeatable(
                tween(
                    durationMillis = 3000,
                    easing = LinearEasing,
                ),
                repeatMode = RepeatMode.Restart,
            ),
            label = "rotation",
        )

    // Children are stacked in declaration order, so the decoration declared after the circle panel
    // paints above the rotating cover.
    Box(
        modifier =
        modifier
            .size(78.dp),
        contentAlignment = Alignment.TopEnd,
    ) {
        // 面板底
        Box(
            modifier =
            Modifier
                .fillMaxWidth()
                .clip(CircleShape)
                .background(Color(0x80000000)),
        ) {
            // 封面, 持续旋转
            NormalImage(
                modifier =
                Modifier
                    .fillMaxWidth()
                    .clip(CircleShape)
                    .graphicsLayer { rotationZ = rotation },
                url = coverUrl,
                contentDescription = safeStringResource(R.string.cd_room_cover),
            )
        }

        // This layer sits outside the graphicsLayer rotation, so it stays still while the cover
        // beneath it spins.
        NormalImage(
            modifier =
            Modifier
                .fillMaxWidth(),
            model = R.drawable.img_floating_decoration,
        )
    }
}

/**
 * 悬浮窗封面展示（网络图片）
 */
@Composable
fun FloatingWindowContent(
    roomInfo: MinimizedRoomInfo,
    modifier: Modifier = Modifier,
) {
    // Only the cover URL is taken from the room info; a null roomCover reaches NormalImage
    // unchanged.
    FloatingWindowContent(
        coverUrl = roomInfo.roomCover,
        modifier = modifier,
    )
}

@Preview(showBackground = true)
@Composable
private fun FloatingWindowContentPreview() {
    // The theme block has no content, so the preview shows only its background.
    BiuTheme {
    }
}
