/*
 * Gson target for a user in a room: ids, code, avatar, nickname and IM id, plus master and admin
 * flags.
 */
package com.dratera.biubiuclubchat.data.response.stream

import com.google.gson.annotations.SerializedName

data class RoomUserInfo(
    // 用户id
    @SerializedName("user_id")
    val userId: String = "",
    @SerializedName("user_code")
    val userCode: String = "",
    // 头像
    @SerializedName("headimgurl")
    val avatarUrl: String = "",
    @SerializedName("nickname")
    val nickname: String = "",
    // im id
    @SerializedName("im_user_id")
    val imUserId: String = "",
    @SerializedName("is_master")
    val isMaster: Boolean = false,
    // 是否管理员
    @SerializedName("is_admin")
    val isAdmin: Boolean = false
)
