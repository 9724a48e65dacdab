package com.dratera.biubiuclubchat.data.request.game

import com.google.gson.annotations.SerializedName

/**
 * 获取游戏列表请求
 */
data class GameListRequest(
    @SerializedName("show_scene")
    val showScene: Int = 3
)
