package com.dratera.biubiuclubchat.ui.components.room

import androidx.compose.foundation.Arrangement
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.resources.safeStringResource
import com.dratera.biubiuclubchat.R
import com.dratera.biubiuclubchat.data.model.PublicChatFilterType
import com.dratera.biubiuclubchat.data.model.PublicChatMessage
import com.dratera.biubiuclubchat.manager.UserInfoProvider
import ui.components.ItemContent
import ui.components.RichText

private val filterOptions = listOf(
    PublicChatFilterTab(PublicChatFilterType.ALL, R.string.room_public_chat_filter_all),
    PublicChatFilterTab(PublicChatFilterType.ROOM, R.string.room_public_chat_filter_room),
    PublicChatFilterTab(PublicChatFilterType.CHAT, R.string.chat_title)
)

@Composable
private fun OpenTreasureBoxItem(
    box: PublicChatMessage.OpenTreasureBox,
    onAction: (PublicChatMessage, PublicChatAction) -> Unit,
    highlight: Boolean = false,
    userInfoProvider: UserInfoProvider
) {
    val nicknameState = remember { mutableStateOf(box.target.nickname) }
    // Only look up the nickname when the message did not carry one
    LaunchedEffect(box.target.userId, box.target.imUserId, box.target.nickname) {
        if (readTextState(nicknameState).isEmpty()) {
            val userInfo = userInfoProvider.getUserInfo(box.target.userId, box.target.imUserId)
            // A missing user writes an empty string, so the nickname token renders empty.
            writeTextStateValue(nicknameState, userInfo?.nickname ?: "")
        }
    }

    UserMessageLayoutItem(box.sender, onAction, highlight, userInfoProvider) {
        Row(
            modifier =
                Modifier
                    .clip(RoundedCornerShape(6.dp))
                    .background(Color(0x4D161616))
                    .padding(horizontal = 8.dp, vertical = 4.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // This is rebuilt on every recomposition and reads nicknameState, so the text picks up
            // the nickname once the lookup writes it.
            val inlineContentMap = mutableMapOf<String, ItemContent>(
                "box" to ItemContent.ImageContent(box.box.icon, 14.dp),
                "boxCount" to ItemContent.TextContent("x${box.box.count}", Color(0xFFFFD700)),
                "nickname" to ItemContent.TextContent(readTextState(nicknameState), Color(0xFFBCEEFF))
            )
            // Keys are suffixed with the prize's list index, so they stay unique per prize and
            // line up with the tokens built for "prizes".
            inlineContentMap.putAll(box.prizes.flatMapIndexed { index, prizeInfo ->
                listOf(
                    "prize_icon_$index" to ItemContent.ImageContent(url = prizeInfo.icon, size = 14.dp),
                    "prize_count_$index" to ItemContent.TextContent("x${prizeInfo.count}", Color(0xFFFFD700))
                )
            })
            // Each prize expands to its own icon and count tokens, using the keys added just
            // above, separated by spaces. For two prizes this gives "{prize_icon_0}{prize_count_0}
            // {prize_icon_1}{prize_count_1}". With no prizes it is an empty string.
            inlineContentMap.put("prizes",
                ItemContent.TextContent(box.prizes.indices.joinToString(" ") {
                    "{prize_icon_$it}{prize_count_$it}"
                }))

            // The positional %1$s to %4$s arguments in the resource become named tokens that match
            // the map keys. This keeps the layout right when a translation reorders the arguments.
            RichText(
                text = safeStringResource(R.string.room_public_chat_open_box)
                    .replace("%1\$s", "{box}")
                    .replace("%2\$s", "{boxCount}")
                    .replace("%3\$s", "{nickname}")
                    .replace("%4\$s", "{prizes}"),
                inlineContents = inlineContentMap,
                fontSize = 15.sp,
                lineHeight = 20.sp,
                textColor = Color.White
            )
        }
    }
}

private fun MutableState<Boolean>.onDismissMenu() {
    setBooleanState(this, false)
}

@Composable
private fun PlatformAnnouncementItem(announcement: PublicChatMessage.PlatformAnnouncement) {
    // The full-width box with start alignment keeps the bubble at its text width, pinned to the
    // left.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 2.dp),
        contentAlignment = Alignment.CenterStart
    ) {
        Text(
            text = announcement.content,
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
