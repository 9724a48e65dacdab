/*
 * Draws the PK countdown bar, the big centered countdown for the last ten seconds and the looping
 * result animations for both sides. Every Lottie asset comes from the key-to-file-path map in
 * LocalPkLottieSpecs, resolved through rememberPkLottieSpec. A missing key makes that piece render
 * nothing rather than fall back to anything. PkCountdown owns the bar and the result pair, while
 * PkCountdownNumberAnim is a separate overlay that callers place on their own.
 */
package com.dratera.biubiuclubchat.ui.components.room

import com.dratera.biubiuclubchat.ui.components.room.PkResult as MatchOutcome
import android.os.SystemClock
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.rememberLottieAnimatable
import com.airbnb.lottie.compose.rememberLottieComposition
import com.dratera.biubiuclubchat.R
import timber.log.Timber
import java.util.Locale
import app.ui.theme.BiuTheme
import ui.components.NormalImage

/** PK 素材 key → Lottie 文件地址；未提供时为空表。 */
val LocalPkLottieSpecs: ProvidableCompositionLocal<Map<String, String>> =
    staticCompositionLocalOf { emptyMap() }

/**
 * Shows the remaining time as mm:ss over a background image and, once result is non-null, two
 * result animations that float above the bar.
 */
@Composable
fun PkCountdown(
    seconds: Int,
    modifier: Modifier = Modifier,
    result: MatchOutcome? = null,
) {
    // With height fixed at 30.dp, the aspect ratio makes the bar about 107.5.dp wide.
    Box(
        modifier = modifier
            .height(30.dp)
            .aspectRatio(3.5833333f),
        contentAlignment = Alignment.TopStart,
    ) {
        NormalImage(
            Modifier.matchParentSize(),
            R.mipmap.bg_pk_countdown,
            null,
            ContentScale.FillBounds,
        )
        Row(
            modifier = Modifier.align(Alignment.TopCenter),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            NormalImage(Modifier.size(25.dp), R.mipmap.icon_pk, null)
            Spacer(Modifier.width(4.dp))
            Text(
                text = formatCountdown(seconds),
                color = Color.White,
                fontSize = 14.sp,
                fontWeight = FontWeight.Bold,
            )
        }
        if (result != null) {
            // The -53.dp offset plus unbounded wrapContentSize let the 114.dp animations overflow
            // the 30.dp box upward without being clipped or resizing the bar.
            Row(
                modifier = Modifier
                    .align(Alignment.TopCenter)
                    .offset(y = (-53).dp)
                    .wrapContentSize(Alignment.TopCenter, unbounded = true),
                horizontalArrangement = Arrangement.spacedBy(68.dp),
                verticalAlignment = Alignment.Top,
            ) {
                // The first (left) animation shows win for BLUE_WIN and the second mirrors it, so
                // the left slot always stands for blue and the right for red.
                PkResultLottie(
                    when (result) {
                        MatchOutcome.BLUE_WIN -> "pk_result_win"
                        MatchOutcome.RED_WIN -> "pk_result_lose"
                        MatchOutcome.DRAW -> "pk_result_draw"
                    },
                )
                PkResultLottie(
                    when (result) {
                        MatchOutcome.BLUE_WIN -> "pk_result_lose"
                        MatchOutcome.RED_WIN -> "pk_result_win"
                        MatchOutcome.DRAW -> "pk_result_draw"
                    },
                )
            }
        }
    }
}

/**
 * 末10秒居中大倒计时：seconds 从 >10 跨入 1..10 时显示 lottie，
 * 按剩余秒数定位起始 progress 后播放到结束。
 *
 * seconds > 10 → 隐藏；没有 lottie → 整个跳过。
 */
@Composable
fun PkCountdownNumberAnim(
    seconds: Int,
    modifier: Modifier = Modifier,
    startTime: Long? = null,
) {
    var showOverlay by remember { mutableStateOf(false) }
    // Null until the first effect run, so the first observed value can never count as a crossing.
    var lastSeconds by remember { mutableStateOf<Int?>(null) }
    // Reruns on every change of seconds, comparing against the value seen on the previous run.
    LaunchedEffect(seconds) {
        val prev = lastSeconds
        lastSeconds = seconds
        // seconds 在 0..12 内每个 tick 都打印
        if (seconds in 0..12) {
            Timber.tag("BGM").d("[PK末10S] seconds=$seconds prev=$prev showOverlay=${showOverlay}")
        }
        // >10 → 隐藏
        if (seconds > 10) {
            showOverlay = false
            return@LaunchedEffect
        }
        // 刚从 >10 跨入 1..10 → 显示
        val justEnteredTriggerZone = prev != null && prev > 10 && seconds in 1..10
        if (justEnteredTriggerZone) {
            Timber.tag("BGM").d("[PK末10S] justEnteredTriggerZone seconds=$seconds prev=$prev")
            showOverlay = true
        }
    }
    if (!showOverlay) return

    val lottieSpec = rememberPkLottieSpec("pk_countdown") ?: return
    val composition by rememberLottieComposition(lottieSpec)
    val animatable = rememberLottieAnimatable()

    // 显示后按当前剩余秒数算出起始 progress，从该处播放一轮
    LaunchedEffect(showOverlay, composition) {
        val current = composition ?: return@LaunchedEffect
        // 优先用 startTime（SystemClock.elapsedRealtime 毫秒时间戳）算剩余秒数
        val sec = if (startTime != null) {
            // startTime is treated as the end moment: the remaining time is it minus now, floored
            // at zero.
            val remainMs = (startTime - SystemClock.elapsedRealtime()).coerceAtLeast(0L)
            remainMs / 1000f
        } else {
            seconds.toFloat()
        }
        // 映射：sec=10 → 0，sec=1 → 9/11，限制在 0..1
        val target = ((10f - sec) / 11f).coerceIn(0f, 1f)
        Timber.tag("BGM").d("[PK末10S] seek 到 sec=${"%.2f".format(sec)} progress=${"%.3f".format(target)}")
        animatable.animate(
            composition = current,
            iterations = 1,
            initialProgress = target,
        )
    }
    // After one full play the overlay hides. It stays hidden, because showOverlay remains true,
    // until seconds rises above 10 and the overlay is armed again.
    if (composition != null && animatable.progress >= 1f) return

    LottieAnimation(
        composition = composition,
        progress = { animatable.progress },
        modifier = modifier.size(84.dp),
    )
}

// ===== 预览 =====

@Composable
private fun PkCountdownPreview() = BiuTheme {
    // Gives "04:47" with no result row.
    PkCountdown(seconds = 287)
}

@Composable
private fun PkCountdownLastSecondsPreview() = BiuTheme {
    // Only the bar shows "00:08". The large overlay is a separate composable and is not drawn
    // here.
    PkCountdown(seconds = 8)
}

/** 一只结果 Lottie，按 PK 结果切 win/lose/draw。 */
@Composable
private fun PkResultLottie(name: String, modifier: Modifier = Modifier) {
    // name: "pk_result_win" / "pk_result_lose" / "pk_result_draw"。
    val spec = rememberPkLottieSpec(name) ?: return // 未就绪 → 跳过渲染
    // Null until the file loads. LottieAnimation and animateLottieCompositionAsState accept null
    // and draw nothing in the meantime.
    val composition by rememberLottieComposition(spec)
    // Logs once per name after the composition is ready, not on every recomposition.
    LaunchedEffect(name, composition) {
        if (composition != null) {
            Timber.d("[PK] 结果动画起播: %s", name)
        }
    }
    val progress by animateLottieCompositionAsState(
        composition = composition,
        iterations = LottieConstants.IterateForever, // 无限循环
    )
    LottieAnimation(
        composition = composition,
        progress = { progress },
        modifier = modifier.size(114.dp),
    )
}

/**
 * Negative input shows "00:00". Minutes are not capped, so 3600 gives "60:00". Locale.US keeps the
 * digits ASCII whatever the device locale is.
 */
private fun formatCountdown(seconds: Int): String {
    val s = seconds.coerceAtLeast(0)
    val m = s / 60
    val rem = s % 60
    return "%02d:%02d".format(Locale.US, m, rem)
}

/**
 * 按 [key] 从 [LocalPkLottieSpecs] 取 Lottie spec（File）。缺失 → 返回 null（直接
 * 跳过渲染同时打印 warning）。
 */
@Composable
private fun rememberPkLottieSpec(key: String): LottieCompositionSpec? {
    val url = LocalPkLottieSpecs.current[key]
    // Logs once per key/url pair, not every frame.
    LaunchedEffect(key, url) {
        if (url == null) {
            Timber.w("[PK] 素材未就绪，跳过渲染: %s（内置已删除，远程为唯一来源）", key)
        } else {
            Timber.d("[PK] 素材命中远程: %s → %s", key, url.substringAfterLast('/'))
        }
    }
    if (url == null) return null
    // Keyed on url, so the same spec object is reused until the map supplies a different path.
    return remember(url) { LottieCompositionSpec.File(url) }
}

@Composable
private fun PkCountdownBlueWinPreview() = BiuTheme {
    // A zero countdown with the left animation set to win and the right to lose.
    PkCountdown(
        seconds = 0,
        result = MatchOutcome.BLUE_WIN,
    )
}

@Composable
private fun PkCountdownRedWinPreview() = BiuTheme {
    // The mirrored case: lose on the left, win on the right.
    PkCountdown(
        seconds = 0,
        result = MatchOutcome.RED_WIN,
    )
}

@Composable
private fun PkCountdownDrawPreview() = BiuTheme {
    // Both slots play the draw animation.
    PkCountdown(
        seconds = 0,
        result = MatchOutcome.DRAW,
    )
}
