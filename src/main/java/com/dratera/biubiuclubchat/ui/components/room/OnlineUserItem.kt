/*
 * Renders one row of a paged online-user list. It is built once with the paged OnlineUserInfo
 * items and a click callback, then invoked with each index from a lazy list item block. The row
 * has the same layout as the noble-user row: a UserInfoCard framed by NobleBackgroundBox, with the
 * user's exp shown as a coin amount.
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
import com.dratera.biubiuclubchat.data.response.stream.OnlineUserInfo
import ui.components.CurrencyDisplay
import ui.components.user.UserInfoCard

/**
 * 在线用户信息列表项组件
 */
class OnlineUserItem(
    private val items: LazyPagingItems<OnlineUserInfo>,
    private val onUserClick: (String) -> Unit
) {
    @Composable
    operator fun invoke(
        scope: androidx.compose.foundation.lazy.LazyItemScope,
        index: Int
    ) {
        // A null entry means the page holding this index is not loaded yet, so the call returns
        // early and emits nothing.
        val user = items[index] ?: return
        
        NobleBackgroundBox(
            info = user.userNoble,
        ) {
            // userNoble may be null, and then the noble title is null too. Avatar taps pass userId
            // up through onUserClick.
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
