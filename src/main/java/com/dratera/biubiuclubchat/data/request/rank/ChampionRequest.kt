/*
 * Gson request pairing an integer type with an optional tm time filter.
 */
package com.dratera.biubiuclubchat.data.request.rank

import com.google.gson.annotations.SerializedName

data class ChampionRequest(
    @SerializedName("type") val type: Int,  // 类型
    @SerializedName("tm") val tm: String? = null // 时间筛选
)
