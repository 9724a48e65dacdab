/*
 * Restyles the Material 3 Slider: the stock track colors are made transparent, and the track slot
 * draws two stacked rounded bars. The first is a full-width inactive bar; over it sits an active
 * bar painted with a Brush, whose width is the value's fraction of valueRange. The thumb is a
 * circle of thumbWidth with an unclipped shadow. The slider is controlled: it shows the value
 * passed in and moves only when the caller stores what onValueChange reports, as the previews do
 * with remembered float state.
 */
@file:OptIn(ExperimentalMaterial3Api::class)

package ui.components

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Slider
import androidx.compose.material3.SliderDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.ui.theme.BiuTheme
import kotlin.ranges.ClosedFloatingPointRange
import kotlin.collections.listOf

/**
 * 自定义样式的滑块，可替代默认的滑块样式。
 *
 * @param value 滑块的当前值。
 * @param onValueChange 滑块值变化时的回调。
 * @param modifier Modifier修饰符。
 * @param valueRange 滑块值的范围。
 * @param thumbColor 拇指的颜色。
 * @param activeTrackBrush 滑块激活部分的轨道画刷（支持线性渐变）。
 * @param inactiveTrackColor 滑块未激活部分的轨道颜色。
 * @param thumbWidth 拇指的宽度。
 * @param trackHeight 轨道的高度。
 * @param trackCornerRadius 轨道的圆角半径。
 * @param thumbElevation 拇指的阴影高度。
 */
@Composable
fun BiuSlider(
    value: Float,
    onValueChange: (Float) -> Unit,
    modifier: Modifier = Modifier,
    valueRange: ClosedFloatingPointRange<Float> = 0f..1f,
    thumbColor: Color = Color.White,
    activeTrackBrush: Brush = Brush.horizontalGradient(
        colors = listOf(
            Color(0xFFE9FFFC),
            Color(0xFFFFE6EC)
        )
    ),
    inactiveTrackColor: Color = Color(0xFFD1D1D1),
    thumbWidth: Dp = 10.dp,
    trackHeight: Dp = 4.dp,
    trackCornerRadius: Dp = 2.dp,
    thumbElevation: Dp = 4.dp,
) {
    // The active fraction is (value − start) / (end − start); with valueRange 0f..100f and value
    // 50f that gives 50 / 100 = 0.5, so the bar fills half the width. If start equals end, the
    // division yields NaN or an infinity, and takeIf with isFinite turns that into 0f, so no
    // active bar shows. CenterStart pins the active bar to the start edge, and because later Box
    // children draw on top, it covers the inactive bar declared before it. In the thumb, the
    // shadow modifier comes before background, so the shadow lies beneath the filled circle.
    Slider(
        value = value,
        onValueChange = onValueChange,
        modifier = modifier,
        colors = SliderDefaults.colors(
            thumbColor = thumbColor,
            activeTrackColor = Color.Transparent,
            inactiveTrackColor = Color.Transparent
        ),
        thumb = {
            Box(
                modifier = Modifier
                    .width(thumbWidth)
                    .shadow(elevation = thumbElevation, shape = CircleShape, clip = false)
                    .background(color = thumbColor, shape = CircleShape)
            )
        },
        track = { sliderState ->
            Box(
                modifier = Modifier.fillMaxWidth(),
                contentAlignment = Alignment.CenterStart
            ) {
                // 绘制非激活部分的轨道
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(trackHeight)
                        .clip(RoundedCornerShape(trackCornerRadius))
                        .background(color = inactiveTrackColor)
                )

                // 绘制激活部分的轨道
                Box(
                    modifier = Modifier
                        .fillMaxWidth(((sliderState.value - valueRange.start) / (valueRange.endInclusive - valueRange.start)).takeIf { it.isFinite() } ?: 0f)
                        .height(trackHeight)
                        .clip(RoundedCornerShape(trackCornerRadius))
                        .background(brush = activeTrackBrush)
                )
            }
        },
        valueRange = valueRange
    )
}

@Preview(showBackground = true)
@Composable
private fun BiuSliderPreview() {
    BiuTheme {
        // remember keeps the value across recompositions, and the lambda writes each drag back
        // into it; without both, the thumb would stay at 0.5f.
        var value by remember { mutableFloatStateOf(0.5f) }
        BiuSlider(value = value, onValueChange = { value = it })
    }
}

@Preview(showBackground = true)
@Composable
private fun BiuSliderDarkPreview() {
    BiuTheme {
        var value by remember { mutableFloatStateOf(0.5f) }
        // A black backdrop shows the light default track and white thumb against dark content.
        Box(modifier = Modifier.background(Color.Black)) {
            BiuSlider(value = value, onValueChange = { value = it })
        }
    }
}

@Preview(showBackground = true)
@Composable
private fun BiuSliderCustomColorPreview() {
    BiuTheme {
        var value by remember { mutableFloatStateOf(0.5f) }
        // SolidColor replaces the default gradient, since any Brush is accepted for the active
        // track.
        BiuSlider(
            value = value,
            onValueChange = { value = it },
            activeTrackBrush = SolidColor(Color.Green)
        )
    }
}

@Preview(showBackground = true)
@Composable
private fun BiuSliderVolumePreview() {
    BiuTheme {
        // 50f in 0f..100f gives the same half-filled track as 0.5f in the default 0f..1f range.
        var value by remember { mutableFloatStateOf(50f) }
        BiuSlider(
            value = value,
            onValueChange = { value = it },
            valueRange = 0f..100f
        )
    }
}

@Preview(showBackground = true)
@Composable
private fun BiuSliderNoShadowPreview() {
    BiuTheme {
        var value by remember { mutableFloatStateOf(0.5f) }
        // Zero elevation draws the thumb without a shadow.
        BiuSlider(
            value = value,
            onValueChange = { value = it },
            thumbElevation = 0.dp
        )
    }
}
