/*
 * Holds the user profile nested in RedPacketDetailInfo. Gson maps the headimgurl key to avatarUrl
 * and the other keys by their snake_case names.
 */
package com.dratera.biubiuclubchat.data.response.redpacket

import com.google.gson.annotations.SerializedName

data class RedPacketDetailUserInfo(
    @SerializedName("headimgurl")
    val avatarUrl: String,

    @SerializedName("user_id")
    val userId: String,

    @SerializedName("nickname")
    val nickname: String,

    @SerializedName("user_code")
    val userCode: String,
)
