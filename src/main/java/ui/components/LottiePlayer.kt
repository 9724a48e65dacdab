/*
 * Plays a Lottie animation from a URL, completed through CdnImageUtils, or from a raw resource,
 * preferring the URL. It reports completion through onComplete. Playback progress comes from
 * animateLottieCompositionAsState and feeds LottieAnimation. For a positive iteration count, a
 * remembered flag lets onComplete fire only the first time progress reaches 1.
 */
package ui.components

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.rememberLottieComposition
import com.dratera.biubiuclubchat.utils.CdnImageUtils

/**
 * Lottie 动画组件
 */
@Composable
fun LottiePlayer(
    modifier: Modifier = Modifier,
    url: String? = null,
    resId: Int? = null,
    iterations: Int = LottieConstants.IterateForever,
    onComplete: (() -> Unit)? = null
) {
    // Keyed on url, so completion reruns only when url changes. A null or blank url, or a blank
    // completed result, gives null.
    val finalUrl =
        remember(url) {
            url?.takeIf { it.isNotBlank() }?.let { CdnImageUtils.completeUrl(it) }
                ?.takeIf { it.isNotBlank() }
        }
    val hasAnimationSource = finalUrl != null || resId != null

    // With no usable source nothing is drawn, and onComplete fires once when this enters
    // composition.
    if (!hasAnimationSource) {
        LaunchedEffect(Unit) {
            onComplete?.invoke()
        }
        return
    }

    val composition by rememberLottieComposition(
        if (finalUrl != null) {
            LottieCompositionSpec.Url(finalUrl)
        } else {
            // finalUrl being null here means resId is non-null, given the check above.
            LottieCompositionSpec.RawRes(resId ?: return)
        }
    )

    // An iterations value of 0 is treated as loop forever.
    val animateState =
        animateLottieCompositionAsState(
            composition = composition,
            isPlaying = true,
            iterations = if (iterations == 0) LottieConstants.IterateForever else iterations
        )

    // Drawing waits until the composition has loaded.
    composition?.apply {
        LottieAnimation(
            composition = this,
            progress = { animateState.value },
            modifier = modifier
        )
    }
    // 动画播放完成后只回调一次 onComplete
    if (iterations > 0 && onComplete != null) {
        // Remembered across recompositions so onComplete runs at most once per entry into
        // composition.
        val onCompleteCalled = remember { mutableStateOf(false) }
        // Restarts on each progress or composition change, rechecking the finish condition.
        LaunchedEffect(animateState.value, composition) {
            if (animateState.value >= 1f &&
                composition != null &&
                !onCompleteCalled.value
            ) {
                onCompleteCalled.value = true
                onComplete()
            }
        }
    }
}
