package com.dratera.biubiuclubchat.ui.components.room

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.LinkInteractionListener
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextLinkStyles
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withLink
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.resources.safeStringResource
import com.dratera.biubiuclubchat.R
import com.dratera.biubiuclubchat.data.model.PublicChatMessage
import com.dratera.biubiuclubchat.utils.formatWithGrouping
import ui.components.ItemContent.ImageContent
import ui.components.ItemContent.TextContent
import ui.components.RichText

// Part of the room chat list UI: composables for lucky-gift and live-star
// reward messages and a mention text line.

@Composable
private fun LiveStarRewardItem(reward: PublicChatMessage.LiveStarReward) {
    // Translucent black background
    val bgColor = Color(0x59000000)
    val contentColor = Color(0xFFFCBC1E)

    Box(
        modifier = Modifier.fillMaxWidth().padding(vertical = 2.dp),
        contentAlignment = Alignment.CenterStart
    ) {
        // Clipping comes before the background so the fill takes the rounded corners, and padding
        // comes after it so the text sits inside the filled area.
        RichText(
            modifier = Modifier
                .clip(RoundedCornerShape(8.dp))
                .background(bgColor)
                .padding(horizontal = 10.dp, vertical = 5.dp),
            text = reward.content,
            textColor = contentColor,
            fontSize = 15.sp,
            lineHeight = 20.sp
        )
    }
}

@Composable
private fun LuckyGiftRewardItem(reward: PublicChatMessage.LuckyGiftReward, isInside: Boolean = false) {
    // Translucent black background
    val bgColor = Color(0x59000000)
    val contentColor = Color(0xFFFCBC1E)

    // Format amount
    val amount = formatWithGrouping(reward.reward.amount)
    
    val chatThanksForTheLuckyGiftString = safeStringResource(
        R.string.room_public_chat_lucky_gift_reward
    )

    // Turn the positional format arguments into named placeholders for RichText:
    // %1$s -> nickname, %2$s -> amount, %3$s -> gift icon
    val template = chatThanksForTheLuckyGiftString
        .replace("%1\$s", "{nickname}")
        .replace("%2\$s", "{amount}")
        .replace("%3\$s", "{gift}")

    // The keys must match the placeholder names in the template above, or that placeholder gets no
    // asset. The amount gets an "x" prefix, so a grouped value such as 1,200 shows as "x1,200".
    val assetMap = mapOf(
        "nickname" to TextContent(reward.target.nickname, Color(0xFFBCEEFF)), // User name highlight
        "gift" to ImageContent(reward.gift.icon, 14.dp),
        "amount" to TextContent("x$amount", Color(0xFFBCEEFF))
    )

    Box(
        modifier = Modifier.fillMaxWidth().padding(vertical = 2.dp),
        contentAlignment = Alignment.CenterStart
    ) {
        // The content is rendered as given, with no asset mapping.
        RichText(
            modifier = Modifier
                .clip(RoundedCornerShape(8.dp))
                .background(bgColor)
                .padding(horizontal = 10.dp, vertical = 5.dp),
            text = template,
            assetMapping = assetMap,
            textColor = contentColor,
            fontSize = 15.sp,
            lineHeight = 20.sp
        )
    }
}

@Composable
private fun MentionText(
    nickname: String,
    receivedUserId: String,
    content: String,
    onUserClick: (String) -> Unit,
    modifier: Modifier = Modifier
) {
    val semLinkStyles = TextLinkStyles(
        SpanStyle(
            color = Color(0xFF6FDDCC), // Mention name color
            fontWeight = FontWeight.Bold
        )
    )

    // The same listener is reused across recompositions and is rebuilt only when the callback or
    // the target id changes, so the annotated string below does not get a new listener every time.
    val handleLinkClick = remember(onUserClick, receivedUserId) {
        object : LinkInteractionListener {
            /**
             * The tapped link is ignored, and any click reports receivedUserId, not the displayed
             * nickname.
             */
            override fun onClick(link: LinkAnnotation) {
                onUserClick(receivedUserId)
            }
        }
    }

    val text = buildAnnotatedString {
        // Add @Name (clickable)
        withLink(LinkAnnotation.Clickable("mention", semLinkStyles, handleLinkClick)) {
            // The trailing space is inside the link, so it separates the mention from the content
            // and is clickable along with the name.
            append("@$nickname ")
        }
        // Add Content (Pure white)
        withStyle(SpanStyle(color = Color.White)) {
            append(content)
        }
    }

    Text(
        text = text,
        modifier = modifier,
        fontSize = 15.sp,
        lineHeight = 20.sp
    )
}
