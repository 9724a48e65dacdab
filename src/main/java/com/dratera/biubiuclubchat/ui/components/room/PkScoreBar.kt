/*
 * Draws a two-colour PK score bar whose blue and red halves split the width by score share, with a
 * pulsing star divider on the boundary and coin-and-number labels at both ends. A single animated
 * blue ratio drives every layout weight, so the base segments and the overlay spacers always move
 * together. The file also holds a themed rounded-panel background modifier, a gloss brush shared
 * by both bar segments, and previews that exercise the ratio clamp.
 */
package com.dratera.biubiuclubchat.ui.components.room

import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ui.components.NormalImage
import app.ui.theme.BiuTheme
import com.dratera.biubiuclubchat.R

private val PkBlueColor = Color(0xFF4D8BFF)
private val PkRedColor = Color(0xFFFF4D6A)

/**
 * Used as the bar height, the corner radius and the divider height, so changing it resizes all
 * three at once.
 */
val BarHeight: Dp = 22.dp

/**
 * PK 比分条：左侧蓝方、右侧红方按比分比例分配宽度，
 * 两色交界处是闪烁的分隔块，两端显示带金币图标的分数。
 */
@Composable
fun PkScoreBar(
    modifier: Modifier = Modifier,
    blueScore: Long = 0L,
    redScore: Long = 0L,
    horizontalPadding: Dp = 16.dp
) {
    // For non-negative scores this is zero only when both sides are zero, which is the case that
    // falls back to the centred split.
    val total = blueScore + redScore

    // blueScore 和 redScore 任一变化就重新演算比例：
    // - 双方都 0 → 50/50 中线
    // - total > 0 → blueRatio = blueScore / total
    // 收紧到 [0.15, 0.85]，避免一边占满看不到另一边
    val blueRatio = animateFloatAsState(
        targetValue = (
            if (total <= 0L) 0.5f
            else (blueScore.toFloat() / total.toFloat())
        ).coerceIn(0.15f, 0.85f),
        label = "pkScoreBarRatio"
    )

    // Children stack in order: the clipped colour bar, then the unclipped divider overlay, then
    // the labels on top.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = horizontalPadding),
        contentAlignment = Alignment.TopStart
    ) {
        // A corner radius equal to the full height gives the bar fully rounded ends.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(BarHeight)
                .clip(RoundedCornerShape(BarHeight)),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // The ratio clamp keeps this weight and its partner strictly positive, which Row
            // weights require, so neither segment can vanish.
            Box(
                modifier = Modifier
                    .weight(blueRatio.value)
                    .fillMaxHeight()
                    .background(
                        brush = Brush.horizontalGradient(
                            colors = listOf(
                                Color(0xFF0080FF),
                                Color(0xFF69BEFF)
                            )
                        )
                    )
                    .background(createGlossGradient(Color(0xFFADF1FF)))
            )
            // Weights sum to 1, so the red segment takes the remainder. On a 360dp preview with
            // 16dp padding each side (328dp wide), a 0.7 ratio gives blue about 229.6dp and red
            // about 98.4dp.
            Box(
                modifier = Modifier
                    .weight(1f - blueRatio.value)
                    .fillMaxHeight()
                    .background(
                        brush = Brush.horizontalGradient(
                            colors = listOf(
                                Color(0xFFFF69DC),
                                Color(0xFFFF0066)
                            )
                        )
                    )
                    .background(createGlossGradient(Color(0xFFFFB8FB)))
            )
        }

        // 顶层透明 overlay：用与底条相同的权重，把分隔块放在两色交界处。
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(BarHeight),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // The spacer uses the blue segment's exact weight, so the zero-width box lands on the
            // colour boundary even while the ratio animates.
            Spacer(
                modifier = Modifier.weight(blueRatio.value)
            )
            // 宽度为 0 的 Box，分隔块居中绘制在交界线上。
            Box(
                modifier = Modifier
                    .width(0.dp)
                    .fillMaxHeight(),
                contentAlignment = Alignment.Center
            ) {
                // requiredSize overrides the zero-width parent, so the 10dp divider is centred on
                // the boundary and overhangs about 5dp into each colour. This row is not clipped,
                // so the overhang stays visible.
                PkScoreDivider(
                    modifier = Modifier.requiredSize(width = 10.dp, height = BarHeight)
                )
            }
            Spacer(
                modifier = Modifier.weight(1f - blueRatio.value)
            )
        }

        // 两端显示金币 + 分数
        PkScoreLabel(
            value = blueScore,
            coinBeforeText = true,
            modifier = Modifier
                .align(Alignment.CenterStart)
                .padding(start = 8.dp)
        )
        PkScoreLabel(
            value = redScore,
            coinBeforeText = false,
            modifier = Modifier
                .align(Alignment.CenterEnd)
                .padding(end = 8.dp)
        )
    }
}

/**
 * 分隔块的呼吸动画：alpha 在 0.55 ~ 1.0 间往返，缩放随之在 0.89 ~ 1.0 间变化。
 */
@Composable
private fun PkScoreDivider(
    modifier: Modifier = Modifier
) {
    val infinite = rememberInfiniteTransition(label = "pkScoreDivider")
    // Each sweep lasts 700ms and Reverse plays it back, so one full bright-dim cycle takes 1400ms.
    val pulse = infinite.animateFloat(
        initialValue = 0.55f,
        targetValue = 1.0f,
        animationSpec = infiniteRepeatable(
            animation = tween(durationMillis = 700, easing = FastOutSlowInEasing),
            repeatMode = RepeatMode.Reverse
        ),
        label = "pulse"
    )

    Canvas(
        modifier = modifier
            .size(width = 10.dp, height = BarHeight)
            .graphicsLayer {
                // Fading happens in the graphics layer, so the pulse only redraws the divider and
                // does not re-run layout.
                alpha = pulse.value
                // Scale is derived from the same pulse value: at 0.55 it is 0.8 + 0.11 = 0.91, and
                // at 1.0 it is 1.0.
                scaleX = 0.8f + pulse.value * 0.2f
                scaleY = 0.8f + pulse.value * 0.2f
            }
    ) {
        drawBarShape()
    }
}

/**
 * The coin always sits on the outer side of the number: before it on the left label and after it
 * on the right.
 */
@Composable
private fun PkScoreLabel(
    value: Long,
    coinBeforeText: Boolean,
    modifier: Modifier = Modifier
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        if (coinBeforeText) {
            PkScoreCoin()
            Spacer(modifier = Modifier.width(2.dp))
        }
        // Formatting is fixed to the US locale, so 17000 always shows as "17,000" whatever the
        // device language.
        Text(
            text = String.format(java.util.Locale.US, "%,d", value),
            color = Color.White,
            fontSize = 12.sp
        )
        if (!coinBeforeText) {
            Spacer(modifier = Modifier.width(2.dp))
            PkScoreCoin()
        }
    }
}

@Composable
private fun PkScoreCoin() {
    NormalImage(
        modifier = Modifier.size(12.dp),
        resId = R.mipmap.wallet_icon_coin
    )
}

/**
 * 以中心为控制点，用二次曲线依次连接上、右、下、左四个端点，
 * 画出白色四角星。
 */
private fun DrawScope.drawBarShape() {
    // On the 10dp by 22dp canvas the tips fall at (5,0), (10,11), (5,22) and (0,11). With every
    // control point at the centre, each edge bows inward to form narrow star arms.
    val midX = size.width / 2f
    val midY = size.height / 2f
    val barPath = Path().apply {
        moveTo(midX, 0f)
        quadraticBezierTo(midX, midY, size.width, midY)
        quadraticBezierTo(midX, midY, midX, size.height)
        quadraticBezierTo(midX, midY, 0f, midY)
        quadraticBezierTo(midX, midY, midX, 0f)
        close()
    }
    drawPath(
        path = barPath,
        color = Color.White
    )
}

// ----------------------------------------------------------------
// 渐变背景
// ----------------------------------------------------------------

/**
 * 10dp 圆角的半透明竖向渐变背景 + 1dp 半透明描边。
 * multiStop 为 true 时，背景与描边都向下渐隐到透明。
 */
fun Modifier.applyBackground(
    isDarkTheme: Boolean,
    multiStop: Boolean = false
): Modifier {
    val colorBg: Color
    val colorBgEnd: Color
    val colorStroke: Color

    // Only the palette depends on the theme; the shape, stroke width and gradient layout are the
    // same for both.
    if (isDarkTheme) {
        colorBg = Color(0xFF0040FF).copy(alpha = 0.37f)
        colorBgEnd = Color(0xFF0021A7).copy(alpha = 0.37f)
        colorStroke = Color(0xFF00B3FF).copy(alpha = 0.5f)
    } else {
        colorBg = Color(0xFFF91D7F).copy(alpha = 0.5f)
        colorBgEnd = Color(0xFF850B41).copy(alpha = 0.5f)
        colorStroke = Color(0xFFFF318D).copy(alpha = 0.5f)
    }

    val bgShape = RoundedCornerShape(10.dp)

    // Clipping first keeps the gradient inside the rounded corners, and the border reuses the same
    // shape so its outline matches the clip.
    return this
        .clip(bgShape)
        .background(
            brush = if (multiStop) {
                // The fill stays at full tint down to 81.5% of the height, then fades to
                // transparent at the bottom edge.
                Brush.verticalGradient(
                    colorStops = arrayOf(
                        0f to colorBg,
                        0.815f to colorBgEnd,
                        1f to colorBgEnd.copy(alpha = 0f)
                    )
                )
            } else {
                Brush.verticalGradient(listOf(colorBg, colorBgEnd))
            }
        )
        .border(
            width = 1.dp,
            brush = if (multiStop) {
                // With multiStop set, the stroke fades out towards the bottom as well, so the
                // panel has no hard bottom edge.
                Brush.verticalGradient(
                    listOf(colorStroke, colorStroke.copy(alpha = 0f))
                )
            } else {
                androidx.compose.ui.graphics.SolidColor(colorStroke)
            },
            shape = bgShape
        )
}

/**
 * Draws a bright highlight at the top edge and a dimmer one at the bottom, leaving the middle
 * clear. On the 22dp bar, alpha is zero between about 11dp and 15.8dp, so the colour gradient
 * shows through there unchanged.
 */
private fun createGlossGradient(base: Color): Brush {
    return Brush.verticalGradient(
        colorStops = arrayOf(
            0f to base.copy(alpha = 1.00f),
            0.25f to base.copy(alpha = 0.45f),
            0.5f to base.copy(alpha = 0.00f),
            0.72f to base.copy(alpha = 0.00f),
            1f to base.copy(alpha = 0.75f)
        )
    )
}

// ----------------------------------------------------------------
// Preview：同一个 PkScoreBar 在不同比分下的效果
// ----------------------------------------------------------------

/** 默认：双方比分相同，比例为 50/50。 */
@Preview(group = "PkScoreBar", name = "1. default (blue=5000, red=5000)",
         widthDp = 360, heightDp = 40, showBackground = true)
@Composable
private fun PkScoreBarDefaultPreview() {
    BiuTheme {
        // Equal scores give a 0.5 ratio, so the divider sits at the centre.
        PkScoreBar(blueScore = 5_000, redScore = 5_000)
    }
}

/** 蓝方领先（约 70%）。 */
@Preview(group = "PkScoreBar", name = "2. blue lead (blue=70%)",
         widthDp = 360, heightDp = 40, showBackground = true)
@Composable
private fun PkScoreBarBlueLeadPreview() {
    BiuTheme {
        // 35000 / 50000 = 0.7, which is inside the clamp, so the ratio is used as is.
        PkScoreBar(blueScore = 35_000, redScore = 15_000)
    }
}

/** 红方大幅领先（蓝方约 15%，处于 0.15 下限）。 */
@Preview(group = "PkScoreBar", name = "3. red crush (blue=15%)",
         widthDp = 360, heightDp = 40, showBackground = true)
@Composable
private fun PkScoreBarRedCrushPreview() {
    BiuTheme {
        // 3000 / 20000 = 0.15, which lands exactly on the lower clamp bound.
        PkScoreBar(blueScore = 3_000, redScore = 17_000)
    }
}
