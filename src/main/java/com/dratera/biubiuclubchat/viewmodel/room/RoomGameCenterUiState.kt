/*
 * Describes the room game center screen as two game lists plus a loading flag.
 */
package com.dratera.biubiuclubchat.viewmodel.room

import com.dratera.biubiuclubchat.data.response.game.GameItem

/**
 * 房间游戏中心 UI 状态。
 *
 * - [popularGames]: 热门榜单
 * - [moreGames]: 精彩兜玩
 */
data class RoomGameCenterUiState(
    val isLoading: Boolean = true,
    val popularGames: List<GameItem> = emptyList(),
    val moreGames: List<GameItem> = emptyList(),
) {
    /**
     * Because isLoading starts true, the initial state never counts as empty.
     */
    val isEmptyState: Boolean
        get() = popularGames.isEmpty() && moreGames.isEmpty() && !isLoading
}
