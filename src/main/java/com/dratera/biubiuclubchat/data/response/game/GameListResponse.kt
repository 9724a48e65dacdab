/*
 * Carries the main and recommended game lists, each empty when its JSON key is absent.
 */
package com.dratera.biubiuclubchat.data.response.game

import com.google.gson.annotations.SerializedName

data class GameListResponse(
    @SerializedName("list") val list: List<GameItem> = emptyList(),
    @SerializedName("recommend_list") val recommendList: List<GameItem> = emptyList()
)
