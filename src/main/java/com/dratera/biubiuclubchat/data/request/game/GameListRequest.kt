package com.dratera.biubiuclubchat.data.request.game

import com.google.gson.annotations.SerializedName as c_2

/**
 * 获取游戏列表请求
 */
data class GameListRequest(
    @c_2("show_scene")
    val showScene: Int = 3
)
