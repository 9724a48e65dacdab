package com.dratera.biubiuclubchat.data.response.stream

import com.google.gson.annotations.SerializedName as c_2

/**
 * All fields have defaults, so absent values read as empty strings or 0.
 */
data class MasterInfoResponse(
    @c_2("id")
    val userId: String = "",
    @c_2("headimgurl")
    val avatarUrl: String = "",
    @c_2("nickname")
    val nickname: String = "",
    @c_2("is_follow")
    val isFollow: Int = 0,
)
