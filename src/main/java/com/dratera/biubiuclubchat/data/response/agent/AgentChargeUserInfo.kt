package com.dratera.biubiuclubchat.data.response.agent

import com.google.gson.annotations.SerializedName as c_2

/**
 * Every field has a default, so AgentChargeRecordResponse can build an empty instance.
 */
data class AgentChargeUserInfo(
    @c_2("id") val userId: String = "",
    @c_2("nickname") val nickname: String = "",
    @c_2("headimgurl") val avatarUrl: String = "",
    @c_2("sex") val gender: Int = 0,
    @c_2("user_code") val userCode: String = ""
)
