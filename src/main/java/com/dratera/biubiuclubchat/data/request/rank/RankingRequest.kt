/*
 * Ranking request whose rankClass property is serialized as class, a reserved Kotlin keyword.
 */
package com.dratera.biubiuclubchat.data.request.rank

import com.google.gson.annotations.SerializedName

data class RankingRequest(
    @SerializedName("class")
    val rankClass: Int,  // 榜单类型
    @SerializedName("type")
    val type: Int,       // 时间类型
    @SerializedName("tm")
    val tm: String? = null   // 日期
)
