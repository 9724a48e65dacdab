/*
 * Draws the lucky-gift animation: one loaded bitmap drops from above the view to its centre,
 * bounces, and then either fades out alone or splits into copies that fly to each target's mic
 * position. One effect keyed on the animation id drives six Animatables in sequence and calls
 * onComplete at the end. The Canvas only reads those values and the loaded bitmap, so each
 * animation frame redraws it. Until the bitmap arrives nothing is drawn, although the timeline
 * still runs.
 */
package ui.components.gift

import android.graphics.Bitmap
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.LinearOutSlowInEasing
import androidx.compose.animation.core.Spring
import androidx.compose.animation.core.spring
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.nativeCanvas
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import app.media.cache.SvgaCache
import com.dratera.biubiuclubchat.viewmodel.gift.GiftEvent
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Lucky 礼物动画内容（Compose 层）
 *
 * 资源通过 SvgaCache.loadBitmap 异步加载，再用 nativeCanvas 绘制。
 *
 * 动画时序：
 * 阶段 1 (500ms)   : F0 自顶部出现并 FastOutSlowIn 下降到中心
 * 阶段 1.5         : F0 在中心 bounce（1.0 → 1.3 → 1.0），随后停顿 400ms
 * 阶段 2 (450ms)   : 原图层立即隐藏 + 副本飞向各 MIC + 副本收缩，副本在 200ms 延迟后淡出(250ms)
 *
 * 每个 MIC 位置绘制一份副本（位置由 getMicPositions 根据 [GiftEvent.Lucky.toUserIds] 给出）；
 * 当 positions 为空时跳过阶段 2，F0 淡出收缩后直接退出。
 */
@Composable
fun LuckyAnimationContent(
    anim: GiftEvent.LuckyAnimation,
    viewSize: IntSize,                                       // 视图尺寸
    getMicPositions: (List<String>) -> Map<String, Offset>,  // 回调：返回 {userId -> MIC中心坐标}
    onComplete: () -> Unit
) {
    // 视图宽高
    val viewWidth  = viewSize.width

    val viewHeight = viewSize.height
    // staticImg 为空白时直接走"无图兜底"分支并立即 onComplete
    val src = anim.staticImg
    // A non-blank image with zero width returns without calling onComplete, so completion depends
    // on a later composition with a positive width.
    if (src.isNullOrBlank() || viewWidth <= 0) {
        // 没有有效图片或视图宽度无效；图片为空白时立即结束
        LaunchedEffect(anim.id) {
            if (src.isNullOrBlank()) onComplete()
        }
        return
    }

    val context = LocalContext.current
    val density = LocalDensity.current
    // The bitmap is always drawn as a 100dp square, whatever its own aspect ratio. At density 3
    // that is 300px, with a half-size of 150px.
    val bitmapSize = with(density) { 100.dp.toPx() }
    val halfBitmap = bitmapSize / 2

    val centerX = viewWidth / 2f
    val centerY = viewHeight / 2f

    // toUserIds 变化时才重新获取 MIC 位置
    val micPositions = remember(anim.toUserIds) { getMicPositions(anim.toUserIds) }

    // Animatables
    val flyOffsetY = remember { Animatable(-bitmapSize) }
    // -bitmapSize puts the image's top edge one full image height above the view, so it starts
    // fully hidden. Its drawn centre is this value plus halfBitmap.
    val mainScale = remember { Animatable(1f) }
    val mainAlpha = remember { Animatable(1f) }
    val copyProgress = remember { Animatable(0f) }
    val copyAlpha = remember { Animatable(1f) }
    val copyScale = remember { Animatable(1f) }

    val bitmapHolder = remember { mutableStateOf<Bitmap?>(null) }

    // 异步加载 Bitmap
    LaunchedEffect(src) {
        bitmapHolder.value = SvgaCache.loadBitmap(context, src, false)
    }

    // 启动飞行动画
    LaunchedEffect(anim.id) {
        // 阶段 1：从顶部飞到中心（500ms）
        flyOffsetY.animateTo(
            targetValue = centerY - halfBitmap,
            animationSpec = tween(500, easing = FastOutSlowInEasing)
        )

        // 阶段 1.5：中心 bounce
        mainScale.animateTo(1.3f, tween(150))
        // The spring settles back to 1 with some overshoot, so this step has no fixed duration.
        mainScale.animateTo(
            1f, spring(
                dampingRatio = Spring.DampingRatioMediumBouncy,
                stiffness = Spring.StiffnessMedium
            )
        )

        // 停顿 400ms 后进入阶段 2
        delay(400)

        // The effect captured the positions remembered at launch. The scale and fade run in
        // parallel for 300ms, and onComplete fires once the fade ends.
        if (micPositions.isEmpty()) {
            // 没有 MIC 副本可飞，直接淡出收缩并清理
            launch { mainScale.animateTo(0.3f, tween(300)) }
            mainAlpha.animateTo(0f, tween(300))
            onComplete()
            return@LaunchedEffect
        }

        // 启动阶段 2：原图层立即隐藏，副本飞出 + 收缩 + 延迟淡出
        mainAlpha.snapTo(0f)
        // The three copy animations run as concurrent children, all starting at the same instant
        // the main layer snaps invisible.
        launch {
            copyProgress.animateTo(1f, tween(450, easing = FastOutSlowInEasing))
        }
        launch {
            copyScale.animateTo(0.5f, tween(450, easing = LinearOutSlowInEasing))
        }
        launch {
            delay(200)
            copyAlpha.animateTo(0f, tween(250, easing = LinearOutSlowInEasing))
        }

        // 等到 copy 动画结束（delay 200 + tween 250）
        delay(450)
        // Completion is timed by the matching delay rather than by waiting for the child jobs.
        onComplete()
    }

    Canvas(modifier = Modifier.fillMaxSize()) {
        // Frames before loading finishes draw nothing, even mid-animation.
        val bitmap = bitmapHolder.value ?: return@Canvas
        val mAlpha = mainAlpha.value
        val mScale = mainScale.value

        // 绘制主体 Bitmap（中央位置 + bounce）
        if (mAlpha > 0f) {
            drawContext.canvas.save()
            // The origin moves to the image centre. With a 2000px height and a 300px image, the
            // phase 1 target of 850 puts the centre at 1000.
            drawContext.canvas.translate(centerX, flyOffsetY.value + halfBitmap)
            drawContext.canvas.scale(mScale, mScale)

            val paint = android.graphics.Paint().apply {
                // Alpha 0..1 maps onto the Paint range 0..255, so 0.5 becomes 127.
                this.alpha = (mAlpha * 255).toInt()
                isAntiAlias = true
                isFilterBitmap = true
            }
            val src = android.graphics.Rect(0, 0, bitmap.width, bitmap.height)
            // The destination square is centred on the origin, so the scale above pivots around
            // the image centre.
            val dst = android.graphics.RectF(-halfBitmap, -halfBitmap, halfBitmap, halfBitmap)
            drawContext.canvas.nativeCanvas.drawBitmap(bitmap, src, dst, paint)
            drawContext.canvas.restore()
        }

        // 绘制多个副本（每个目标一份）
        val cProgress = copyProgress.value
        val cAlpha = copyAlpha.value
        val cScale = copyScale.value
        // Progress stays 0 until phase 2 starts and alpha reaches 0 after the fade, so copies are
        // drawn only during the flight.
        if (cProgress <= 0f || cAlpha <= 0f) return@Canvas

        for ((_, micPos) in micPositions) {
            // Linear interpolation from the centre to the mic. With centre 540, mic x 100 and
            // progress 0.5, the copy sits at 320.
            val curX = centerX + (micPos.x - centerX) * cProgress
            val curY = centerY + (micPos.y - centerY) * cProgress
            drawContext.canvas.save()
            drawContext.canvas.translate(curX, curY)
            drawContext.canvas.scale(cScale, cScale)

            val paint = android.graphics.Paint().apply {
                this.alpha = (cAlpha * 255).toInt()
                isAntiAlias = true
                isFilterBitmap = true
            }
            val src = android.graphics.Rect(0, 0, bitmap.width, bitmap.height)
            val dst = android.graphics.RectF(-halfBitmap, -halfBitmap, halfBitmap, halfBitmap)
            drawContext.canvas.nativeCanvas.drawBitmap(bitmap, src, dst, paint)
            drawContext.canvas.restore()
        }
    }
}
