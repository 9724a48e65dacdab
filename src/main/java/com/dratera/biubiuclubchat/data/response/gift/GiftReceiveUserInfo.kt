/*
 * Gson maps the gift receiver's record; headimgurl becomes avatarUrl, and id and userId are
 * separate fields that default to zero.
 */
package com.dratera.biubiuclubchat.data.response.gift

import com.google.gson.annotations.SerializedName

data class GiftReceiveUserInfo(
    @SerializedName("id")
    val id: Int = 0,
    @SerializedName("user_id")
    val userId: Long = 0L,
    @SerializedName("nickname")
    val nickname: String = "",
    @SerializedName("headimgurl")
    val avatarUrl: String = "",
)
