/*
 * One level tier parsed by Gson; the JSON key "text" fills desc, alongside experience, icon and
 * award configuration.
 */
package com.dratera.biubiuclubchat.data.response.agent

import com.google.gson.annotations.SerializedName

data class LevelItem(
    @field:SerializedName("exp")
    val exp: Long,// 升级需要的经验值

    @field:SerializedName("img")
    val img: String,// 等级图标

    @field:SerializedName("text")
    val desc: String = "", // 权益描述

    @field:SerializedName("award_config")
    val awardConfig: AwardConfig
)
