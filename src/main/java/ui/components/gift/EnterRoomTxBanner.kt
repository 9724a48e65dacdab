/*
 * Shows a room-entrance banner for a GiftEvent.EnterRoomTx, either dropping in vertically or
 * sliding in horizontally depending on showMode. Each variant holds a CompletableDeferred, which
 * EntranceBannerWithAvatar completes through its onDismiss callback. A LaunchedEffect keyed on the
 * event id waits up to 5 seconds for that signal. When the signal arrives, the banner animates in,
 * stays for 5 seconds counted from the start of the entrance, animates out and then calls
 * onComplete; without it, onComplete is called straight away and nothing becomes visible. Position
 * and opacity are held in Animatables that are read inside graphicsLayer.
 */
package ui.components.gift

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.LinearOutSlowInEasing
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.dratera.biubiuclubchat.data.model.AvatarFrameConfig
import com.dratera.biubiuclubchat.viewmodel.gift.GiftEvent
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull
import ui.components.EntranceBannerWithAvatar

/**
 * EnterRoomTx 入场动画
 * - showMode = "fade_down": 从上往下滑入并淡入 → 停留 5 秒 → 继续下移并淡出
 * - showMode = "left" / "right" / "fade": 横向滑入（fade 不横滑）并淡入，停留 5 秒
 */
@Composable
fun EnterRoomTxBanner(
    animation: GiftEvent.EnterRoomTx,
    onComplete: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Blank values, including whitespace-only ones, fall back to "fade".
    val showMode = animation.showMode.ifBlank { "fade" }

    // Only the exact string "fade_down" drops vertically; "left", "right", "fade" and any
    // unrecognised mode all go to SlideBanner.
    when (showMode) {
        "fade_down" -> FadeDownBanner(
            animation = animation,
            onComplete = onComplete,
            modifier = modifier
        )
        else -> SlideBanner(
            animation = animation,
            showMode = showMode,
            onComplete = onComplete,
            modifier = modifier
        )
    }
}

/** 预览：fade_down 模式 */
@Preview(showBackground = true)
@Composable
private fun EnterRoomTxBannerFadeDownPreview() {
    Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.TopStart) {
        // Because alphaAnim starts at 0, the previewed banner stays transparent until onDismiss
        // completes the signal.
        EnterRoomTxBanner(
            animation = GiftEvent.EnterRoomTx(
                nickname = "TestUser",
                dynamicImg = "",
                avatarUrl = "",
                avatarFrame = AvatarFrameConfig(),
                showMode = "fade_down"
            ),
            onComplete = {}
        )
    }
}

/** 预览：fade 模式 */
@Preview(showBackground = true)
@Composable
private fun EnterRoomTxBannerFadePreview() {
    Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.TopStart) {
        EnterRoomTxBanner(
            animation = GiftEvent.EnterRoomTx(
                nickname = "TestUser",
                dynamicImg = "",
                avatarUrl = "",
                avatarFrame = AvatarFrameConfig(),
                showMode = "fade"
            ),
            onComplete = {}
        )
    }
}

/**
 * 顶部下落入场（fade_down）：
 *   - 图片就绪后：translationY -60 → 0，同时淡入
 *   - 停留 5 秒后：translationY 0 → 60，同时淡出
 */
@Composable
private fun FadeDownBanner(
    animation: GiftEvent.EnterRoomTx,
    onComplete: () -> Unit,
    modifier: Modifier = Modifier
) {
    // translationY: 入场 -60 → 0；退场 0 → 60
    val translateYAnim = remember { Animatable(-60f) }
    val alphaAnim = remember { Animatable(0f) }

    // Completing an already completed deferred returns false, so repeated onDismiss calls have no
    // further effect.
    val visibleSignal = remember { CompletableDeferred<Boolean>() }
    LaunchedEffect(animation.id) {
        // 图片 5 秒内未就绪则直接结束
        val visible = withTimeoutOrNull(5_000L) { visibleSignal.await() }
        // Also covers the timeout case, where withTimeoutOrNull returns null; onComplete still
        // fires so the caller is not left waiting.
        if (visible != true) {
            onComplete()
            return@LaunchedEffect
        }
        // The entrance animations run as child coroutines while the delay starts immediately, so
        // the 5-second stay includes the 400 ms drop.
        launch {
            translateYAnim.animateTo(0f, tween(400, easing = FastOutSlowInEasing))
        }
        launch {
            alphaAnim.animateTo(1f, tween(300, easing = LinearOutSlowInEasing))
        }
        delay(5_000)
        launch {
            translateYAnim.animateTo(60f, tween(350, easing = LinearOutSlowInEasing))
        }
        // Alpha is awaited while the translation runs alongside it; both last 350 ms, so
        // onComplete fires about 5,350 ms after the signal.
        alphaAnim.animateTo(0f, tween(350))
        onComplete()
    }

    // frameUrl prefers dynamicUrl and falls back to staticUrl when that is blank, and imageRatio
    // is passed on as frameScale.
    val entranceFrame = animation.avatarFrame

    Box(
        modifier = modifier.fillMaxWidth(),
        contentAlignment = Alignment.TopCenter
    ) {
        EntranceBannerWithAvatar(
            modifier = Modifier.padding(top = 150.dp).graphicsLayer {
                // Reading the animated values inside graphicsLayer updates only the layer on each
                // frame instead of recomposing the banner.
                translationY = translateYAnim.value
                alpha = alphaAnim.value
            },
            bannerUrl = animation.dynamicImg,
            avatarUrl = animation.avatarUrl,
            nickname = animation.nickname,
            frameUrl = entranceFrame.dynamicUrl.ifBlank { entranceFrame.staticUrl },
            frameScale = entranceFrame.imageRatio,
            onDismiss = { visibleSignal.complete(true) }
        )
    }
}

/**
 * 常规横向滑动入场
 *   - 图片就绪后：x 方向 startX（left -1500 / right 1500 / 其他 0）→ 0，同时淡入
 *   - 停留 5 秒后：x 方向 0 → startX，同时淡出
 */
@Composable
private fun SlideBanner(
    animation: GiftEvent.EnterRoomTx,
    showMode: String,
    onComplete: () -> Unit,
    modifier: Modifier = Modifier
) {
    // These are pixel offsets for graphicsLayer translationX: "left" starts 1500 px to the left,
    // "right" starts 1500 px to the right, and any other mode starts at 0 so it only fades.
    val startX = when (showMode) {
        "left" -> -1500f
        "right" -> 1500f
        else -> 0f // fade: 不横滑
    }

    // The starting offset is captured once by remember, and the exit animation later returns to
    // the same startX.
    val translateXAnim = remember { Animatable(startX) }
    val alphaAnim = remember { Animatable(0f) }

    val visibleSignal = remember { CompletableDeferred<Boolean>() }
    LaunchedEffect(animation.id) {
        // 图片 5 秒内未就绪则直接结束
        val visible = withTimeoutOrNull(5_000L) { visibleSignal.await() }
        if (visible != true) {
            onComplete()
            return@LaunchedEffect
        }
        // 滑入阶段
        launch {
            translateXAnim.animateTo(0f, tween(400, easing = FastOutSlowInEasing))
        }
        launch {
            alphaAnim.animateTo(1f, tween(300, easing = LinearOutSlowInEasing))
        }
        delay(5_000)
        // 滑出阶段
        launch {
            // A banner that entered from the left also leaves to the left; with startX 0 it simply
            // fades out in place.
            translateXAnim.animateTo(startX, tween(350, easing = LinearOutSlowInEasing))
        }
        alphaAnim.animateTo(0f, tween(350))
        onComplete()
    }

    val entranceFrame = animation.avatarFrame

    Box(
        modifier = modifier.fillMaxWidth(),
        contentAlignment = Alignment.CenterStart
    ) {
        EntranceBannerWithAvatar(
            modifier = Modifier.offset(y = (-100).dp).padding(start = 12.dp).graphicsLayer {
                translationX = translateXAnim.value
                alpha = alphaAnim.value
            },
            bannerUrl = animation.dynamicImg,
            avatarUrl = animation.avatarUrl,
            nickname = animation.nickname,
            frameUrl = entranceFrame.dynamicUrl.ifBlank { entranceFrame.staticUrl },
            frameScale = entranceFrame.imageRatio,
            onDismiss = { visibleSignal.complete(true) }
        )
    }
}
