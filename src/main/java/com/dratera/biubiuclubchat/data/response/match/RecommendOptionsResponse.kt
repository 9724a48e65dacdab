package com.dratera.biubiuclubchat.data.response.match

import com.google.gson.annotations.SerializedName

/**
 * 筛选配置响应
 */
data class RecommendOptionsResponse(
    /** 筛选项标题 */
    @SerializedName("title")
    val title: String,
    /** 筛选项key */
    @SerializedName("keys")
    val keys: String,
    /** 类型 */
    @SerializedName("type")
    val type: Int,
    /** 选项列表 */
    @SerializedName("options")
    val options: List<FilterOption>
) {
    /** 列表 key，keys 为空白时退化到对象身份哈希 */
    val listItemKey: String
        get() = keys.takeIf { it.isNotBlank() } ?: "filter_group_${System.identityHashCode(this)}"
}
