package com.dratera.biubiuclubchat.data.response.agent

import com.google.gson.annotations.SerializedName as c_2

/**
 * The desc field reads the "text" key; its empty default applies to direct construction.
 */
data class LevelItem(
    @field:c_2("exp")
    val exp: Long,// 升级需要的经验值

    @field:c_2("img")
    val img: String,// 等级图标

    @field:c_2("text")
    val desc: String = "", // 权益描述

    @field:c_2("award_config")
    val awardConfig: AwardConfig
)
