/*
 * Draws one selectable payment-channel card: a rounded light-purple box with the channel logo
 * above its name. `isSelected` only toggles a 2dp purple border, and `isEnabled` only decides
 * whether the logo is drawn in grayscale. Taps go straight to `onClick` with no ripple.
 */
package ui.components.wallet

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.theme.BiuTheme
import com.dratera.biubiuclubchat.data.model.PayChannel
import ui.components.NormalImage

/**
 * 单个支付方式选项卡片。
 *
 * 视觉：圆角 12dp / 浅色底 / 选中时 2dp 描边 / 内边距 12dp /
 *       顶部 logo（高 48dp，aspectRatio 1.6153846）
 *       + 渠道名（10sp / Medium / 最多 1 行）。
 */
@Composable
fun PaymentMethodCard(
    modifier: Modifier = Modifier,
    channel: PayChannel,
    isSelected: Boolean = false,
    onClick: () -> Unit,
    isEnabled: Boolean = false,
) {
    // Fill colour, applied after the clip so it follows the 12dp rounded corners.
    val containerBrush = Color(0xFFF0E6FF)
    val selectedBorder = Color(0xFF9C27B0)
    val unselectedBorder = Color.Transparent
    // The transparent value is never drawn, because the border modifier is only added when
    // `isSelected` is true.
    val borderColor = if (isSelected) selectedBorder else unselectedBorder

    // Remembered so the same interaction source survives recompositions; with `indication = null`,
    // no press ripple is shown.
    val interactionSource = remember { MutableInteractionSource() }
    // Modifier order matters here. The clip comes before the background so the fill is rounded,
    // and the border comes after it so it draws on top. Padding comes last, so the whole card,
    // padding included, is the tap target.
    Box(
        contentAlignment = Alignment.Center,
        modifier = modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(12.dp))
            .background(containerBrush)
            .then(if (isSelected) Modifier.border(2.dp, borderColor, RoundedCornerShape(12.dp)) else Modifier)
            .clickable(interactionSource = interactionSource, indication = null, onClick = onClick)
            .padding(12.dp),
    ) {
        // Zero spacing keeps the name directly under the logo. The logo is 48dp high, so at ratio
        // 1.6153846 its width is about 77.5dp.
        Column(
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.spacedBy(0.dp),
            modifier = Modifier.fillMaxWidth(),
        ) {
            // 渠道 logo（限高 48 dp）
            NormalImage(
                model = channel.icon,
                contentDescription = channel.name,
                modifier = Modifier
                    .height(48.dp)
                    .aspectRatio(1.6153846153846154f),
                contentScale = ContentScale.FillHeight,
                grayscale = !isEnabled,
            )

            // 渠道名
            Text(
                text = channel.name,
                color = Color(0xFF9C27B0),
                fontSize = 10.sp,
                fontWeight = FontWeight.Medium,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
            )
        }
    }
}

/**
 * The preview wraps empty theme content, so it renders no card.
 */
@Composable
private fun PaymentMethodCardPreview() = BiuTheme {}
