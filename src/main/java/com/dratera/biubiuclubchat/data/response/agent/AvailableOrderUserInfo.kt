/*
 * Gson model of the user_info object nested in an available order, where the headimgurl key is
 * read into headImgUrl.
 */
package com.dratera.biubiuclubchat.data.response.agent

import com.google.gson.annotations.SerializedName

data class AvailableOrderUserInfo(
    @field:SerializedName("id") val id: Int,
    @field:SerializedName("user_code") val userCode: String,
    @field:SerializedName("nickname") val nickname: String,
    @field:SerializedName("headimgurl") val headImgUrl: String
)
