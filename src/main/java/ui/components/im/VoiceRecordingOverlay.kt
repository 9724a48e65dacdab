/*
 * Shows a centered voice-recording panel with an animated level meter, the elapsed time and a hint
 * telling the user whether releasing will send or cancel. The caller supplies visibility, elapsed
 * seconds, amplitude and the cancel flag on each recomposition. The only state held here is the
 * looping wave phase. Cancel mode switches the background, hint text, hint color and bar color to
 * red tones.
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
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.dratera.biubiuclubchat.R

import app.ui.resources.safeStringResource

import kotlin.math.PI
import kotlin.math.sin

@Composable
fun VoiceRecordingOverlay(
    visible: Boolean,
    seconds: Int,
    amplitude: Float,
    isCancel: Boolean
) {
    // Returning before any composition means a hidden overlay also never starts the wave
    // animation.
    if (!visible) return

    val bgColor = if (isCancel) Color(0xCC8B0000) else Color(0xCC2E2E2E)
    val hintText = if (isCancel) safeStringResource(R.string.voice_release_to_cancel) else safeStringResource(R.string.voice_release_to_send)
    val hintColor = if (isCancel) Color(0xFFFF4444) else Color(0xAAFFFFFF)

    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.Center
    ) {
        Column(
            modifier = Modifier
                .size(180.dp)
                .clip(RoundedCornerShape(16.dp))
                .background(bgColor),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            SoundWaveAnimation(
                amplitude = amplitude,
                isCancel = isCancel,
                modifier = Modifier
                    .size(width = 100.dp, height = 50.dp)
            )
            Spacer(modifier = Modifier.height(12.dp))
            // Whole minutes, then seconds padded to two digits, so 125 seconds displays as 2:05.
            Text(
                text = String.format("%d:%02d", seconds / 60, seconds % 60),
                color = Color.White,
                fontSize = 24.sp,
                fontWeight = androidx.compose.ui.text.font.FontWeight.Medium
            )
            Spacer(modifier = Modifier.height(8.dp))
            Text(
                text = hintText,
                color = hintColor,
                fontSize = 13.sp
            )
        }
    }
}

// Seven rounded bars whose heights follow a moving sine wave scaled by the amplitude
@Composable
private fun SoundWaveAnimation(
    amplitude: Float,
    isCancel: Boolean,
    modifier: Modifier = Modifier
) {
    val infiniteTransition = rememberInfiniteTransition(label = "wave")
    // The phase sweeps linearly from 0 to 2π every 1200 ms and then restarts at 0. Because sine
    // repeats every 2π, the restart leaves no visible jump.
    val phase by infiniteTransition.animateFloat(
        initialValue = 0f,
        targetValue = 2f * PI.toFloat(),
        animationSpec = infiniteRepeatable(
            animation = tween(1200, easing = LinearEasing),
            repeatMode = RepeatMode.Restart
        ),
        label = "phase"
    )

    val waveColor = if (isCancel) Color(0xFFFF6666) else Color(0xFF4FC3F7)

    Canvas(modifier = modifier) {
        val barCount = 7
        // Seven bars take 40% of the width and eight equal gaps share the rest. On a 100 px canvas
        // each bar is about 5.7 px wide and each gap is 7.5 px, leaving equal margins at both
        // ends.
        val barWidth = size.width / (barCount * 2.5f)
        val spacing = (size.width - barWidth * barCount) / (barCount + 1)
        val centerY = size.height / 2f
        val maxBarHeight = size.height * 0.85f
        val minBarHeight = size.height * 0.15f

        for (i in 0 until barCount) {
            // Neighbouring bars are offset by 0.8 radians, so the peak appears to travel across
            // the row as the phase advances.
            val waveOffset = sin(phase + i * 0.8f)
            // Maps the sine range of -1..1 onto 0..1.
            val normalizedWave = (waveOffset + 1f) / 2f
            // Remaps amplitude so that 0 gives 0.3, 0.5 gives 0.65 and 1 gives 1. Out-of-range
            // input is clamped, so silence still shows motion.
            val actualAmplitude = (amplitude * 0.7f + 0.3f).coerceIn(0.3f, 1f)
            // Heights span from 15% of the canvas height up to 85%, which is reached only at full
            // amplitude on a wave peak.
            val barHeight = minBarHeight +
                (maxBarHeight - minBarHeight) * actualAmplitude * normalizedWave

            val x = spacing + i * (barWidth + spacing)
            // Centers each bar vertically on the canvas midline.
            val y = centerY - barHeight / 2f

            // A corner radius of half the bar width gives each bar fully rounded ends.
            drawRoundRect(
                color = waveColor,
                topLeft = Offset(x, y),
                size = Size(barWidth, barHeight),
                cornerRadius = CornerRadius(barWidth / 2f)
            )
        }
    }
}
