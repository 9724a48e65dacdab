package com.dratera.biubiuclubchat.data.request.game

import com.google.gson.annotations.SerializedName

/**
 * 获取游戏配置
 */
data class GameConfigRequest(
    @SerializedName("api_config_channel")
    val apiConfigChannel: Int
)
