/*
 * Describes the user on a charge record, mapping the id, headimgurl and sex keys to differently
 * named fields that default to empty or zero.
 */
package com.dratera.biubiuclubchat.data.response.agent

import com.google.gson.annotations.SerializedName

data class AgentChargeUserInfo(
    @SerializedName("id") val userId: String = "",
    @SerializedName("nickname") val nickname: String = "",
    @SerializedName("headimgurl") val avatarUrl: String = "",
    @SerializedName("sex") val gender: Int = 0,
    @SerializedName("user_code") val userCode: String = ""
)
