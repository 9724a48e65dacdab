/*
 * Draws a pill-shaped toggle switch from plain boxes: a rounded track colored by the loading,
 * enabled and checked state, optional one-line label text, and a round thumb that slides between
 * the ends over 200 ms. The switch holds no state of its own. A click calls onCheckedChange with
 * the inverse of checked, and the thumb only moves once the caller passes the new value back in.
 * Clicks are ignored while disabled or loading, and loading shows a spinning indicator inside the
 * thumb.
 */
package ui.components

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.animateDpAsState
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
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import app.ui.theme.BiuTheme

/**
 * BiuSwitch 可复用开关组件。
 *
 * 该组件自绘，取消 Material 默认阴影和额外绘制。
 *
 * 功能：
 * - 支持开关选中/未选中状态
 * - 支持 loading 状态（显示菊花）
 * - 可自定义颜色或文本
 *
 * @param checked 是否选中
 * @param onCheckedChange 状态改变回调
 * @param modifier 外部修饰符
 * @param enabled 是否可点击
 * @param loading 是否显示 loading spinner
 * @param checkedTrackColor 选中时轨道颜色
 * @param uncheckedTrackColor 未选中时轨道颜色
 * @param disabledTrackColor 禁用时轨道颜色
 * @param loadingTrackColor loading 时轨道颜色
 * @param thumbColor 小圆点颜色
 * @param checkedText 选中时显示文本（可选）
 * @param uncheckedText 未选中时显示文本（可选）
 * @param textColor 文本颜色
 */
@Composable
fun BiuSwitch(
    checked: Boolean,
    onCheckedChange: (Boolean) -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    loading: Boolean = false,
    checkedTrackColor: Color = Color(0xFF4CD964),
    uncheckedTrackColor: Color = Color(0xFFE5E5E5),
    disabledTrackColor: Color = Color(0xFFD9D9D9),
    loadingTrackColor: Color = Color(0xFFB8E6C1),
    thumbColor: Color = Color.White,
    checkedText: String? = null,
    uncheckedText: String? = null,
    textColor: Color = Color.White
) {
    // Fixed sizes that the offset and text padding below are derived from; changing one means
    // checking the others still fit inside the 50dp track.
    val trackWidth = 50.dp
    val trackHeight = 28.dp
    // The thumb plus 2dp padding on each side fills the 28dp track height exactly (24 + 2 × 2 =
    // 28).
    val thumbSize = 24.dp
    val thumbPadding = 2.dp

    // 当前小球位置
    val thumbOffset = if (checked) trackWidth - thumbSize - thumbPadding * 2 else 0.dp

    // 动画控制小球偏移
    val animatedOffset by animateDpAsState(
        targetValue = thumbOffset,
        animationSpec = tween(durationMillis = 200),
        label = "thumbOffset"
    )

    // Loading 菊花旋转动画
    val infiniteTransition = rememberInfiniteTransition(label = "loadingRotation")
    // The transition is created on every call, not only while loading, and loops 0 to 360 degrees
    // every 1000 ms at constant speed; only the loading spinner reads it.
    val rotation by infiniteTransition.animateFloat(
        initialValue = 0f,
        targetValue = 360f,
        animationSpec = infiniteRepeatable(
            animation = tween(1000, easing = LinearEasing)
        ),
        label = "rotation"
    )

    // 只有可用且不在 loading 时才可点击
    val clickEnabled = enabled && !loading

    // 根据状态确定轨道颜色
    val trackColor = when {
        // Loading is checked first, so a switch that is both loading and disabled shows
        // loadingTrackColor, not the faded disabled color.
        loading -> loadingTrackColor
        // Disabled is faded to 40% alpha on top of whatever alpha disabledTrackColor already has.
        !enabled -> disabledTrackColor.copy(alpha = 0.4f)
        checked -> checkedTrackColor
        else -> uncheckedTrackColor
    }

    // 小圆点颜色
    val thumbTint = if (clickEnabled) thumbColor else thumbColor.copy(alpha = 0.9f)

    // 自绘点击区域，避免 Material 默认阴影和涟漪
    val interactionSource = remember { MutableInteractionSource() }

    // The corner radius is half the height (14dp), which rounds the ends of the track fully. The
    // modifier passed in comes first, so the caller's modifiers run before the fixed size.
    Box(
        modifier = modifier
            .width(trackWidth)
            .height(trackHeight)
            .clip(RoundedCornerShape(trackHeight / 2))
            .background(trackColor)
            .clickable(
                interactionSource = interactionSource,
                indication = null,  // 去掉默认涟漪
                enabled = clickEnabled,
                onClick = { onCheckedChange(!checked) }
            ),
        contentAlignment = Alignment.CenterStart
    ) {
        // 绘制开关状态文本
        if (checked && checkedText != null) {
            // Checked text sits on the left because the thumb is on the right. The 28dp end
            // padding (2 × 2 + 24) keeps it clear of the thumb, leaving 50 − 8 − 28 = 14dp for the
            // text.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 8.dp, end = thumbPadding * 2 + thumbSize),
                contentAlignment = Alignment.CenterStart
            ) {
                Text(
                    text = checkedText,
                    color = textColor,
                    maxLines = 1,
                    style = MaterialTheme.typography.bodySmall
                )
            }
        }
        // This mirrors the checked case: the thumb is at the left, so the text is pushed 28dp from
        // the start and aligned to the right edge, again leaving 14dp.
        if (!checked && uncheckedText != null) {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = thumbPadding * 2 + thumbSize, end = 8.dp),
                contentAlignment = Alignment.CenterEnd
            ) {
                // maxLines = 1 stops a long label from wrapping inside the 14dp text area, which
                // is narrower than most words.
                Text(
                    text = uncheckedText,
                    color = textColor,
                    maxLines = 1,
                    style = MaterialTheme.typography.bodySmall
                )
            }
        }

        // 绘制小圆点
        Box(
            modifier = Modifier
                .padding(thumbPadding)
                .offset(x = animatedOffset)
                .size(thumbSize)
                .clip(CircleShape)
                .background(thumbTint),
            contentAlignment = Alignment.Center  // 让 spinner 居中
        ) {
            // Boxes draw their children in order, so the thumb comes after the text and paints
            // over it.
            if (loading) {
                // A 16dp ring inside the 24dp thumb, drawn in the checked track color. The
                // rotation from the transition above is applied to it.
                CircularProgressIndicator(
                    modifier = Modifier
                        .size(16.dp)
                        .rotate(rotation),
                    color = checkedTrackColor,
                    strokeWidth = 2.dp
                )
            }
        }
    }
}

/** 示例预览 */
@Preview
@Composable
private fun BiuSwitchPreview() {
    BiuTheme {
        // The checked flag is kept in remembered state so that clicking the preview toggles the
        // switch.
        var checked by remember { mutableStateOf(false) }
        BiuSwitch(
            checked = checked,
            onCheckedChange = { checked = it }
        )
    }
}

/**
 * Disabled and off: the track is disabledTrackColor at 40% alpha, and the thumb is drawn at 90%
 * alpha.
 */
@Preview
@Composable
private fun BiuSwitchUncheckedPreview() {
    BiuTheme {
        var checked by remember { mutableStateOf(false) }
        BiuSwitch(
            checked = checked,
            onCheckedChange = { checked = it },
            enabled = false
        )
    }
}

/**
 * Checked and loading: the thumb rests at 22dp, the track uses loadingTrackColor even though
 * enabled is false, and the spinner shows in the thumb.
 */
@Preview
@Composable
private fun BiuSwitchLoadingPreview() {
    BiuTheme {
        var checked by remember { mutableStateOf(true) }
        BiuSwitch(
            checked = checked,
            onCheckedChange = { checked = it },
            enabled = false,
            loading = true
        )
    }
}

/**
 * Unchecked and loading: the thumb stays at 0dp offset, so the spinner appears at the left end.
 */
@Preview
@Composable
private fun BiuSwitchLoadingUncheckedPreview() {
    BiuTheme {
        var checked by remember { mutableStateOf(false) }
        BiuSwitch(
            checked = checked,
            onCheckedChange = { checked = it },
            enabled = false,
            loading = true
        )
    }
}

/**
 * Disabled, off and not loading; it renders the same inputs as the preview above it.
 */
@Preview
@Composable
private fun BiuSwitchDisabledPreview() {
    BiuTheme {
        var checked by remember { mutableStateOf(false) }
        BiuSwitch(
            checked = checked,
            onCheckedChange = { checked = it },
            enabled = false
        )
    }
}
