/*
 * Renders one row of the paged muted-user list and the mute time left under the user's name.
 * MutedUserItem looks up an entry by index and skips it when it is null or its id is in
 * excludedIds. Otherwise it builds a clickable row with a user card and an unmute button, and
 * reading isMuteAllActive.value recomposes the card's highlight when that State changes.
 * MutedUserTimeText turns the seconds left into a seconds, minutes or hours-and-minutes label.
 */
package com.dratera.biubiuclubchat.ui.components.room

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.paging.compose.LazyPagingItems
import com.dratera.biubiuclubchat.R
import com.dratera.biubiuclubchat.data.response.stream.MutedUserItem
import ui.components.ButtonStyle
import ui.components.ComponentSize
import ui.components.CustomButton
import ui.components.user.UserInfoCard
import app.ui.resources.SafeStringUtils

/**
 * 禁言用户列表项
 * 取出 [index] 处的数据，id 在 [excludedIds] 中的用户不显示；
 * 使用 UserInfoCard 显示，点击整行或解禁按钮都可解禁
 */
@Composable
internal fun MutedUserItem(
    items: LazyPagingItems<MutedUserItem>,
    index: Int,
    excludedIds: Set<String>,
    currentTime: Int,
    onUnmuteClick: (String) -> Unit,
    onUnmuteWithNicknameClick: (String, String) -> Unit,
    isDisabled: Boolean,
    isMuteAllActive: State<Boolean>
) {
    // Indexing LazyPagingItems reports the access to Paging, which may start loading more pages,
    // and it yields null for an entry that is not loaded yet.
    val item = items[index]
    // A null entry, or an id listed in excludedIds, composes nothing for this index.
    if (item != null) {
        if (!excludedIds.contains(item.id)) {
            // 计算剩余时间（秒），不小于 0
            val remainingSeconds = (item.expire - currentTime).coerceAtLeast(0)

            // 整行可点击解禁
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable { onUnmuteClick(item.id) }
                    .padding(horizontal = 16.dp, vertical = 12.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // 使用 UserInfoCard 显示用户信息
                UserInfoCard(
                    modifier = Modifier.weight(1f),
                    avatarUrl = item.userInfo.avatarUrl,
                    nickname = item.userInfo.nickname,
                    levelConfig = item.userInfo.level,
                    // 底部信息显示禁言剩余时间
                    customSecondRow = {
                        MutedUserTimeText(item = item, remainingSeconds = remainingSeconds)
                    },
                    highlighted = isMuteAllActive.value)

                Spacer(modifier = Modifier.width(12.dp))

                // 解禁按钮，回调带上用户 id 与昵称
                CustomButton(
                    text = SafeStringUtils.safeStringResource(R.string.room_block_setting_unmute),
                    onClick = { onUnmuteWithNicknameClick(item.id, item.userInfo.nickname) },
                    style = ButtonStyle.SECONDARY,
                    size = ComponentSize.SMALL,
                    enabled = !isDisabled
                )
            }
        }
    }
}

/**
 * 显示禁言剩余时间映射文案
 */
@Composable
private fun MutedUserTimeText(item: MutedUserItem, remainingSeconds: Long) {
    // 将秒转换为分钟和小时
    val minutes = remainingSeconds / 60
    // Example: 3725 seconds gives minutes 62 and hours 1.
    val hours = minutes / 60

    // 根据剩余时间显示不同的格式
    val timeText = when {
        // Only values under 60 seconds reach this branch, since the caller clamps negatives to 0;
        // 45 seconds shows 45 in the seconds text.
        minutes <= 0 -> {
            // 不足1分钟，显示秒
            SafeStringUtils.safeStringResource(R.string.room_muted_remaining_seconds, remainingSeconds)
        }
        // From 60 up to 3599 seconds, the whole minutes are shown; for example, 600 seconds gives
        // 10, and leftover seconds are dropped.
        minutes < 60 -> {
            // 不足1小时，显示分钟
            SafeStringUtils.safeStringResource(R.string.room_muted_remaining_minutes, minutes)
        }
        else -> {
            // 1小时及以上，显示小时和分钟
            val remainingMinutes = minutes % 60
            // For 3725 seconds this passes hours 1 and remainingMinutes 2 (62 % 60); the seconds
            // part is dropped.
            SafeStringUtils.safeStringResource(R.string.room_muted_remaining, hours, remainingMinutes)
        }
    }

    // A single line with an ellipsis keeps a long localized label from wrapping inside the card's
    // second row.
    Text(
        text = timeText,
        fontSize = 11.sp,
        color = MaterialTheme.colorScheme.onSurfaceVariant,
        maxLines = 1,
        overflow = TextOverflow.Ellipsis
    )
}
