package com.dratera.biubiuclubchat.ui.components.room

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.resources.SafeStringUtils
import com.dratera.biubiuclubchat.R
import com.dratera.biubiuclubchat.data.model.PublicChatMessage
import com.dratera.biubiuclubchat.manager.UserInfoProvider
import ui.components.HtmlText
import ui.components.ItemContent.TextContent
import ui.components.RichText

/**
 * 系统提示项
 */
@Composable
private fun TipItem(tip: PublicChatMessage.Tip) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 2.dp),
        contentAlignment = Alignment.CenterStart,
    ) {
        // The outer Box fills the width while this Row wraps its content, so the translucent
        // background (alpha 0x59, about 35% black) hugs the text at the start edge.
        Row(
            modifier =
                Modifier
                    .clip(RoundedCornerShape(8.dp))
                    .background(Color(0x59000000))
                    .padding(horizontal = 10.dp, vertical = 5.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            HtmlText(
                html = tip.content,
                color = Color.White,
                fontSize = 15.sp,
                lineHeight = 20.sp,
            )
        }
    }
}

/**
 * 用户进入房间项
 */
@Composable
private fun UserEnterRoomItem(
    room: PublicChatMessage.UserEnterRoom,
    onEnterRoom: ((PublicChatMessage.UserEnterRoom) -> Unit)? = null,
    welcomed: Boolean = false,
    userInfoProvider: UserInfoProvider? = null,
) {
    Box(
        modifier = Modifier.fillMaxWidth().padding(vertical = 2.dp),
        contentAlignment = Alignment.CenterStart,
    ) {
        Column(
            modifier =
                Modifier
                    .clip(RoundedCornerShape(8.dp))
                    .background(Color(0x59000000))
                    .padding(start = 10.dp, top = 5.dp, end = 6.dp, bottom = 5.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // The resource holds a positional %1$s. Swapping it for {nickname} lets RichText fill
            // that slot from the content map by key, so the nickname gets its own color. The
            // placeholder name must match the map key below.
            RichText(
                html = SafeStringUtils.safeStringResource(R.string.room_public_chat_enter_room).replace("%1\$s", "{nickname}"),
                content =
                    buildMap {
                        put("nickname", TextContent(room.target.nickname, Color(0xFFBCEEFF)))
                    },
                fontSize = 15.sp,
                lineHeight = 20.sp,
                color = Color.White,
            )
            // The welcome button appears only when a callback is supplied. Without one, the item
            // shows just the entry notice.
            if (onEnterRoom != null) {
                Spacer(Modifier.height(2.dp))
                // While welcomed is true, the label switches and the button is disabled. The click
                // hands back the same entry it was shown for.
                ChatActionButton(
                    emoji = "👋",
                    text = SafeStringUtils.safeStringResource(if (welcomed) R.string.room_public_chat_welcomed else R.string.room_public_chat_welcome),
                    enabled = !welcomed,
                    colors = listOf(Color(0xFF6FDDCC), Color(0xFF4FC3B0)),
                    onClick = { onEnterRoom(room) },
                )
            }
        }
    }
}
