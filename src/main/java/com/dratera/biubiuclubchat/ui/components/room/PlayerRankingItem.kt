package com.dratera.biubiuclubchat.ui.components.room

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.paging.compose.LazyPagingItems
import com.dratera.biubiuclubchat.data.enum_.OnlineStatus
import com.dratera.biubiuclubchat.data.response.stream.PlayerRankingInfo
import ui.components.user.UserInfoCard

/**
 * 玩家排名数据项组件
 * 在直播间的玩家列表中显示
 */
class PlayerRankingItem(
    private val items: LazyPagingItems<PlayerRankingInfo>,
    private val onUserClick: (String) -> Unit
) {
    /**
     * 渲染单个玩家排名项
     */
    @Composable
    operator fun invoke(
        scope: LazyItemScope,
        index: Int
    ) {
        // Paging placeholders are null until their page loads, and the row stays blank meanwhile.
        val player = items[index] ?: return

        // userInfo is read without a safe call, so past the placeholder check every ranking entry
        // carries user data.
        val user = player.userInfo;

        showNobleBackgroundBox(
            isNoble = user.userNoble,
        ) {
            // The slot under the name shows the game the player is in rather than a coin amount. A
            // click still reports userId.
            UserInfoCard(
                avatarUrl = user.avatarUrl,
                gender = user.gender,
                onlineStatus = OnlineStatus.ONLINE,
                nickname = user.nickname,
                nobleLevel = user.userNoble?.badge,
                wealth = user.wealthLevel,
                charm = user.charmLevel,
                regionCode = user.region,
                id = user.userCode,

                onClick = {
                    onUserClick(user.userId)
                },
                content = {
                    showPlayingGameRow(
                        playGame = player.playingGame
                    )
                }
            )

        }
    }
}
