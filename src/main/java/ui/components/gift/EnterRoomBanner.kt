/*
 * Shows a pill-shaped banner announcing that a user entered the room, animates it in and out once,
 * then calls onComplete so the caller can remove it or show the next one. The composable slides in
 * from the right while fading in, holds, slides left while fading out, and then reports
 * completion. The nickname is placed into a localized template through RichText in its own
 * highlight color, with an optional wealth level badge in front. The previews render the banner
 * with names of several lengths.
 */
package ui.components.gift

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.FastOutLinearInEasing
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.resources.safeStringResource
import com.dratera.biubiuclubchat.R
import com.dratera.biubiuclubchat.data.model.UserLevelConfig
import ui.components.ItemContent
import ui.components.RichText
import ui.components.user.LevelBadge
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@Composable
fun EnterRoomBannerItem(
    nickname: String,
    wealthLevel: UserLevelConfig,
    charmLevel: UserLevelConfig,
    onComplete: () -> Unit,
) {
    // Both Animatables are remembered, so their values survive recomposition; the banner starts
    // 300 px to the right and fully transparent.
    val offsetX = remember { Animatable(300f) }
    val alpha = remember { Animatable(0f) }

    // The entry animations run in child coroutines (400 ms slide, 200 ms fade), while delay(2500)
    // counts from the start, so the banner rests for about 2.1 s after sliding in. On exit the
    // slide is launched but the fade is awaited, so onComplete fires about 2800 ms after start. A
    // new nickname restarts this block without resetting the Animatables.
    LaunchedEffect(nickname) {
        launch { offsetX.animateTo(0f, animationSpec = tween(400, easing = FastOutSlowInEasing)) }
        launch { alpha.animateTo(1f, animationSpec = tween(200)) }
        delay(2500)
        launch { offsetX.animateTo(-200f, animationSpec = tween(300, easing = FastOutLinearInEasing)) }
        alpha.animateTo(0f, animationSpec = tween(300))
        onComplete()
    }

    // Names over 12 characters are cut to 12 plus "...", so "SuperLongNickname" (17) shows as
    // "SuperLongNic...".
    val displayName = if (nickname.length > 12) nickname.take(12) + "..." else nickname
    // The positional %1$s placeholder becomes the {nickname} key that RichText matches against the
    // contents map; the backslash stops Kotlin from treating $s as a template.
    val enteredRoomTpl = safeStringResource(R.string.room_chat_user_entered)
        .replace("%1\$s", "{nickname}")

    Row(
        modifier = Modifier.height(25.dp)
            .graphicsLayer {
                // The animated values are read inside the graphicsLayer lambda, so each frame
                // updates the layer without recomposing the Row.
                translationX = offsetX.value
                this.alpha = alpha.value
            }
            .clip(RoundedCornerShape(12.5.dp))
            .background(Color(0xBFFF9365)),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start,
    ) {
        Spacer(modifier = Modifier.width(7.dp))

        // The badge and its 2 dp gap appear only when the wealth level has a non-blank url.
        if (!wealthLevel.url.isBlank()) {
            LevelBadge(config = wealthLevel, height = 24.dp)
            Spacer(modifier = Modifier.width(2.dp))
        }

        RichText(
            text = enteredRoomTpl,
            contents = mapOf(
                "nickname" to ItemContent.TextContent(displayName, Color(0xFFFFF8A7)),
            ),
            fontSize = 12.sp,
            color = Color.White,
            maxLines = 1,
        )

        Spacer(modifier = Modifier.width(7.dp))
    }
}

@Preview(showBackground = true, backgroundColor = 0x000000)
@Composable
private fun EnterRoomBannerNoLevelPreview() {
    Box(modifier = Modifier.fillMaxWidth().padding(16.dp), contentAlignment = Alignment.TopStart) {
        EnterRoomBannerItem("TestUser", UserLevelConfig(), UserLevelConfig()) {}
    }
}

@Preview(showBackground = true, backgroundColor = 0x000000)
@Composable
private fun EnterRoomBannerShortNamePreview() {
    Box(modifier = Modifier.fillMaxWidth().padding(16.dp), contentAlignment = Alignment.TopStart) {
        EnterRoomBannerItem("Alex", UserLevelConfig("https://example.com/level.png"), UserLevelConfig()) {}
    }
}

@Preview(showBackground = true, backgroundColor = 0x000000)
@Composable
private fun EnterRoomBannerMaxNamePreview() {
    Box(modifier = Modifier.fillMaxWidth().padding(16.dp), contentAlignment = Alignment.TopStart) {
        // This 15-character name runs past the 12-character limit, so the preview shows its first
        // 12 characters followed by "...".
        EnterRoomBannerItem("这是一个超长的昵称测试用户名字", UserLevelConfig("https://example.com/level.png"), UserLevelConfig()) {}
    }
}

@Preview(showBackground = true, backgroundColor = 0x000000)
@Composable
private fun EnterRoomBannerLongNamePreview() {
    Box(modifier = Modifier.fillMaxWidth().padding(16.dp), contentAlignment = Alignment.TopStart) {
        EnterRoomBannerItem("SuperLongNickname", UserLevelConfig("https://example.com/level.png"), UserLevelConfig()) {}
    }
}
