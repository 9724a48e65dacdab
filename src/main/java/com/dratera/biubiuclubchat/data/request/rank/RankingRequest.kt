package com.dratera.biubiuclubchat.data.request.rank

import com.google.gson.annotations.SerializedName as c_2

/**
 * The property is rankClass because "class" is a Kotlin keyword; tm may be null.
 */
data class RankingRequest(
    @c_2("class")
    val rankClass: Int,  // 榜单类型
    @c_2("type")
    val type: Int,       // 时间类型
    @c_2("tm")
    val tm: String? = null   // 日期
)
