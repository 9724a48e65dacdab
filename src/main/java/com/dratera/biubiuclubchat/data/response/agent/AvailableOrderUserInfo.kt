package com.dratera.biubiuclubchat.data.response.agent

import com.google.gson.annotations.SerializedName as c_2

/**
 * Read from "user_info"; the order's field is nullable, so callers must handle null.
 */
data class AvailableOrderUserInfo(
    @field:c_2("id") val id: Int,
    @field:c_2("user_code") val userCode: String,
    @field:c_2("nickname") val nickname: String,
    @field:c_2("headimgurl") val headImgUrl: String
)
