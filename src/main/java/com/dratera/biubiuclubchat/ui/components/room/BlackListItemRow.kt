package com.dratera.biubiuclubchat.ui.components.room

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.ui.resources.safeStringResource
import com.dratera.biubiuclubchat.R
import com.dratera.biubiuclubchat.data.response.stream.RoomBlacklistItem
import ui.components.ButtonStyle
import ui.components.ComponentSize
import ui.components.CustomButton
import ui.components.user.UserInfoCard

/**
 * One row of the room blacklist: the user card with the entry's time and an unblock button. An
 * entry whose id is in removedBlockIds, or a paging placeholder (null), draws nothing.
 */
@Composable
internal fun LazyItemScope.BlackListItemRow(
    item: RoomBlacklistItem?,
    removedBlockIds: Set<String>,
    elapsedTime: Int,
    isScrolling: Boolean,
    onUserClick: (String) -> Unit,
    onUnblock: (userId: String, username: String) -> Unit,
) {
    if (item == null) return
    // Entries whose id is already in the set are not shown
    if (item.id in removedBlockIds) return
    // The remaining time is clamped at zero. For example, expire 1000 and elapsedTime 1060
    // give 0 rather than -60, so an expired entry shows no countdown.
    val remaining = (item.expire - elapsedTime).coerceAtLeast(0)
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable {
                // A click on the row opens the user, while the button below unblocks by user
                // id and nickname.
                onUserClick(item.userInfo.userId)
            }
            .padding(horizontal = 16.dp, vertical = 12.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        UserInfoCard(
            modifier = Modifier.weight(1f),
            avatarUrl = item.userInfo.avatarUrl,
            nickname = item.userInfo.nickname,
            levelConfig = item.userInfo.level,
            nicknameMarquee = !isScrolling,
            customSecondRow = { BlackListTimeText(item, remaining).Content() }
        )
        Spacer(modifier = Modifier.width(12.dp))
        // The button and the row click are separate targets, so each one fires only its own
        // callback.
        CustomButton(
            text = safeStringResource(R.string.room_block_setting_unblock),
            onClick = { onUnblock(item.userInfo.userId, item.userInfo.nickname) },
            style = ButtonStyle.SECONDARY,
            size = ComponentSize.SMALL
        )
    }
}
