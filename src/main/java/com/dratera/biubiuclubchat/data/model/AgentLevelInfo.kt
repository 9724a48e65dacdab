package com.dratera.biubiuclubchat.data.model

import com.google.gson.annotations.SerializedName as c_2

/** 代理等级信息 */
data class AgentLevelInfo(
    @c_2("bg")
    val bg: String,

    @c_2("badge")
    val badge: String
)
