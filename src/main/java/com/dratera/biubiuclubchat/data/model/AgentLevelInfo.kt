package com.dratera.biubiuclubchat.data.model

import com.google.gson.annotations.SerializedName

/** 代理等级信息 */
data class AgentLevelInfo(
    @SerializedName("bg")
    val bg: String,

    @SerializedName("badge")
    val badge: String
)
