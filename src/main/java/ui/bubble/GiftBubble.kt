/*
 * Draws a gift notification card with a 56dp gift image and a count badge, a localized sentence
 * naming the gift and its recipient, and, only for a positive amount, a currency figure. The
 * sentence comes from a string resource whose positional arguments are rewritten into named
 * placeholders. RichText then receives the gift name and the nickname as separately coloured
 * pieces. Everything sits in one Box, so the currency display is aligned over the row's area
 * instead of being laid out after it.
 */
package ui.bubble

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.dratera.biubiuclubchat.R
import app.ui.resources.safeStringResource
import ui.components.ItemContent
import ui.components.NormalImage
import ui.components.RichText
import ui.components.CurrencyDisplay

/**
 * The amount defaults to 0, which hides the currency display. The count is shown exactly as given,
 * so 0 appears as "x0".
 */
@Composable
fun GiftBubble(
    giftName: String,
    giftIcon: String,
    count: Int,
    targetNickname: String,
    amount: Int = 0
) {
    Box(
        modifier = Modifier
            .width(220.dp)
            .background(Color.White, RoundedCornerShape(12.dp))
            .padding(12.dp),
        contentAlignment = Alignment.TopStart
    ) {
        // The row fills the card width, so the weighted text gets whatever remains after the icon
        // and the spacer. That is 220 − 2×12 padding − 56 − 8 = 132dp.
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // 礼物图标
            Box(
                modifier = Modifier.size(56.dp),
                contentAlignment = Alignment.TopStart
            ) {
                // The image fills the whole 56dp square. The badge that follows is drawn over it
                // because later Box children sit on top.
                NormalImage(
                    Modifier.fillMaxSize(),
                    giftIcon,
                    null
                )
                // The badge is pinned to the icon's bottom-right corner, so a count of 3 shows
                // "x3" there. The translucent white backing keeps it readable over the image, and
                // a line height equal to the font size keeps the badge tight.
                Text(
                    text = "x$count",
                    color = Color(0xFFFF5722),
                    fontSize = 10.sp,
                    fontWeight = FontWeight.Bold,
                    lineHeight = 10.sp,
                    modifier = Modifier
                        .align(Alignment.BottomEnd)
                        .background(Color.White.copy(alpha = 0.8f), RoundedCornerShape(4.dp))
                        .padding(horizontal = 2.dp)
                )
            }
            Spacer(modifier = Modifier.width(8.dp))
            // 将格式占位符替换为富文本使用的命名占位符
            val messageTemplate = safeStringResource(R.string.gift_message_sent)
                .replace("%1\$s", "{giftName}")
                .replace("%2\$s", "{nickname}")
            // The map keys must match the names inserted into messageTemplate. If a translation
            // lacks %1$s or %2$s, the template has no {giftName} or {nickname} for that value to
            // fill.
            RichText(
                Modifier.weight(1f),
                messageTemplate,
                mapOf(
                    "giftName" to ItemContent.TextContent(
                        text = giftName,
                        color = Color(0xFFFF5722)
                    ),
                    "nickname" to ItemContent.TextContent(
                        text = targetNickname,
                        color = Color(0xFF4FA5F3)
                    )
                ),
                fontSize = 12.sp,
                lineHeight = 12.sp,
                color = Color(0xFF333333)
            )
        }
        // Zero, which is the default, and negative amounts skip the currency line.
        if (amount > 0) {
            // Aligning it BottomEnd inside the Box places it within the area the Row already
            // occupies. The card's height therefore still comes from the Row.
            CurrencyDisplay(
                amount = amount,
                modifier = Modifier.align(Alignment.BottomEnd),
                iconRes = R.mipmap.wallet_icon_point,
                iconSize = 12.dp,
                fontSize = 12.sp,
                textColor = Color(0xFF999999),
                fontWeight = FontWeight.Normal
            )
        }
    }
}
