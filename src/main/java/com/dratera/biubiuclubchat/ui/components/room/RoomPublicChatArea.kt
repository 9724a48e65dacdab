/*
 * Wraps PublicChatList as the room's public chat area, forwarding the modifier and the load-more
 * and user-click callbacks with the list's fourth argument fixed to true; a private preview
 * renders it in BiuTheme at a fixed size.
 */
package com.dratera.biubiuclubchat.ui.components.room

import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.ui.theme.BiuTheme
import com.dratera.biubiuclubchat.data.model.PublicChatMessage

/**
 * 公聊消息区
 */
@Composable
fun RoomPublicChatArea(
    modifier: Modifier = Modifier,
    onLoadMore: () -> Unit = {},
    onUserClick: (String, String) -> Unit = { _, _ -> },
) {
    // Arguments are positional, so their order must match PublicChatList's parameter order.
    PublicChatList(
        modifier,
        onUserClick,
        onLoadMore,
        true,
    )
}

@Composable
private fun RoomPublicChatAreaPreview() {
    val messages = listOf(
        PublicChatMessage.PlatformAnnouncement(
            id = "1",
            content = "欢迎来到示例社区，请遵守平台规则",
        ),
        PublicChatMessage.RoomWelcome(
            id = "2",
            content = "欢迎来到我的直播间~",
        ),
    )
    BiuTheme {
        RoomPublicChatArea(
            modifier = Modifier.size(375.dp, 140.dp),
        )
    }
}
