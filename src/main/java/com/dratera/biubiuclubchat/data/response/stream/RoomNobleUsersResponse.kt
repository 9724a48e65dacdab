/*
 * Gson target for a room's nobles: the noble_num count and the entry list, each defaulted when
 * missing.
 */
package com.dratera.biubiuclubchat.data.response.stream

import com.google.gson.annotations.SerializedName

data class RoomNobleUsersResponse(
    // 贵族人数
    @SerializedName("noble_num")
    val nobleNum: Int = 0,
    @SerializedName("data")
    val data: List<NobleUserInfo> = emptyList()
)
