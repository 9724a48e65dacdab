/*
 * Draws a looping shower of coin images. A fixed set of random particles is made once, and one
 * Animatable sweeps 0 to 1 every 1800 ms. On each frame, every coin's phase-shifted time goes to
 * drawCoin, which places, rotates and fades the bitmap along a parabola.
 */
package ui.components.gift

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithCache
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.withTransform
import androidx.compose.ui.res.imageResource
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize
import com.dratera.biubiuclubchat.R
import kotlin.random.Random

/**
 * 金币下落背景（mipmap/wallet_icon_coin）
 */
@Composable
fun FallingCoins(
    modifier: Modifier = Modifier,
    count: Int = 12,
) {
    val coinBitmap = ImageBitmap.imageResource(R.mipmap.wallet_icon_coin)
    // Positions are fractions of the canvas, and each coin starts in the middle 40–60% of the
    // width. Phase i/count staggers the coins evenly: with 12 coins, coin 3 starts about a quarter
    // of the way through the cycle.
    val coins = remember {
        List(count) {
            CoinParticle(
                startX = 0.4f + Random.Default.nextFloat() * 0.2f,
                velocityX = (Random.Default.nextFloat() - 0.5f) * 1.2f,
                velocityY = -(1.6f + Random.Default.nextFloat() * 1.0f),
                sizeFraction = 0.25f + Random.Default.nextFloat() * 0.45f,
                rotationSpeed = (Random.Default.nextFloat() - 0.5f) * 400f,
                alpha = 0.5f + Random.Default.nextFloat() * 0.5f,
                phase = it.toFloat() / count + Random.Default.nextFloat() * 0.05f,
            )
        }
    }
    val progress = remember { Animatable(0f) }

    // Keyed on Unit, so the animation starts once and restarts from 0 at the end of each cycle.
    LaunchedEffect(Unit) {
        progress.animateTo(
            targetValue = 1f,
            animationSpec = infiniteRepeatable(
                animation = tween(1800, easing = LinearEasing),
                repeatMode = RepeatMode.Restart,
            ),
        )
    }

    Spacer(
        modifier = modifier
            .fillMaxWidth()
            .drawWithCache {
                val w = size.width
                val h = size.height
                // Reading progress.value here redraws each frame without recomposing. (phase + t)
                // % 1 × 1.8 gives each coin a local time in [0, 1.8).
                onDrawBehind {
                    val t = progress.value
                    coins.forEach { coin ->
                        drawCoin(coinBitmap, coin, (coin.phase + t) % 1f * 1.8f, w, h)
                    }
                }
            },
    )
}

private data class CoinParticle(
    val startX: Float,
    val velocityX: Float,
    val velocityY: Float,
    val sizeFraction: Float,
    val rotationSpeed: Float,
    val alpha: Float,
    val phase: Float,
)

private fun DrawScope.drawCoin(
    image: ImageBitmap,
    coin: CoinParticle,
    t: Float,
    width: Float,
    height: Float,
) {
    val x = coin.startX + coin.velocityX * t
    /**
     * y starts at the bottom edge (1), rises, then is pulled back by 1.75·t². With velocityY = -2,
     * the peak is at t≈0.57, y≈0.43.
     */
    val y = 1f + coin.velocityY * t + 1.75f * t * t
    /**
     * Coins far off-canvas are skipped, which hides each coin for the tail of its cycle.
     */
    if (y > 1.2f || y < -0.3f) return
    if (x < -0.2f || x > 1.2f) return

    /**
     * Size is a fraction of the bitmap's own width, not the canvas, and is drawn square.
     */
    val sizePx = (image.width * coin.sizeFraction).toInt()
    val px = x * width
    val py = y * height
    val rotation = coin.rotationSpeed * t
    /**
     * Alpha fades linearly to zero over the last 30% of the cycle. At t=1.53, t/1.8=0.85, so alpha
     * is halved.
     */
    val coinAlpha = if (t / 1.8f > 0.7f) {
        coin.alpha * (1f - (t / 1.8f - 0.7f) / 0.3f)
    } else {
        coin.alpha
    }

    withTransform(
        {
            // The translate puts the coin's centre at (px, py), and the rotation turns it about
            // that centre.
            translate(px - sizePx / 2f, py - sizePx / 2f)
            rotate(rotation, pivot = Offset(sizePx / 2f, sizePx / 2f))
        },
    ) {
        drawImage(
            image = image,
            srcOffset = IntOffset.Zero,
            srcSize = IntSize(image.width, image.height),
            dstOffset = IntOffset.Zero,
            dstSize = IntSize(sizePx, sizePx),
            alpha = coinAlpha.coerceIn(0f, 1f),
        )
    }
}
