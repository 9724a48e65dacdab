package com.dratera.biubiuclubchat.data.response.stream

import com.google.gson.annotations.SerializedName

/**
 * 玩家排行数据
 *
 * 每个玩家包含用户信息和正在游玩的游戏信息
 */
data class PlayerRankingInfo(
    @SerializedName("user_info")
    val userInfo: PlayerUserInfo,

    @SerializedName("playing_game")
    val playingGame: PlayingGameInfo? = null
) {
    /**
     * 列表项唯一键（优先使用 user_id）
     */
    val listItemKey: String
        get() = userInfo.userId.ifBlank { "player_rank_${System.identityHashCode(this)}" }
}
