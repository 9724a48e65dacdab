package com.dratera.biubiuclubchat.data.request.game

import com.google.gson.annotations.SerializedName as c_2

/**
 * 获取游戏配置
 */
data class GameConfigRequest(
    @c_2("api_config_channel")
    val apiConfigChannel: Int
)
