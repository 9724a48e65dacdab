package com.dratera.biubiuclubchat.data.response.stream

import com.google.gson.annotations.SerializedName

/**
 * 玩家正在游玩的游戏信息
 */
data class PlayingGameInfo(
    @SerializedName("game_id")
    val gameId: String = "",

    @SerializedName("game_name")
    val gameName: String = "",

    @SerializedName("total_bet")
    val totalBet: Long = 0
)
