/*
 * Holds a red packet history user's avatar, id, nickname and code as Gson reads them from JSON.
 */
package com.dratera.biubiuclubchat.data.response.redpacket

import com.google.gson.annotations.SerializedName

/**
 * userId is read from either the "user_id" or the "id" key.
 */
data class RedPacketHistoryUserInfo(
    @SerializedName("headimgurl") val avatarUrl: String = "",
    @SerializedName("user_id", alternate = ["id"]) val userId: String = "",
    @SerializedName("nickname") val nickname: String = "",
    @SerializedName("user_code") val userCode: String = ""
)
