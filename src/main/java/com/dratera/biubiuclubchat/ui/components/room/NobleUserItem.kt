/*
 * Renders one row of a paged noble-user list inside a lazy list. The instance is built once with
 * the paged items and a click callback, then invoked with each index from an item block. Each row
 * wraps a UserInfoCard in a NobleBackgroundBox fed with the user's noble data, and the card's
 * second row shows the user's exp as a coin amount.
 */
package com.dratera.biubiuclubchat.ui.components.room

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.paging.compose.LazyPagingItems
import app.ui.theme.getCustom
import com.dratera.biubiuclubchat.R
import com.dratera.biubiuclubchat.data.enum_.OnlineStatus
import com.dratera.biubiuclubchat.data.response.stream.NobleUserInfo
import ui.components.CurrencyDisplay
import ui.components.user.UserInfoCard

/**
 * 贵族用户列表项组件
 * 用于渲染贵族用户在直播间的信息卡片
 */
class NobleUserItem(
    private val items: LazyPagingItems<NobleUserInfo>,
    private val onUserClick: (String) -> Unit
) {
    /**
     * 渲染贵族用户列表项
     * @param scope LazyItemScope
     * @param index 项目索引
     */
    @Composable
    operator fun invoke(
        scope: androidx.compose.foundation.lazy.LazyItemScope,
        index: Int
    ) {
        // Indexing LazyPagingItems gives null for a placeholder whose page has not loaded yet, and
        // then nothing is drawn for this index.
        val user = items[index] ?: return

        NobleBackgroundBox(
            info = user.userNoble,
        ) {
            // Tapping the avatar passes the user's userId to onUserClick, and the status is always
            // ONLINE here rather than read from the user.
            UserInfoCard(
                avatarUrl = user.avatarUrl,
                status = OnlineStatus.ONLINE,
                nickname = user.nickname,
                nobleTitle = user.userNoble?.badge,
                levelConfig = user.wealthLevel,
                secondLevelConfig = user.charmLevel,
                regionConfig = user.region,
                userCode = user.userCode,

                onAvatarClick = {
                    onUserClick(user.userId)
                },
                customSecondRow = {
                    CurrencyDisplay(
                        amount = user.exp,
                        iconRes = R.mipmap.wallet_icon_coin,
                        iconSize = 16.dp,
                        textSize = 12.sp,
                        textColor = getCustom(MaterialTheme.colorScheme).currencyText,
                        fontWeight = FontWeight.Normal
                    )
                }
            )

        }


    }
}
