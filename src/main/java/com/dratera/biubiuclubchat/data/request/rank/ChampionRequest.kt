package com.dratera.biubiuclubchat.data.request.rank

import com.google.gson.annotations.SerializedName as c_2

/**
 * tm defaults to null, so callers may leave the time filter unset.
 */
data class ChampionRequest(
    @c_2("type") val type: Int,  // 类型
    @c_2("tm") val tm: String? = null // 时间筛选
)
