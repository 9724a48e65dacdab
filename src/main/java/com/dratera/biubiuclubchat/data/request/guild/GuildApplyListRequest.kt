/*
 * Body for paging guild applications, with optional filters by status type and search keyword that
 * both default to null.
 */
package com.dratera.biubiuclubchat.data.request.guild

import com.google.gson.annotations.SerializedName

data class GuildApplyListRequest(
    /** 页码 */
    @SerializedName("page")
    val page: Int = 1,
    /** 申请状态类型 */
    @SerializedName("status_type")
    val statusType: Int? = null,
    /** 搜索关键词 */
    @SerializedName("keyword")
    val keyword: String? = null
)
