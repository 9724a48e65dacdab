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
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.paging.compose.LazyPagingItems
import app.ui.resources.safeStringResource
import com.dratera.biubiuclubchat.R
import com.dratera.biubiuclubchat.data.response.stream.RoomBlacklistItem
import ui.components.ButtonStyle
import ui.components.ComponentSize
import ui.components.CustomButton
import ui.components.user.UserInfoCard

internal class BlackListItemRow(
    private val items: LazyPagingItems<RoomBlacklistItem>,
    private val blockedIds: Set<Long>,
    private val currentTime: Int,
    private val onUnblockById: (Long) -> Unit,
    private val onUnblockUser: (UInt, String) -> Unit,
    private val muteState: State<Boolean?>,
) {
    @Composable
    fun LazyItemScope.Content(index: Int) {
        // A null item is a paging placeholder that has not loaded yet, so the row draws nothing
        // until the data arrives.
        val item = items[index] ?: return
        // Entries whose id is already in the set are not shown
        if (item.id in blockedIds) return
        // The remaining time is clamped at zero. For example, expire 1000 and currentTime 1060
        // give 0 rather than -60, so an expired entry shows no countdown.
        val remaining = (item.expire - currentTime).coerceAtLeast(0)
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .clickable {
                    // A click on the row unblocks by the entry id, while the button below unblocks
                    // by user id and nickname.
                    onUnblockById(item.id)
                }
                .padding(horizontal = 16.dp, vertical = 12.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            UserInfoCard(
                modifier = Modifier.weight(1f),
                gender = item.userInfo.gender,
                avatarUrl = item.userInfo.avatarUrl,
                nickname = item.userInfo.nickname,
                level = item.userInfo.level,
                userMuteState = isMuteSettingOn(muteState),
                squareShape = true,
                timeComposable = { BlackListTimeText(item, remaining).Content() }
            )
            Spacer(modifier = Modifier.width(12.dp))
            // The button and the row click are separate targets, so each one fires only its own
            // callback.
            CustomButton(
                text = safeStringResource(R.string.room_block_setting_unblock),
                onClick = { onUnblockUser(item.userInfo.userId, item.userInfo.nickname) },
                style = ButtonStyle.SECONDARY,
                size = ComponentSize.SMALL
            )
        }
    }
}
