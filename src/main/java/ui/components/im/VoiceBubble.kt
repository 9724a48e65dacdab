/*
 * Draws a chat voice-message bubble whose width grows with the clip length, with an animated
 * sound-wave icon and a long-press action menu. VoiceBubble holds the layout and the showMenu
 * state. A tap goes to onClick, a long press sets showMenu, and the menu's dismiss callback clears
 * it again. SoundWaveIcon turns isPlaying into how many of three arcs to show, and drawWaveBar
 * strokes each arc, opening left when isMine is false and right when it is true.
 */
package ui.components.im

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.resources.safeStringResource
import com.dratera.biubiuclubchat.R

/**
 * Draws up to three concentric arcs in a 16dp canvas. While playing, one, two, then three arcs
 * appear in turn every 900ms; otherwise all three are shown dimmed.
 */
@Composable
private fun SoundWaveIcon(
    isPlaying: Boolean,
    color: Color,
    isLeft: Boolean,
    modifier: Modifier = Modifier,
) {
    val transition = rememberInfiniteTransition(label = "wave_icon")
    val animatedIndex =
        if (isPlaying) {
            // The phase runs linearly from 0 to 3 and then restarts. Its integer part plus one
            // gives the visible arc count; for example, at 450ms the value is 1.5, so two arcs
            // show.
            transition.animateFloat(
                initialValue = 0f,
                targetValue = 3f,
                animationSpec = infiniteRepeatable(
                    animation = tween(900, easing = LinearEasing),
                    repeatMode = RepeatMode.Restart,
                ),
                label = "wave_phase",
            ).value
        } else {
            // The idle value of 3 lets the loop below draw every arc.
            3f
        }

    Canvas(modifier = modifier.size(16.dp)) {
        val totalWidth = size.width
        val totalHeight = size.height
        // Arcs are centred on the side opposite to where they open
        val centerX = if (isLeft) totalWidth * 0.70f else totalWidth * 0.30f
        val centerY = totalHeight / 2f

        for (i in 0 until 3) {
            if (i >= if (isPlaying) animatedIndex.toInt() + 1 else 3) continue
            // Radii step by 18% of the canvas width. On a 48px canvas they are about 8.6, 17.3 and
            // 25.9px, so the outer left-opening arc, centred at 33.6px, reaches about x = 7.7px
            // and stays inside the canvas.
            val radius = (i + 1) * totalWidth * 0.18f
            // Arcs drawn while playing get full alpha; idle arcs use 0.7.
            val opacity = if (isPlaying) {
                if (i < if (isPlaying) animatedIndex.toInt() + 1 else 3) 1f else 0.3f
            } else {
                0.7f
            }
            // The stroke width of 2 is in pixels, not dp, so its thickness on screen changes with
            // density.
            drawWaveBar(centerX, centerY, radius, color.copy(alpha = opacity), isLeft, 2f)
        }
    }
}

/**
 * 语音消息气泡
 */
@Composable
fun VoiceBubble(
    duration: Int,
    isMine: Boolean,
    isPlaying: Boolean,
    isSending: Boolean = false,
    timestamp: Long = 0L,
    onClick: () -> Unit,
    onDelete: () -> Unit = {},
    onRevoke: () -> Unit = {},
) {
    // This source is paired with indication = null, so presses on the bubble draw no ripple.
    val interactionSource = remember { MutableInteractionSource() }
    // Set by a long press and cleared only through the menu's dismiss callback; remember keeps it
    // across recompositions.
    var showMenu by remember { mutableStateOf(false) }

    // 宽度与时长线性相关：1-60秒映射到 70-200dp
    val minWidth = 70.dp
    val maxWidth = 200.dp
    // Duration is clamped to 1..60 before scaling. 30 seconds gives 0.5 and a width of 70 + 130 ×
    // 0.5 = 135dp, 0 counts as 1 (about 72dp), and anything over 60 stays at 200dp. The label
    // still prints the unclamped value.
    val ratio = (duration.coerceIn(1, 60)).toFloat() / 60f
    val bubbleWidth = minWidth + (maxWidth - minWidth) * ratio

    val bubbleColor = if (isMine) Color(0xFFAC80FF) else Color.White
    val contentColor = if (isMine) Color.White else Color(0xFF181818)
    val soundColor = if (isMine) Color.White else Color(0xFFAC80FF)

    // The nearly square bottom corner sits on the sender's side: bottom-end for the user's own
    // messages, bottom-start for others.
    val bubbleShape = RoundedCornerShape(
        topStart = 12.dp,
        topEnd = 12.dp,
        bottomEnd = if (isMine) 2.dp else 12.dp,
        bottomStart = if (isMine) 12.dp else 2.dp,
    )

    Box(
        contentAlignment = Alignment.TopStart,
    ) {
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Row(
                modifier = Modifier
                    .width(bubbleWidth)
                    .background(color = bubbleColor, shape = bubbleShape)
                    .combinedClickable(
                        interactionSource = interactionSource,
                        indication = null,
                        onClick = onClick,
                        onLongClick = { showMenu = true },
                    )
                    .padding(horizontal = 12.dp, vertical = 10.dp),
                horizontalArrangement = if (isMine) Arrangement.End else Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // Icon and text order is mirrored so the waves sit on the bubble's outer edge and
                // open away from the text.
                if (!isMine) {
                    SoundWaveIcon(isPlaying, soundColor, isLeft = true)
                    Text(
                        text = "$duration''",
                        modifier = Modifier.padding(start = 6.dp),
                        color = contentColor,
                        fontSize = 15.sp,
                    )
                } else {
                    Text(
                        text = "$duration''",
                        modifier = Modifier.padding(end = 6.dp),
                        color = contentColor,
                        fontSize = 15.sp,
                    )
                    SoundWaveIcon(isPlaying, soundColor, isLeft = false)
                }
            }
            // The spinner sits to the right of the bubble and appears only when isMine is false.
            if (!isMine && isSending) {
                CircularProgressIndicator(
                    modifier = Modifier
                        .padding(start = 6.dp)
                        .size(14.dp),
                    color = Color(0xFFAC80FF),
                    strokeWidth = 1.5.dp,
                )
            }
        }

        // Labels and options are built only while the menu is open.
        if (showMenu) {
            val deleteLabel = safeStringResource(R.string.common_delete)
            val revokeLabel = safeStringResource(R.string.im_action_revoke)
            // timestamp is compared in seconds. Sent at 1000s with the clock at 1100s gives 100 <
            // 120, so revoke is offered; with the default timestamp of 0 the gap is far over 120.
            val canRevoke = isMine && (System.currentTimeMillis() / 1000 - timestamp) < 120
            // Delete is always listed first; revoke is appended only for the user's own messages
            // inside the two-minute window.
            val options = buildList {
                add(MenuAction(R.drawable.icon_delete, deleteLabel, onDelete, isDestructive = true))
                if (canRevoke) add(MenuAction(R.drawable.icon_revoke, revokeLabel, onRevoke))
            }
            // The reset lambda lets the menu close itself by clearing showMenu.
            MessageActionMenu(options, { showMenu = false })
        }
    }
}

/**
 * Strokes one 60° arc of a circle with the given radius around (barCenterX, centerY).
 */
private fun DrawScope.drawWaveBar(
    barCenterX: Float,
    centerY: Float,
    radius: Float,
    color: Color,
    isLeft: Boolean,
    strokeWidth: Float,
) {
    val arcRect = Rect(barCenterX - radius, centerY - radius, barCenterX + radius, centerY + radius)
    // Angles run clockwise from 3 o'clock, so 150° to 210° is centred on 9 o'clock (opening left)
    // and −30° to 30° on 3 o'clock (opening right).
    val startAngle = if (isLeft) 150f else -30f
    val sweepAngle = 60f

    val path = Path().apply {
        addArc(arcRect, startAngle, sweepAngle)
    }

    drawPath(path, color, style = Stroke(width = strokeWidth))
}
