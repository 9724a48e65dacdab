/*
 * Gson model of a user profile; since every field has a default, a missing key leaves an empty
 * string, or zero for is_follow.
 */
package com.dratera.biubiuclubchat.data.response.stream

import com.google.gson.annotations.SerializedName

data class MasterInfoResponse(
    @SerializedName("id")
    val userId: String = "",
    @SerializedName("headimgurl")
    val avatarUrl: String = "",
    @SerializedName("nickname")
    val nickname: String = "",
    @SerializedName("is_follow")
    val isFollow: Int = 0,
)
