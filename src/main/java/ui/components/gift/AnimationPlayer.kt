/*
 * Picks a full-screen animation player from the URL's file suffix and reports finishing through
 * one onComplete callback. GiftAnimationContent and MountAnimationContent read dynamicImg from an
 * event. If it is blank they call onComplete straight away; otherwise they hand the URL to
 * AnimationPlayer. AnimationPlayer routes to SVGAPlayer, LottiePlayer or AlphaVideoPlayer, and
 * completes at once for any other suffix.
 */
package ui.components.gift

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.dratera.biubiuclubchat.viewmodel.gift.GiftEvent
import timber.log.Timber
import ui.components.AlphaVideoPlayer
import ui.components.LottiePlayer
import ui.components.SVGAPlayer

/**
 * 根据文件扩展名统一选择播放器，支持 .svga/.json/.mp4（透明）。
 */
@Composable
fun AnimationPlayer(
    url: String,
    repeat: Int,
    onComplete: () -> Unit,
) {
    // Matching ignores case and looks only at the end of the string, so "A.SVGA" plays as SVGA. A
    // URL with anything after the extension, such as a query string, matches none of the three and
    // takes the else branch.
    val isSvga = url.lowercase().let { it.endsWith(".svga") }
    val isJson = url.lowercase().let { it.endsWith(".json") }
    val isMp4 = url.lowercase().let { it.endsWith(".mp4") }

    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
    when {
        // SVGA and Lottie always play once whatever repeat holds; only the mp4 branch passes
        // repeat on.
        isSvga -> {
            SVGAPlayer(
                modifier = Modifier.fillMaxSize(),
                url = url,
                autoPlay = true,
                loops = 1,
                onEnd = onComplete
            )
        }
        isJson -> {
            LottiePlayer(
                modifier = Modifier.fillMaxSize(),
                url = url,
                iterations = 1,
                onComplete = onComplete
            )
        }
        isMp4 -> {
            // 播放出错时同样回调 onComplete
            val onError = remember(onComplete) { { _: String -> onComplete() } }

            AlphaVideoPlayer(
                url = url,
                modifier = Modifier.fillMaxSize(),
                scaleMode = 0,
                repeatCount = repeat,
                onLoadingChanged = null,
                onEnd = onComplete,
                onError = onError,
                onProgress = null
            )
        }
        else -> {
            // 未知格式：不播放，直接回调 onComplete
            LaunchedEffect(url) {
                // The effect is keyed on url, so the warning and onComplete run once per
                // unsupported URL rather than on every recomposition.
                Timber.w("[Anim] 不支持的动画格式，未播放直接完成: url=$url")
                onComplete()
            }
        }
    }
    }
}

/**
 * 构建礼物动画内容
 * Uses dynamicImg
 */
@Composable
fun GiftAnimationContent(
    animation: GiftEvent.Gift,
    onComplete: () -> Unit
) {
    val url = animation.dynamicImg
    // A blank URL completes inside an effect keyed on the event id, so onComplete fires once per
    // event; the return then skips the player entirely.
    if (url.isBlank()) {
        // Trigger onComplete when there's no animation to play
        LaunchedEffect(animation.id) {
            onComplete()
        }
        return
    }
    // The gift's location value becomes the repeat count, which only changes playback for mp4
    // URLs.
    AnimationPlayer(url = url, repeat = animation.location, onComplete = onComplete)
}

/**
 * 构建座驾动画内容
 * Uses dynamicImg
 */
@Composable
fun MountAnimationContent(
    animation: GiftEvent.Mount,
    onComplete: () -> Unit
) {
    val url = animation.dynamicImg
    if (url.isBlank()) {
        // Trigger onComplete when there's no animation to play
        LaunchedEffect(animation.id) {
            onComplete()
        }
        return
    }
    // Mount animations always pass a repeat count of 0.
    AnimationPlayer(
        url = url,
        repeat = 0,
        onComplete = onComplete
    )
}
