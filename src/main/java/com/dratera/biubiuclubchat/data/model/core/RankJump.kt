package com.dratera.biubiuclubchat.data.model.core

import com.google.gson.annotations.SerializedName as c_2
import com.dratera.biubiuclubchat.data.model.JumpModel

/**
 * 榜单页跳转配置
 */
data class RankJump(
    @c_2(value = "win")
    val win: JumpModel? = null,

    @c_2(value = "bet")
    val bet: JumpModel? = null
)
