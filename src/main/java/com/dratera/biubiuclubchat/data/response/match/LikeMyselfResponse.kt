package com.dratera.biubiuclubchat.data.response.match

import com.google.gson.annotations.SerializedName

/**
 * 喜欢我的用户响应
 */
data class LikeMyselfResponse(
    /** 可查看数量 */
    @SerializedName("view_limit")
    val quantity: Int,
    /** 喜欢我的总数量 */
    @SerializedName("total")
    val total: Int,
    /** 用户列表 */
    @SerializedName("list")
    val list: List<MatchUser>
)
