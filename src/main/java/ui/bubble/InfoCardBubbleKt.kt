/*
 * Renders an instant-message info card as a fixed 200dp wide white rounded card whose sections
 * appear only when the card carries data for them: a cropped banner image, a bold title, grey HTML
 * body text, and for text cards with a jump target a green call-to-action row with an arrow. The
 * whole card reacts to taps only when it has a jump target, and the caller's onJumpClick decides
 * what a tap does.
 */
package ui.bubble

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.resources.safeStringResource
import com.dratera.biubiuclubchat.R
import com.dratera.biubiuclubchat.data.model.im.IMMessageContent
import com.dratera.biubiuclubchat.data.model.im.InfoCardText
import timber.log.Timber
import ui.components.HtmlText
import ui.components.NormalImage

/**
 * Each section is chosen from card flags and blank checks, so a card with no image, blank title
 * and blank text still draws an empty padded white box.
 */
@Composable
fun InfoCardBubble(
    card: IMMessageContent.InfoCard,
    onJumpClick: () -> Unit = {}
) {
    // Keyed on card, so the debug line is written when the bubble first enters composition and
    // again only when a different card value arrives, not on every recomposition.
    LaunchedEffect(card) {
        Timber.tag("InfoCard").d(
            "渲染 InfoCard: hasImage=${card.hasImage}, hasJump=${card.hasJump}, action=${card.action}"
        )
    }
    Column(
        modifier = Modifier
            .width(200.dp)
            .clip(RoundedCornerShape(12.dp))
            .background(Color.White)
            .then(if (card.hasJump) Modifier.clickable(onClick = onJumpClick) else Modifier),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        if (card.hasImage) {
            // With the 200dp width and a 3.43 ratio the banner is about 58dp tall; Crop fills that
            // box and trims whatever overflows.
            NormalImage(
                model = card.image,
                contentDescription = "InfoCard image",
                modifier = Modifier
                    .fillMaxWidth()
                    .aspectRatio(3.43f),
                contentScale = ContentScale.Crop
            )
        }

        Column(
            modifier = Modifier.padding(8.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            if (card.title.isNotBlank()) {
                Text(
                    text = card.title,
                    color = Color(0xFF333333),
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Bold,
                    lineHeight = 18.sp
                )
            }
            // The 4dp gap is drawn only between two present blocks, so a lone title or lone text
            // has no stray spacing.
            if (card.title.isNotBlank() && card.text.isNotBlank()) {
                Spacer(modifier = Modifier.height(4.dp))
            }
            if (card.text.isNotBlank()) {
                // The body goes through InfoCardText.normalizeIcons before HTML rendering, so icon
                // markup is handled there rather than by HtmlText.
                HtmlText(
                    html = InfoCardText.normalizeIcons(card.text),
                    color = Color(0xFF999999),
                    fontSize = 12.sp,
                    lineHeight = 16.sp
                )
            }
            // Other actions with a jump target keep the tappable card but show no call-to-action
            // row.
            if (card.action == "TEXT_CARD" && card.hasJump) {
                Spacer(modifier = Modifier.height(8.dp))
                Row(
                    modifier = Modifier,
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // weight with fill = false lets the label take at most the space left beside
                    // the icon without stretching, so the arrow stays visible next to a long
                    // label.
                    Text(
                        text = safeStringResource(R.string.chat_info_card_view_now),
                        color = Color(0xFF4CAF50),
                        fontSize = 12.sp,
                        modifier = Modifier.weight(1f, fill = false),
                        lineHeight = 16.sp
                    )
                    Spacer(modifier = Modifier.width(4.dp))
                    // Mirror the arrow horizontally for right-to-left layouts
                    Icon(
                        painter = painterResource(R.drawable.icon_arrow_right),
                        contentDescription = null,
                        modifier = Modifier
                            .size(12.dp)
                            .scale(scaleX = if (LocalLayoutDirection.current == LayoutDirection.Rtl) -1f else 1f, scaleY = 1f),
                        tint = Color(0xFF4CAF50)
                    )
                }
            }
        }
    }
}
