package com.dratera.biubiuclubchat.data.response.stream

import com.google.gson.annotations.SerializedName

/**
 * PK 模板项
 */
data class PkTemplateItem(
    /** 模板分类ID */
    @SerializedName("category_id")
    val categoryId: Int = 0,

    /** 模板名称 */
    @SerializedName("name")
    val name: String = "",

    /** 模板属性 */
    @SerializedName("attr")
    val attr: String = "",

    /** 标签 */
    @SerializedName("tag")
    val tag: String = "",

    /** 模板数值 */
    @SerializedName("value")
    val value: Int = 0,

    /** 麦位数量 */
    @SerializedName("mic_num")
    val micNum: Int = 0
)
