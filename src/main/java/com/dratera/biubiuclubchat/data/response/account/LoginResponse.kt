/*
 * Holds the fields Gson reads from a login reply: the session token, the user's id and codes,
 * phone and profile data, the registration time, and the IM app id and user signature.
 */
package com.dratera.biubiuclubchat.data.response.account

import com.google.gson.annotations.SerializedName

/**
 * Gson fills userId from either user_id or id; if a reply carries both keys, the one that appears
 * last wins.
 */
data class LoginResponse(
    @SerializedName("token") val token: String,
    @SerializedName("user_id", alternate = ["id"]) val userId: String,
    @SerializedName("user_code") val userCode: String,
    @SerializedName("real_user_code") val realUserCode: String,
    @SerializedName("phone") val phone: String,
    @SerializedName("im_user_id") val imUserId: String,
    @SerializedName("nickname") val nickname: String,
    @SerializedName("headimgurl") val avatarUrl: String,
    @SerializedName("sex") val gender: Int,
    @SerializedName("reg_time") val registerTime: Long,
    @SerializedName("IM_Appid") val imAppId: String,
    @SerializedName("IM_UserSig") val imUserSig: String
)
