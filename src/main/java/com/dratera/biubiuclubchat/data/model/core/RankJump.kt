package com.dratera.biubiuclubchat.data.model.core

import com.google.gson.annotations.SerializedName
import com.dratera.biubiuclubchat.data.model.JumpModel

/**
 * 榜单页跳转配置
 */
data class RankJump(
    @SerializedName(value = "win")
    val win: JumpModel? = null,

    @SerializedName(value = "bet")
    val bet: JumpModel? = null
)
