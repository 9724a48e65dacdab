/*
 * Renders one entry of a paged player ranking. Each PlayerRankingInfo holds a user record plus the
 * game being played. The row shows that user's card inside a NobleBackgroundBox, with a
 * PlayingGameRow for the game as its second line.
 */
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
        // Placeholders for pages that are still loading come back as null and render nothing.
        val player = items[index] ?: return

        // The nested userInfo supplies every card field, while playingGame from the outer record
        // fills the second row.
        val user = player.userInfo;

        NobleBackgroundBox(
            info = user.userNoble,
        ) {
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
                    PlayingGameRow(
                        info = player.playingGame
                    )
                }
            )

        }
    }
}
