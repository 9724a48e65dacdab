/*
 * Gson fills these fields from a user object's JSON keys; the avatar URL comes from the headimgurl
 * key.
 */
package com.dratera.biubiuclubchat.data.response.noble

import com.google.gson.annotations.SerializedName

data class NobleUserInfo(
        @SerializedName("id") val id: Int,
        @SerializedName("nickname") val nickname: String,
        @SerializedName("headimgurl") val avatarUrl: String,
        @SerializedName("user_code") val userCode: String
)
