/*
 * Renders a square, clickable rocket entry: an optional icon fills the box, with a progress bar
 * laid over its bottom edge. RocketWidget takes the url, progress and type from RocketState.
 * RocketIcon chooses an SVGA player or a plain image from the format detected for the url.
 * RocketProgressBar maps the type to two gradient pairs and draws a track, a fill sized by
 * progress, and a border on top. Two private composables render sample states on a dark backdrop.
 */
package com.dratera.biubiuclubchat.ui.components.room

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import com.dratera.biubiuclubchat.utils.AnimationFormat
import com.dratera.biubiuclubchat.utils.AnimationFormatDetector
import com.dratera.biubiuclubchat.viewmodel.room.RocketState
import ui.components.NormalImage
import ui.components.SVGAPlayer
import timber.log.Timber

/**
 * Border color of the progress bar outline.
 */
private val BackgroundColor = Color(0xFF8973A4)

@Composable
fun RocketWidget(
    rocket: RocketState,
    modifier: Modifier = Modifier,
    onClick: () -> Unit = {},
) {
    // aspectRatio(1f) after fillMaxWidth makes the height equal the width; indication = null
    // removes the press ripple, and the remembered interaction source keeps one instance across
    // recompositions.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .aspectRatio(1f)
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
                onClick = onClick,
            ),
        contentAlignment = Alignment.BottomCenter,
    ) {
        // A blank url skips the icon entirely, leaving only the bar, as in both sample
        // composables.
        if (rocket.minRocketUrl.isNotBlank()) {
            RocketIcon(rocket.minRocketUrl, modifier = Modifier.fillMaxSize())
        }
        // Composed after the icon so it draws on top; BottomCenter alignment plus the bottom
        // padding places it 6dp above the bottom edge at 85% of the width.
        RocketProgressBar(
            progress = rocket.progress,
            rocketType = rocket.rocketType,
            modifier = Modifier
                .fillMaxWidth(0.85f)
                .padding(bottom = 6.dp),
        )
    }
}

@Composable
private fun RocketProgressBar(
    progress: Int,
    rocketType: String,
    modifier: Modifier = Modifier,
) {
    // Clamps before dividing, so 65 gives 0.65, 150 gives 1.0 and -5 gives 0.
    val pct = progress.coerceIn(0, 100) / 100f
    // Keyed on rocketType, so both color lists are rebuilt only when the type changes.
    val trackColors = remember(rocketType) { rocketTrackColors(rocketType) }
    val fillColors = remember(rocketType) { rocketFillColors(rocketType) }

    Box(
        modifier = modifier
            .height(6.dp)
            .clip(RoundedCornerShape(3.dp))
            .background(
                brush = Brush.verticalGradient(trackColors),
            ),
        contentAlignment = Alignment.TopStart,
    ) {
        // At zero progress the fill is not composed, so only the track shows.
        if (pct > 0f) {
            Box(
                modifier = Modifier
                    .fillMaxHeight()
                    .fillMaxWidth(fraction = pct)
                    .clip(RoundedCornerShape(3.dp))
                    .background(
                        brush = Brush.verticalGradient(fillColors),
                    ),
            )
        }
        // Composed last and sized to the parent, so the border draws over the fill's edges.
        Box(
            modifier = Modifier
                .matchParentSize()
                .border(width = 0.42.dp, color = BackgroundColor, shape = RoundedCornerShape(3.dp)),
        )
    }
}

/**
 * Vertical track gradient per type; matching is exact and case-sensitive, and any other string,
 * such as "small", gets the last pair.
 */
private fun rocketTrackColors(rocketType: String): List<Color> = when (rocketType) {
    "medium" -> listOf(
        Color(0xFF081F5B),
        Color(0xFF3C6DA4),
    )
    "heavy" -> listOf(
        Color(0xFF310756),
        Color(0xFF834F95),
    )
    "super" -> listOf(
        Color(0xFF330F03),
        Color(0xFF8F1C1C),
    )
    else -> listOf(
        Color(0xFF003C35),
        Color(0xFF3A7818),
    )
}

/**
 * Uses the same keys and fallback as rocketTrackColors, so a new type needs an entry in both
 * when-blocks to get a matching track and fill.
 */
private fun rocketFillColors(rocketType: String): List<Color> = when (rocketType) {
    "medium" -> listOf(
        Color(0xFF5B97F0),
        Color(0xFF278BDD),
    )
    "heavy" -> listOf(
        Color(0xFFBA75E3),
        Color(0xFFA15FE6),
    )
    "super" -> listOf(
        Color(0xFFEE7186),
        Color(0xFFE94334),
    )
    else -> listOf(
        Color(0xFF40B880),
        Color(0xFF2DAC70),
    )
}

@Composable
private fun RocketIcon(
    url: String,
    modifier: Modifier = Modifier,
) {
    // Detection runs once per url, not on every recomposition.
    val format = remember(key1 = url) { AnimationFormatDetector.detectAnimationFormat(url) }
    val isSvga = format == AnimationFormat.SVGA

    // Restarts only when url changes, so the warning is logged once per distinct url rather than
    // on each recomposition.
    LaunchedEffect(key1 = url) {
        // Formats that are neither SVGA nor unsupported are rendered through the Coil image branch
        val isCoilBranch = !isSvga && format != AnimationFormat.UNSUPPORTED
        if (isCoilBranch) {
            Timber.w(
                "[Rocket] 入口图标格式 " + format.toString() + " 走了 Coil 分支，" +
                    "Coil 解码不了该格式，图标区大概率空白（showPlaceholder=false）" +
                    "→ 需服务端改下发格式或客户端补该格式播放器",
            )
        }
    }

    // Only SVGA goes to the player; every other format, UNSUPPORTED included, goes to NormalImage
    // without a placeholder.
    if (isSvga) {
        SVGAPlayer(
            modifier = modifier,
            url = url,
            autoPlay = true,
            loops = 0,
        )
    } else {
        NormalImage(
            modifier = modifier,
            url = url,
            contentScale = ContentScale.Fit,
            showPlaceholder = false,
            onLoadingChanged = remember(key1 = url) {
                { _: Boolean -> }
            },
        )
    }
}

@Composable
private fun RocketWidgetSinglePreview() {
    Box(
        modifier = Modifier
            .background(Color(0xFF1A1A1A))
            .padding(16.dp),
        contentAlignment = Alignment.Companion.TopStart,
    ) {
        // Empty url means only the bar is drawn, here at 65% with the "super" palette.
        RocketWidget(rocket = RocketState("super", 65, ""))
    }
}

@Composable
private fun RocketWidgetLevelsPreview() {
    Column(
        modifier = Modifier
            .background(Color(0xFF1A1A1A))
            .padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(14.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // One widget per type, so every palette, including the fallback reached by "small", can be
        // compared side by side.
        listOf(
            "small" to 30,
            "medium" to 55,
            "heavy" to 80,
            "super" to 100,
        ).forEach { (type, progress) ->
            RocketWidget(rocket = RocketState(type, progress, ""))
        }
    }
}
