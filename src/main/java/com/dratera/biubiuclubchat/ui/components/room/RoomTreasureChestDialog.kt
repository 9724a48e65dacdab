/*
 * Shows a room treasure-chest dialog whose whole state comes from two inputs: remainingSeconds and
 * coinCount become the flags isFinished and isOpened. Those flags pick the static chest image or
 * the one-shot opening SVGA, show the count-up coin row, and set the button's label and whether it
 * can be clicked. While the chest is collectible, a click calls onButtonClick, and once the caller
 * passes a non-null coinCount, a click calls onDismiss instead. isLoading overrides the label with
 * a spinner and blocks clicks.
 */
package com.dratera.biubiuclubchat.ui.components.room

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shadow
import androidx.compose.ui.graphics.TileMode
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import app.ui.resources.safeStringResource
import app.ui.theme.BiuTheme
import ui.components.NormalImage
import ui.components.SVGAPlayer
import com.dratera.biubiuclubchat.R

/**
 * 房间开宝箱 Dialog
 *
 * 状态：
 *  - 倒计时中 (remainingSeconds > 0)：按钮显示倒计时，点击无效果
 *  - 可领取 (remainingSeconds <= 0)：显示领取按钮，coinCount 非空后切换为"知道了"按钮
 */
@Composable
fun RoomTreasureChestDialog(
    remainingSeconds: Long,
    coinCount: Int? = null,
    isLoading: Boolean = false,
    onButtonClick: () -> Unit,
    onDismiss: () -> Unit,
) {
    // 判断状态：
    // 1. remainingSeconds <= 0 且 coinCount == null → 可领取（点击领取）
    // 2. coinCount != null → 已开启（显示领取动画 + "知道了"按钮）
    // 3. remainingSeconds > 0 → 倒计时中（按钮不可点）
    val isFinished = remainingSeconds <= 0 || coinCount != null
    // Any non-null coinCount counts as opened, including 0, so the opening animation plays even
    // though the coin row below only appears for amounts above zero.
    val isOpened = coinCount != null

    // 格式化倒计时
    val minutes = (remainingSeconds / 60).toInt()
    // For example, 125 seconds gives minutes 2 and seconds 5, so the text is "02:05". The text is
    // only displayed while remainingSeconds is positive, so negative remainders never reach the
    // button.
    val seconds = (remainingSeconds % 60).toInt()
    val timeText = String.format("%02d:%02d", minutes, seconds)

    // Back press and outside taps dismiss the dialog in every state, including while isLoading is
    // true.
    Dialog(
        onDismissRequest = onDismiss,
        properties = DialogProperties(
            dismissOnBackPress = true,
            dismissOnClickOutside = true,
        ),
    ) {
        Column(
            verticalArrangement = Arrangement.spacedBy(12.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
            modifier = Modifier.fillMaxWidth(),
        ) {
            // ── 标题文字：渐变色 + 阴影 ──
            val density = LocalDensity.current
            // Holds the latest title layout. On the first composition it is null, so the gradient
            // end falls back to 0. Once onTextLayout stores a result, the state change recomposes
            // the title with the real first-line bottom.
            var textLayout by remember { mutableStateOf<TextLayoutResult?>(null) }

            // Shadow takes pixel values, so the 3dp offset and blur are converted through the
            // current density.
            val offset = with(density) { 3.dp.toPx() }
            val blurRadius = with(density) { 3.dp.toPx() }
            // The gradient ends at the bottom of the first line and uses TileMode.Repeated, so a
            // title that wraps repeats the same colour band on each further line.
            Text(
                text = safeStringResource(R.string.room_treasure_chest_title),
                style = TextStyle(
                    // 渐变高度取第一行文字的底部
                    brush = Brush.verticalGradient(
                        colors = listOf(Color(0xFFFFFAC6), Color(0xFFFFFDFDFD), Color(0xFFFFED89), Color(0xFFC3811D)),
                        startY = 0f,
                        endY = textLayout?.takeIf { it.lineCount > 0 }?.getLineBottom(0) ?: 0f,
                        tileMode = TileMode.Repeated,
                    ),
                    fontSize = 26.sp,
                    fontWeight = FontWeight.Bold,
                    shadow = Shadow(
                        color = Color(0x80000000),
                        offset = Offset(0f, offset),
                        blurRadius = blurRadius,
                    ),
                    textAlign = TextAlign.Center,
                ),
                onTextLayout = { textLayout = it },
            )

            // ── 宝箱图标（200dp） ──
            Box(
                modifier = Modifier.size(200.dp),
                contentAlignment = Alignment.TopStart,
            ) {
                // Switching to the SVGA player depends only on isOpened. With loops = 1 it plays
                // once and does not restart on later recompositions of this branch.
                if (isOpened) {
                    // 已领取金币：播放开启宝箱 SVGA 动画（仅播放一次）
                    SVGAPlayer(
                        url = "svga/treasure_chest_open.svga",
                        modifier = Modifier.size(200.dp),
                        autoPlay = true,
                        loops = 1,
                    )
                } else {
                    // 宝箱图片（静态）
                    NormalImage(
                        model = R.mipmap.img_lucky_box,
                        modifier = Modifier.size(200.dp),
                        contentDescription = "Treasure Chest",
                    )
                }
            }

            // ── 领取金币金额 ──
            if (coinCount != null && coinCount > 0) {
                // 数字滚动动画效果
                val animatedDisplayValue = remember { mutableIntStateOf(0) }

                // Keyed on coinCount, so a different amount restarts the count-up. The remembered
                // value is not reset, and the number jumps straight to the first step of the new
                // run.
                LaunchedEffect(coinCount) {
                    // 数字滚动动画
                    val duration = 1500L
                    val steps = 30
                    // 1500 ms over 30 steps gives a 50 ms delay per step, so the count reaches its
                    // total in about 1.5 seconds.
                    val stepDelay = duration / steps
                    val increment = coinCount.toFloat() / steps.toFloat()

                    repeat(steps) {
                        kotlinx.coroutines.delay(stepDelay)
                        // For coinCount 123455 the increment is about 4115.17. Step 1 shows 4115
                        // and each later step adds roughly the same amount. The cap stops float
                        // rounding from pushing a step past the real total.
                        animatedDisplayValue.intValue = (increment * (it + 1)).toInt().coerceAtMost(coinCount)
                    }
                    // Float products truncated with toInt can land one short on the last step, so
                    // the exact amount is assigned after the loop.
                    animatedDisplayValue.intValue = coinCount
                }

                Row(
                    horizontalArrangement = Arrangement.spacedBy(0.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    NormalImage(
                        model = R.mipmap.wallet_icon_coin,
                        modifier = Modifier.size(30.dp),
                        contentDescription = "Coin",
                    )
                    Text(
                        text = "+${animatedDisplayValue.intValue}",
                        color = Color(0xFFFFFFEA),
                        fontSize = 24.sp,
                        fontWeight = FontWeight.Bold,
                    )
                }
            }

            // ── 按钮（最小宽度152dp，高40dp，圆角40dp，金色渐变，棕色文字 14sp semibold）点击无波纹 ──
            val buttonBrush = Brush.horizontalGradient(
                colors = listOf(Color(0xFFFEF7D4), Color(0xFFFFF1A7), Color(0xFFE5B45D)),
            )
            // Pill-shaped button. It gets a clickable only when the countdown is over or coins are
            // shown, and never while loading. With indication = null, taps produce no ripple.
            Box(
                modifier = Modifier
                    .widthIn(min = 152.dp)
                    .height(40.dp)
                    .clip(RoundedCornerShape(40.dp))
                    .background(brush = buttonBrush)
                    .then(
                        if (isFinished && !isLoading) {
                            // One click handler serves both finished states. With coins already
                            // shown it closes the dialog, otherwise it asks the caller to collect.
                            Modifier.clickable(
                                interactionSource = remember { MutableInteractionSource() },
                                indication = null,
                                onClick = { if (coinCount != null) onDismiss() else onButtonClick() },
                            )
                        } else {
                            Modifier
                        },
                    ),
                contentAlignment = Alignment.Center,
            ) {
                // Loading is checked first, so the spinner replaces any label while a request is
                // in flight.
                when {
                    isLoading -> {
                        // 加载中显示加载指示器
                        CircularProgressIndicator(
                            modifier = Modifier.size(20.dp),
                            color = Color(0xFF673D13),
                            strokeWidth = 2.dp,
                        )
                    }

                    else -> {
                        Text(
                            text = when {
                                // This order matters because isFinished is also true in the opened
                                // state. Checking coinCount first keeps the opened dialog from
                                // showing the collect label.
                                isFinished && coinCount != null -> safeStringResource(R.string.i_know)
                                isFinished -> safeStringResource(R.string.room_treasure_chest_collect)
                                else -> timeText
                            },
                            color = Color(0xFF673D13),
                            fontSize = 14.sp,
                            fontWeight = FontWeight.SemiBold,
                        )
                    }
                }
            }
        }
    }
}

/**
 * Preview of the collectible state: the countdown is over and no coins are set, so the button
 * shows the collect text.
 */
@Composable
@Preview
private fun RoomTreasureChestDialogPreview() {
    BiuTheme {
        RoomTreasureChestDialog(
            remainingSeconds = 0, // 倒计时结束，可以点击领取
            onButtonClick = {},
            onDismiss = {},
        )
    }
}

/**
 * Preview of the opened state: the SVGA plays, the coin row counts up to 123455, and the button
 * reads as the acknowledge action.
 */
@Composable
@Preview
private fun RoomTreasureChestDialogOpenPreview() {
    BiuTheme {
        RoomTreasureChestDialog(
            remainingSeconds = 0, // 倒计时结束，可以点击领取
            coinCount = 123455,
            onButtonClick = {},
            onDismiss = {},
        )
    }
}
