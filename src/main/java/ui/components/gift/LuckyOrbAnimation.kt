/*
 * Plays a one-shot SVGA orb animation in a 303 by 292 dp box and overlays a "WIN … TIMES" badge
 * showing the orb's multiple. A LaunchedEffect drives the badge on a fixed timeline: it appears
 * after 533 ms, fades in over 150 ms while springing from 0.8 to full scale, holds for 1067 ms,
 * then fades out and is removed. Completion is reported through onComplete only when the SVGA
 * player ends, independent of the badge timing.
 */
package ui.components.gift

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.FastOutLinearInEasing
import androidx.compose.animation.core.spring
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.dratera.biubiuclubchat.R
import com.dratera.biubiuclubchat.viewmodel.gift.GiftEvent
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import ui.components.ListEntry
import ui.components.NormalImage
import ui.components.SVGAPlayer

@Composable
fun LuckyOrbAnimation(orb: GiftEvent.LuckyOrb, onComplete: () -> Unit) {
    // Rebuilt when avatarUrl or amount changes, although amount is not read inside; a blank avatar
    // URL yields an empty list.
    val allImageItems = remember(orb.avatarUrl, orb.amount) {
        buildList {
            if (orb.avatarUrl.isNotBlank()) add(ListEntry.Image2("avatar", orb.avatarUrl, true))
        }
    }
    // Shared between the timed effect below, which writes it, and the badge condition, which reads
    // it.
    var showWinText by remember { mutableStateOf(false) }
    val alphaAnim = remember { Animatable(0f) }
    val scaleAnim = remember { Animatable(0.8f) }

    // Keyed on orb.id, so a new orb cancels any running sequence and starts the timeline again
    // from the 533 ms delay.
    LaunchedEffect(orb.id) {
        delay(533L)
        showWinText = true
        
        // Both animations are launched as child coroutines so they run together, and the 1067 ms
        // hold starts at once instead of waiting for the spring to settle.
        launch { alphaAnim.animateTo(1f, tween(150, easing = FastOutLinearInEasing)) }
        launch {
            scaleAnim.animateTo(
                1f, spring(
                    dampingRatio = 0.5f,
                    stiffness = 1500f
                )
            )
        }
        
        delay(1067L)
        // animateTo suspends until the fade finishes, so the badge is removed only once it is
        // invisible; the whole sequence lasts about 533 + 1067 + 150 = 1750 ms.
        alphaAnim.animateTo(0f, tween(150, easing = FastOutLinearInEasing))
        showWinText = false
    }

    Box(
        modifier = Modifier
            .width(303.dp)
            .height(292.dp),
        contentAlignment = Alignment.TopCenter
    ) {
        SVGAPlayer(
            modifier = Modifier.fillMaxSize(),
            asset = orb.avatarFrame,
            autoPlay = true,
            loops = 1,
            onEnd = onComplete,
            dynamicItems = allImageItems.ifEmpty { null }
        )

        // The badge needs both the timed flag and a non-blank multiple; with a blank multiple only
        // the orb animation plays.
        if (showWinText && orb.multiple.isNotBlank()) {
            Row(
                modifier = Modifier
                    .padding(top = 174.dp)
                    .graphicsLayer {
                        // Animation values are read inside the graphicsLayer block, so each frame
                        // updates the layer without recomposing the Row.
                        alpha = alphaAnim.value
                        scaleX = scaleAnim.value
                        scaleY = scaleAnim.value
                    }
                    .height(29.dp)
                    .clip(RoundedCornerShape(29.dp))
                    .background(Color(0x75371D06))
                    .padding(horizontal = 4.dp),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start
            ) {

                // One gradient is shared by both text pieces so they match.
                val brush = Brush.verticalGradient(
                    listOf(
                        Color(0xFFFFFAC6),
                        Color(0xFFFDFDFD),
                        Color(0xFFFFED89),
                        Color(0xFFC3811D),

                        )
                )
                Text(
                    "WIN ", style = TextStyle(
                        brush = brush,
                        fontSize = 20.sp,
                        fontWeight = FontWeight.Bold,
                        fontStyle = FontStyle.Italic,
                        lineHeight = 20.sp
                    )
                )
                NormalImage(
                    modifier = Modifier.size(22.dp),
                    R.mipmap.wallet_icon_coin,
                    contentScale = ContentScale.Fit,
                    crossfade = false
                )
                Spacer(Modifier.width(4.dp))
                // For a multiple of "5" this reads "5 TIMES" after the coin icon.
                Text(
                    text = "${orb.multiple} TIMES",
                    style = TextStyle(
                        brush = brush,
                        fontSize = 20.sp,
                        fontWeight = FontWeight.Bold,
                        fontStyle = FontStyle.Italic,
                        lineHeight = 20.sp
                    )
                )
            }
        }
    }
}
