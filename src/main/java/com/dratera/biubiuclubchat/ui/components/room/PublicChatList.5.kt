package com.dratera.biubiuclubchat.ui.components.room

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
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
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.foundation.shape.RoundedCornerShape
import com.dratera.biubiuclubchat.R
import com.dratera.biubiuclubchat.data.model.PublicChatFilterType
import com.dratera.biubiuclubchat.data.model.PublicChatMessage
import com.dratera.biubiuclubchat.manager.UserInfoProvider
import app.ui.resources.safeStringResource
import ui.components.ItemContent
import ui.components.RichText

private val filterOptions = listOf(
    PublicChatFilterTab(type = PublicChatFilterType.ALL, labelRes = R.string.room_public_chat_filter_all),
    PublicChatFilterTab(type = PublicChatFilterType.ROOM, labelRes = R.string.room_public_chat_filter_room),
    PublicChatFilterTab(type = PublicChatFilterType.CHAT, labelRes = R.string.chat_title)
)

@Composable
private fun RoomWelcomeItem(welcome: PublicChatMessage.RoomWelcome) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 2.dp),
        contentAlignment = Alignment.CenterStart
    ) {
        Text(
            text = welcome.content,
            modifier = Modifier
                .clip(RoundedCornerShape(8.dp))
                .background(Color(0x59000000))
                .padding(horizontal = 10.dp, vertical = 5.dp),
            color = Color(0xFFFCBC1E),
            fontSize = 15.sp,
            lineHeight = 20.sp
        )
    }
}

@Composable
private fun SendGiftItem(
    gift: PublicChatMessage.SendGift,
    onMessageAction: (PublicChatIdentity, String) -> Unit,
    isEnabled: Boolean = false,
    userInfoProvider: UserInfoProvider
) {
    // Seeded from the message. The lookup below writes here, and the write recomposes the text.
    var target by remember { mutableStateOf(gift.target.nickname) }
    val targetUserId = gift.target.userId
    val targetImUserId = gift.target.imUserId
    // These keys restart the lookup when the message points at another receiver or brings a
    // different nickname.
    val initialTargetNick = gift.target.nickname
    // Look up the receiver's nickname only when the message did not carry one
    LaunchedEffect(targetUserId, targetImUserId, initialTargetNick) {
        // An empty nickname means "unknown"; once a name is set, whether from the message or an
        // earlier lookup, no lookup runs.
        if (target.isNotEmpty()) return@LaunchedEffect
        val info = userInfoProvider.getUserInfo(gift.target.userId, gift.target.imUserId)
        // A missing user or nickname leaves the name empty, so the sentence renders without a
        // receiver name rather than failing.
        target = info?.nickname.orEmpty()
    }

    UserMessageLayoutItem(
        user = gift.sender,
        onMessageAction = onMessageAction,
        isEnabled = isEnabled,
        userInfoProvider = userInfoProvider
    ) {
        Row(
            modifier = Modifier
                .clip(RoundedCornerShape(6.dp))
                .background(Color(0x4D161616))
                .padding(horizontal = 8.dp, vertical = 4.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            // Positional placeholders become named tokens so RichText can put an inline icon and
            // colored text at each spot. Translations may reorder %1$s to %3$s freely.
            RichText(
                text = safeStringResource(R.string.room_public_chat_send_gift)
                    .replace("%1\$s", "{gift}")
                    .replace("%2\$s", "{count}")
                    .replace("%3\$s", "{nickname}"),
                values = mapOf(
                    "gift" to ItemContent.ImageContent(
                        url = gift.gift.icon,
                        size = 20.dp
                    ),
                    "count" to ItemContent.TextContent(
                        text = "x${gift.gift.count}",
                        color = Color(0xFFFFD700)
                    ),
                    "nickname" to ItemContent.TextContent(
                        text = target,
                        color = Color(0xFFBCEEFF)
                    )
                ),
                fontSize = 15.sp,
                lineHeight = 20.sp,
                color = Color.White
            )
        }
    }
}
