/*
 * Draws one tappable card for a point-to-coin exchange option. The card stacks the item image, the
 * exchange amount and its point price in a centered column. The caller owns the selected and
 * enabled state; the card only shows them, with a purple border and half opacity, and reports taps
 * through onClick. A preview renders prepared content inside the app theme.
 */
package ui.components.agent

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.resources.safeStringResource
import app.ui.theme.BiuTheme
import com.dratera.biubiuclubchat.R
import com.dratera.biubiuclubchat.data.response.agent.PointToCoinListItemResponse
import ui.components.CurrencyDisplay
import ui.components.FormattedNumber
import ui.components.NormalImage

@Composable
fun ExchangeItemCard(
    modifier: Modifier = Modifier,
    item: PointToCoinListItemResponse,
    selected: Boolean = false,
    enabled: Boolean = true,
    onClick: () -> Unit
) {
    // Disabled cards fade to half opacity. For example, enabled = false gives 0.5f, which is
    // applied to the whole card below.
    val contentAlpha = if (enabled) 1f else 0.5f
    // Remembered so the same interaction source survives recomposition. It is passed to clickable
    // with a null indication, so taps show no ripple.
    val interactionSource = remember { MutableInteractionSource() }

    // Modifier order matters here. Clip comes before background, so the fill follows the rounded
    // corners. The border is added after the fill, so it draws on top. Alpha follows the border,
    // so a disabled card fades its border too. Padding comes after clickable, so the padded area
    // still accepts taps.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(12.dp))
            .background(Color(0xFFF0E6FF))
            .then(
                if (selected) {
                    // The selected state adds a 2dp purple outline with the same 12dp corner
                    // radius as the clip, so the outline lines up with the card edge.
                    Modifier.border(2.dp, Color(0xFF9C27B0), RoundedCornerShape(12.dp))
                } else {
                    // Unselected cards add an empty Modifier, which leaves the chain unchanged.
                    Modifier
                }
            )
            .alpha(contentAlpha)
            .clickable(
                interactionSource = interactionSource,
                indication = null,
                enabled = enabled,
                onClick = onClick
            )
            .padding(12.dp),
        contentAlignment = Alignment.Center
    ) {
        // Children sit 8dp apart and are centered horizontally, while the Box also centers the
        // column as a whole.
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.spacedBy(8.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Item image / 积分项图标
            NormalImage(
                model = item.img,
                modifier = Modifier.size(48.dp),
                contentScale = ContentScale.Fit,
                contentDescription = safeStringResource(R.string.agent_exchange_item_icon)
            )
            
            // Exchange amount with number formatting / 兑换数额（支持数字格式化）
            FormattedNumber(
                value = item.exchangeAmount,
                fontSize = 16.sp,
                color = Color(0xFF9C27B0),
                fontWeight = FontWeight.Bold,
                useGrouping = true
            )
            
            // Price with point icon / 价格（带积分图标）
            CurrencyDisplay(
                value = item.price,
                modifier = Modifier
                    .clip(RoundedCornerShape(12.dp))
                    .background(Color.White)
                    .padding(horizontal = 8.dp, vertical = 4.dp),
                iconRes = R.mipmap.wallet_icon_point,
                iconSize = 14.dp,
                textSize = 14.sp,
                textColor = Color(0xFF9C27B0),
                fontWeight = FontWeight.Normal,
                spacing = 4.dp,
                showDecimals = true
            )
        }
    }
}

/**
 * Design-time preview only. The content lambda comes from ExchangeItemCardPreviews and is wrapped
 * in BiuTheme, so colors and typography match the app.
 */
@Preview(showBackground = true)
@Composable
fun ExchangeItemCardPreview() {
    BiuTheme(content = ExchangeItemCardPreviews.exchangeItemCardContent)
}
