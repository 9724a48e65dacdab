package com.dratera.biubiuclubchat.data.model

import Oa.c_2

/** 代理等级信息 */
data class AgentLevelInfo(
    @c_2("bg")
    val bg: String,

    @c_2("badge")
    val badge: String
)
